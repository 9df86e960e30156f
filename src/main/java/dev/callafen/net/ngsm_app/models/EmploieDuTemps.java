/*
 * Timetable as a list of lines, which PlanningActivity pivots into weekdays.
 */
package dev.callafen.net.ngsm_app.models;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmploieDuTemps {
    private List<ItemEmploiDuTemps> itemEmploiDuTemps;
}
