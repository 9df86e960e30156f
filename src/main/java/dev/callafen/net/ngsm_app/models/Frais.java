/*
 * Mutable data holder tying a montant to an ElementDeFrais, a Classe and an AnneeScolaire, with
 * Genson @JsonProperty names on most fields. dateCreated and lastUpdated are set at construction
 * and enabled starts true, so a new instance is already dated and enabled. classeId, fraisId and
 * etablissement are declared transient, but their getters and setters work the same way as the
 * others.
 */
package dev.callafen.net.ngsm_app.models;

import com.owlike.genson.annotation.JsonProperty;

import java.util.Date;

public class Frais {


    private Long id;


    @JsonProperty("version")
    private long version;


    @JsonProperty("date_created")
    private Date dateCreated = new Date();

    @JsonProperty("last_updated")
    private Date lastUpdated = new Date();

    @JsonProperty("enabled")
    private boolean enabled = true;

    @JsonProperty("anneeScolaire")
    private AnneeScolaire anneeScolaire;

    /**
     * The accessors are named getElement_frais and setElement_frais to match this underscore field
     * name.
     */
    @JsonProperty("element_frais")
    private ElementDeFrais element_frais;

    @JsonProperty("classe")
    private Classe classe;

    /**
     * Primitive long, so it defaults to 0; position below is boxed and stays null until set.
     */
    @JsonProperty("montant")
    private long montant;

    @JsonProperty("commentaire")
    private String commentaire;

    @JsonProperty("position")
    private Integer position;

    /**
     * The blank line between annotation and field does not detach the annotation; it still applies
     * to remoteId.
     */
    @JsonProperty("remote_id")

    private Long remoteId;

    /**
     * Defaults to 0; it is stored apart from the classe reference and no setter keeps the two in
     * step.
     */
    @JsonProperty("classeId")

    private transient long classeId;

    /**
     * Defaults to 0 and is independent of id.
     */
    @JsonProperty("fraisId")

    private transient long fraisId;

    private transient Etablissement etablissement;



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

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ElementDeFrais getElement_frais() {
        return element_frais;
    }

    public void setElement_frais(ElementDeFrais element_frais) {
        this.element_frais = element_frais;
    }

    public Classe getClasse() {
        return classe;
    }

    public void setClasse(Classe classe) {
        this.classe = classe;
    }

    public long getMontant() {
        return montant;
    }

    public void setMontant(long montant) {
        this.montant = montant;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    public Etablissement getEtablissement() {
        return etablissement;
    }

    public void setEtablissement(Etablissement etablissement) {
        this.etablissement = etablissement;
    }

    public long getClasseId() {
        return classeId;
    }

    public void setClasseId(long classeId) {
        this.classeId = classeId;
    }

    public long getFraisId() {
        return fraisId;
    }

    public void setFraisId(long fraisId) {
        this.fraisId = fraisId;
    }

    public AnneeScolaire getAnneeScolaire() {
        return anneeScolaire;
    }

    public void setAnneeScolaire(AnneeScolaire anneeScolaire) {
        this.anneeScolaire = anneeScolaire;
    }
}
