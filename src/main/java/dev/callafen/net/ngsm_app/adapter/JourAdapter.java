/*
 * Drives an expandable schedule list with the expandablerecyclerview library. Each group is a day
 * shown with planning_jour, and expanding it reveals that day's entries shown with planning_item.
 * Group rows get their title through JourViewHolder.setJourTitle, and child rows get their hour
 * and subject through JourProgrammeViewHolder.setProgramme.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import dev.callafen.net.ngsm_app.R;

import java.util.List;


public class JourAdapter extends ExpandableRecyclerViewAdapter<JourViewHolder, JourProgrammeViewHolder> {

  public JourAdapter(List<? extends ExpandableGroup> groups) {
    super(groups);
  }

  @Override
  public JourViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.planning_jour, parent, false);
    return new JourViewHolder(view);
  }

  @Override
  public JourProgrammeViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.planning_item, parent, false);
    return new JourProgrammeViewHolder(view);
  }

  @Override
  public void onBindChildViewHolder(JourProgrammeViewHolder holder, int flatPosition,
      ExpandableGroup group, int childIndex) {

    // The cast requires every group given to the constructor to be a Jour. childIndex counts
    // within this day's own items, while flatPosition counts across the whole list.
    final JourProgramme jourProgramme = ((Jour) group).getItems().get(childIndex);
    holder.setProgramme(jourProgramme);
  }

  @Override
  public void onBindGroupViewHolder(JourViewHolder holder, int flatPosition,
      ExpandableGroup group) {

    holder.setJourTitle(group);
  }

}
