/*
 * Login data from NGSMUtil.getAuthInfos; its account and school year ids go into requests.
 */
package dev.callafen.net.ngsm_app.models;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Auth {
    private Compte compte;
    private List<Etablissement> etablissements;
    private AnneeScolaire anneeScolaire;
}
