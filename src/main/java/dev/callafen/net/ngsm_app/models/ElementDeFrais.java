/*
 * Label and description strings, with Lombok-generated getters and setters.
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ElementDeFrais {
    private String libelle;
    private String description;
}
