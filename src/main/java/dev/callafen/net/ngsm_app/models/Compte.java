/*
 * Account whose id goes into password changes and which holds the parent.
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Compte {
    private Long id;
    private Parent parent;
}
