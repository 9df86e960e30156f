package dev.callafen.net.ngsm_app.adapter;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One weekday of the timetable, its rows the subjects of that day.
 */
public class Jour extends ExpandableGroup<JourProgramme> {

    public Jour(String title, List<JourProgramme> items) {
        super(title, items);
    }
}
