/*
 * Grade value with its evaluation; valeur is a boxed Double, so it may be null.
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Note {
    private Double valeur;
    private Evaluation evaluation;
}
