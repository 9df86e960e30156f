/*
 * Header row of the schedule list; it shows a day group's title in the view with id jour, set by
 * JourAdapter on each bind.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import dev.callafen.net.ngsm_app.R;

public class JourViewHolder extends GroupViewHolder {

  private TextView jourTitle;

  public JourViewHolder(View itemView) {
    super(itemView);
    jourTitle = itemView.findViewById(R.id.jour);
  }

  public void setJourTitle(ExpandableGroup jour) {
    jourTitle.setText(jour.getTitle());
  }
}
