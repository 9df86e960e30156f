/*
 * Child row of the schedule list; it shows one JourProgramme's hour and subject, and JourAdapter
 * fills it when a day is expanded.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import dev.callafen.net.ngsm_app.R;

public class JourProgrammeViewHolder extends ChildViewHolder {

  private TextView heure;
  private TextView matiere;

  public JourProgrammeViewHolder(View itemView) {
    super(itemView);
    heure = itemView.findViewById(R.id.heure);
    // The subject text goes into the view with id libelle.
    matiere = itemView.findViewById(R.id.libelle);
  }

  public void setProgramme(JourProgramme programme) {
    heure.setText(programme.getHeure());
    matiere.setText(programme.getMatiere());
  }


}
