/*
 * Pairs an id with a subject; Lombok generates the getters and setters.
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClasseMatiere {
    private Long id;
    private Matiere matiere;
}
