/*
 * Pupil whose id goes into the grade request and whose names appear on the dashboard.
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Eleve {
    private Long id;
    private String nom;
    private String prenom;
    private Parent parent;
}
