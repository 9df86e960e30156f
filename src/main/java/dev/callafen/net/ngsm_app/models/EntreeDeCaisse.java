/*
 * Mutable data holder whose fields are read and written through plain getters and setters, with
 * most fields mapped to snake_case JSON keys by Genson's @JsonProperty. Three date fields are set
 * to the moment the object is built, and typeEntree starts as "PAIEMENT", so a new instance
 * already carries those values before any setter runs. It refers to Caisse, User and Etablissement
 * objects and does nothing beyond storing values.
 */
package dev.callafen.net.ngsm_app.models;

import com.owlike.genson.annotation.JsonProperty;

import java.util.Date;

public class EntreeDeCaisse {

    private Long id;
    /**
     * Primitive, so it starts at 0 rather than null.
     */
    private long version;

    /**
     * Independent of id; neither setter touches the other field.
     */
    @JsonProperty("remote_id")
    private Long remoteId;

    /**
     * Each of these Date defaults is evaluated per instance at construction, so the three
     * timestamps hold nearly the same moment until replaced.
     */
    @JsonProperty("date_created")
    private Date dateCreated = new Date();

    @JsonProperty("date_entree")
    private Date dateEntree = new Date();

    @JsonProperty("description")
    private String description;

    @JsonProperty("designation")
    private String designation;

    @JsonProperty("last_updated")
    private Date lastUpdated = new Date();

    /**
     * Amount and the two balances below are long, so they default to 0 and cannot be null.
     */
    @JsonProperty("montant")
    private long montant;

    @JsonProperty("numero")
    private String numero;

    /**
     * Both flags default to false.
     */
    @JsonProperty("synced")
    private boolean synced;

    @JsonProperty("canceled")
    private boolean canceled;

    /**
     * Defaults to the literal "PAIEMENT" until replaced.
     */
    @JsonProperty("type_entree")
    private String typeEntree = "PAIEMENT";

    @JsonProperty("mode_paiement")
    private String modePaiement;

    /**
     * caisseAvant and caisseApres are stored as given; no setter derives one from the other or
     * from montant.
     */
    @JsonProperty("caisse_avant")
    private long caisseAvant;

    @JsonProperty("caisse_apres")
    private long caisseApres;

    private Caisse caisse;

    @JsonProperty("user")
    private User user;

    @JsonProperty("etablissement")
    private Etablissement etablissement;



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Caisse getCaisse() {
        return caisse;
    }

    public void setCaisse(Caisse caisse) {
        this.caisse = caisse;
    }

    public long getCaisseApres() {
        return caisseApres;
    }

    public void setCaisseApres(long caisseApres) {
        this.caisseApres = caisseApres;
    }

    public long getCaisseAvant() {
        return caisseAvant;
    }

    public void setCaisseAvant(long caisseAvant) {
        this.caisseAvant = caisseAvant;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateEntree() {
        return dateEntree;
    }

    public void setDateEntree(Date dateEntree) {
        this.dateEntree = dateEntree;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public long getMontant() {
        return montant;
    }

    public void setMontant(long montant) {
        this.montant = montant;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public String getTypeEntree() {
        return typeEntree;
    }

    public void setTypeEntree(String typeEntree) {
        this.typeEntree = typeEntree;
    }

    public String getModePaiement() {
        return modePaiement;
    }

    public void setModePaiement(String modePaiement) {
        this.modePaiement = modePaiement;
    }

    public Etablissement getEtablissement() {
        return etablissement;
    }

    public void setEtablissement(Etablissement etablissement) {
        this.etablissement = etablissement;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }
}
