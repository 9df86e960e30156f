/*
 * Plain mutable holder for an Exercice record linked to a ClasseMatiere and a list of File
 * objects, with no JSON annotations, no equality override and no logic. Its fields are reached
 * only through getters and setters.
 */
package dev.callafen.net.ngsm_app.models;

import java.util.Date;
import java.util.List;

public class Exercice {


    private Long id;

    private Date dateCreated;

    /**
     * Starts true; dateCreated and lastUpdated have no initializer and stay null until set.
     */
    private boolean etat = true;

    private Date lastUpdated;

    private String description;


    /**
     * Boxed, so it is null until set, unlike etat.
     */
    private Boolean publie;

    /**
     * The setter stores the given list reference as is, so outside changes to that list show
     * through here.
     */
    private List<File> files;


    /**
     * Defaults to true; its accessors are getExerciceDelete and setExerciceDelete, so bean tools
     * see the property as exerciceDelete, not isExerciceDelete.
     */
    private Boolean isExerciceDelete = true;

    private ClasseMatiere classeMatiere;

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

    public boolean isEtat() {
        return etat;
    }

    public void setEtat(boolean etat) {
        this.etat = etat;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public ClasseMatiere getClasseMatiere() {
        return classeMatiere;
    }

    public void setClasseMatiere(ClasseMatiere classeMatiere) {
        this.classeMatiere = classeMatiere;
    }

    public Boolean getPublie() {
        return publie;
    }

    public void setPublie(Boolean publie) {
        this.publie = publie;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getExerciceDelete() {
        return isExerciceDelete;
    }

    public void setExerciceDelete(Boolean exerciceDelete) {
        isExerciceDelete = exerciceDelete;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }
}
