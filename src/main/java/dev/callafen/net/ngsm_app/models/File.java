/*
 * Course file: nom titles the screen, fileNom is appended to the base URL.
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class File {
    private String nom;
    private String fileNom;
    private Boolean video;
}
