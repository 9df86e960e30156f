/*
 * Parent contact details that ProfilActivity shows: name, first name, address and telephone, all
 * as strings.
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Parent {
    private Long id;
    private String nom;
    private String prenom;
    private String adresse;
    private String telephone;
}
