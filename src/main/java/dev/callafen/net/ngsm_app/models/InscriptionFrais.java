/*
 * Enrollment fee line; solde is a primitive long, so it defaults to zero.
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InscriptionFrais {
    private Long id;
    private long solde;
    private Frais frais;
    private Inscription inscription;
}
