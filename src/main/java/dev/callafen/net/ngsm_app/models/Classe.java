/*
 * Class; its id and establishment go into requests, its name into the dashboard.
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Classe {
    private Long id;
    private String nom;
    private Etablissement etablissement;
}
