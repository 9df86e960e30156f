/*
 * Enrollment linking a pupil to a class, stored in Session as "inscription".
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Inscription {
    private Long id;
    private Classe classe;
    private Eleve eleve;
}
