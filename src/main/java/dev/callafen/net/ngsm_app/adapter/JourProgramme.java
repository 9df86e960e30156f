package dev.callafen.net.ngsm_app.adapter;

/**
 * One timetable row of a day: its hours and its subject.
 */
public class JourProgramme {

    private final String heure;
    private final String matiere;

    public JourProgramme(String heure, String matiere) {
        this.heure = heure;
        this.matiere = matiere;
    }

    public String getHeure() {
        return heure;
    }

    public String getMatiere() {
        return matiere;
    }
}
