/*
 * Payment record; montant and status are primitives, so they read as zero when never set, while
 * the other fields stay null.
 */
package dev.callafen.net.ngsm_app.models;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PaiementFrais {
    private long montant;
    private InscriptionFrais inscription_frais;
    private String mode_paiement;
    private Date datePaiement;
    private String etat;
    private int status;
}
