/*
 * Mutable model for a Matiere record with id, libelle, owner User, remote id and dates, mapped to
 * JSON keys through Genson @JsonProperty. Four transient fields hold coefficient, volumeHeure, a
 * selection flag and montantByHeure next to the other data. equals and hashCode read only id, and
 * toString prints only id. Two instances that differ in every other field still compare equal and
 * hash alike.
 */
package dev.callafen.net.ngsm_app.models;

import com.owlike.genson.annotation.JsonProperty;

import java.util.Date;

public class Matiere {


    @JsonProperty("id")
    private Long id;

    /**
     * Both dates and etat get their values per instance at construction; the five-argument
     * constructor overwrites all three, possibly with null.
     */
    @JsonProperty("date_created")
    private Date dateCreated = new Date();

    @JsonProperty("etat")
    private Boolean etat = true;

    @JsonProperty("last_updated")
    private Date lastUpdated = new Date();

    @JsonProperty("libelle")
    private String libelle;

    @JsonProperty("user")
    private User user;

    @JsonProperty("remote_id")
    private Long remoteId;

    /**
     * Defaults to 1; volumeHeure defaults to 0f and montantByHeure stays null until set.
     */
    @JsonProperty("coefficient")
    private transient float coefficient = 1;

    @JsonProperty("volume_heure")
    private transient Float volumeHeure = 0f;

    /**
     * Its accessors are isIsSelected and setIsSelected, so bean tools see the property as
     * isSelected.
     */
    @JsonProperty("isSelected")
    private transient boolean isSelected;

    @JsonProperty("montant_by_heure")
    private transient Long montantByHeure;

    public Matiere() {
    }

    /**
     * Sets only id, which is all equals and hashCode read.
     */
    public Matiere(Long id) {
        this.id = id;
    }

    public Matiere(Long id, Date dateCreated, Boolean etat, Date lastUpdated, String libelle) {
        this.id = id;
        this.dateCreated = dateCreated;
        this.etat = etat;
        this.lastUpdated = lastUpdated;
        this.libelle = libelle;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Boolean getEtat() {
        return etat;
    }

    public void setEtat(Boolean etat) {
        this.etat = etat;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public float getCoefficient() {
        return coefficient;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    public Float getVolumeHeure() {
        return volumeHeure;
    }

    public void setVolumeHeure(Float volumeHeure) {
        this.volumeHeure = volumeHeure;
    }

    public Long getMontantByHeure() {
        return montantByHeure;
    }

    public void setMontantByHeure(Long montantByHeure) {
        this.montantByHeure = montantByHeure;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses Long.hashCode when id is set and 0 otherwise; id 12L hashes to 12.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Matiere)) {
            return false;
        }
        Matiere other = (Matiere) object;
        // A null id equals only another null id; otherwise Long.equals decides. instanceof lets a
        // subclass instance pass the type check.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only id appears in the output, so instances sharing an id print identically.
        return "io.swagger.model.Matiere[ id=" + id + " ]";
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }
}
