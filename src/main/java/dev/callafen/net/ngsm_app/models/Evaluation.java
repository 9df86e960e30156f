/*
 * Mutable model that refers to Classe, Matiere, Periode, User, Modul, SemestreClasse and
 * AnneeScolaire objects and has no JSON annotations. Three constructors fill none, one or seven
 * fields and leave the rest at their defaults: etat starts true and typeMatiere starts as
 * "MATIERE_PRINCIPALE". equals and hashCode both read only id, so they agree with each other.
 * Instances with the same id land in the same hash bucket and compare equal, whatever their other
 * fields hold.
 */
package dev.callafen.net.ngsm_app.models;

import java.util.Date;
import java.util.Objects;

public class Evaluation {

    private AnneeScolaire anneeScolaire;
    private Long id;
    private Date dateCreated;
    private Date dateEvaluation;
    private Date dateUpdated;
    /**
     * Starts true; sync below starts false because it is a primitive boolean.
     */
    private boolean etat = true;
    private boolean sync;
    private String type;
    private Classe classe;
    private Matiere matiere;
    private Periode periode;
    private User user;
    private Modul modul;
    private String nom;
    private String mois;
    private SemestreClasse semestreClasse;
    private Long remoteId;
    /**
     * String default used until setTypeMatiere replaces it.
     */
    private String typeMatiere = "MATIERE_PRINCIPALE";

    public Evaluation() {
    }

    /**
     * Sets only id, which is all equals and hashCode read, so this instance compares equal to a
     * fully populated one with the same id.
     */
    public Evaluation(Long id) {
        this.id = id;
    }

    /**
     * Leaves classe, matiere, periode, user and the other references null and keeps the field
     * defaults for etat, sync and typeMatiere.
     */
    public Evaluation(Long id, Date dateCreated, Date dateEvaluation, Date dateUpdated, String nom, String mois, String type) {
        this.id = id;
        this.dateCreated = dateCreated;
        this.dateEvaluation = dateEvaluation;
        this.dateUpdated = dateUpdated;
        this.nom = nom;
        this.mois = mois;
        this.type = type;
    }

    public Modul getModul() {
        return modul;
    }

    public void setModul(Modul modul) {
        this.modul = modul;
    }

    public SemestreClasse getSemestreClasse() {
        return semestreClasse;
    }

    public void setSemestreClasse(SemestreClasse semestreClasse) {
        this.semestreClasse = semestreClasse;
    }

    public AnneeScolaire getAnneeScolaire() {
        return anneeScolaire;
    }

    public void setAnneeScolaire(AnneeScolaire anneeScolaire) {
        this.anneeScolaire = anneeScolaire;
    }

    public String getTypeMatiere() {
        return typeMatiere;
    }

    public void setTypeMatiere(String typeMatiere) {
        this.typeMatiere = typeMatiere;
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

    public Date getDateEvaluation() {
        return dateEvaluation;
    }

    public void setDateEvaluation(Date dateEvaluation) {
        this.dateEvaluation = dateEvaluation;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public boolean isEtat() {
        return etat;
    }

    public void setEtat(boolean etat) {
        this.etat = etat;
    }

    /**
     * Boxes the primitive field, so it never returns null.
     */
    public Boolean getSync() {
        return sync;
    }

    public String getMois() {
        return mois;
    }

    public void setMois(String mois) {
        this.mois = mois;
    }

    /**
     * Unboxes its argument into the primitive field, so passing null throws NullPointerException;
     * callers must pass TRUE or FALSE.
     */
    public void setSync(Boolean b) {
        this.sync = b;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Classe getClasse() {
        return classe;
    }

    public void setClasse(Classe classe) {
        this.classe = classe;
    }

    public Matiere getMatiere() {
        return matiere;
    }

    public void setMatiere(Matiere matiere) {
        this.matiere = matiere;
    }

    public Periode getPeriode() {
        return periode;
    }

    public void setPeriode(Periode periode) {
        this.periode = periode;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and adds id's hash, or 0 when id is null; for id 5L the result is 5, since
        // Long.hashCode of a small non-negative value is the value itself.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Evaluation)) {
            return false;
        }
        // Objects.equals handles null on either side: two null ids compare equal, and a null id
        // against a non-null one does not.
        Evaluation other = (Evaluation) object;
        return Objects.equals(this.id, other.id);
    }

    @Override
    public String toString() {
        // String concatenation calls String.valueOf on each field, so null references print as
        // "null" and related objects contribute their own toString output.
        return "Evaluation{" +
                "id=" + id +
                ", dateCreated=" + dateCreated +
                ", dateEvaluation=" + dateEvaluation +
                ", dateUpdated=" + dateUpdated +
                ", etat=" + etat +
                ", sync=" + sync +
                ", type=" + type +
                ", classe=" + classe +
                ", matiere=" + matiere +
                ", periode=" + periode +
                ", user=" + user +
                ", remoteId=" + remoteId +
                '}';
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }
}
