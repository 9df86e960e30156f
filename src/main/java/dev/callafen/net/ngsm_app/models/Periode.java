/*
 * Describes a named date range from debut to fin, tied to a school year and an establishment, with
 * a remote id, a sync flag and Genson JSON key names. Lombok provides most of the accessors. etat
 * and sync are primitive fields with hand-written getters and setters in both boxed and primitive
 * form. Equality and hashing depend on id alone.
 */
package dev.callafen.net.ngsm_app.models;

import com.owlike.genson.annotation.JsonProperty;

import java.util.Date;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

public class Periode {

    @JsonProperty("annee_scolaire")
    @Getter
    @Setter
    private AnneeScolaire anneeScolaire;


    @JsonProperty("etablissement")
    @Getter
    @Setter
    private Etablissement etablissement;

    @JsonProperty("remote_id")
    @Getter
    @Setter
    private Long remoteId;

    @JsonProperty("sync")
    private boolean sync;

    @JsonProperty("user")
    @Getter
    @Setter
    private User user;


    /**
     * Every constructor leaves this at true, while sync starts at false.
     */
    @JsonProperty("etat")
    private boolean etat = true;

    @JsonProperty("id")
    @Getter
    @Setter
    private Long id;

    @JsonProperty("date_created")
    @Getter
    @Setter
    private Date dateCreated;

    @JsonProperty("debut")
    @Getter
    @Setter
    private Date dateDebut;

    @JsonProperty("fin")
    @Getter
    @Setter
    private Date dateFin;

    @JsonProperty("last_updated")
    @Getter
    @Setter
    private Date lastUpdated;

    @JsonProperty("nom")
    @Getter
    @Setter
    private String nom;

    public Periode() {
    }

    public Periode(Long id) {
        this.id = id;
    }

    public Periode(Long id, Date dateCreated, Date dateDebut, Date dateFin,
            Date lastUpdated, String nom) {
        this.id = id;
        this.dateCreated = dateCreated;
        this.dateDebut = dateDebut;
        this.dateFin = dateFin;
        this.lastUpdated = lastUpdated;
        this.nom = nom;
    }

    public Boolean getEtat() {
        return etat;
    }

    /**
     * The boxed argument is unboxed into the primitive field, so passing null throws
     * NullPointerException. A primitive argument such as setEtat(true) binds to the boolean
     * overload instead.
     */
    public void setEtat(Boolean etat) {
        this.etat = etat;
    }

    public Boolean getSync() {
        return sync;
    }

    public void setSync(Boolean sync) {
        this.sync = sync;
    }

    public boolean isEtat() {
        return etat;
    }

    public void setEtat(boolean etat) {
        this.etat = etat;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0, so every instance without an id lands in the same bucket. An id
        // of 42 hashes to 42.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Periode)) {
            return false;
        }
        // The instanceof test above rejects null but accepts subclasses, unlike
        // ModulClasse.equals, which requires the exact class.
        Periode other = (Periode) object;
        return Objects.equals(this.id, other.id);
    }

    @Override
    public String toString() {
        // Prints only the id. For example, id 3 ends in "[ id=3 ]", and a null id prints
        // "id=null".
        return "io.swagger.model.Periode[ id=" + id + " ]";
    }
}
