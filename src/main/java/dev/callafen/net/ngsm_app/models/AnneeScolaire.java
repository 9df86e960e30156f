/*
 * School year; its id is sent with grade and timetable requests.
 */
package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AnneeScolaire {
    private Long id;
    private Integer anneeFin;
}
