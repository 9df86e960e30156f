/*
 * Establishment; its id goes into requests and its name into the dashboard header.
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Etablissement {
    private Long id;
    private String name;
}
