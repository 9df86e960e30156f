/*
 * Lists enrolments, with one row per Inscription from inscription_item showing the class name and
 * the student's full name. Binding goes from Inscription to Classe for the class text and from
 * Inscription to Eleve for the name. The list is read by position from the caller's reference.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.callafen.net.ngsm_app.R;
import dev.callafen.net.ngsm_app.models.Inscription;

import java.util.List;

public class InscriptionRecyclerViewAdapter extends RecyclerView.Adapter<InscriptionRecyclerViewAdapter.ViewHolder> {

    /**
     * Each entry needs non-null getClasse() and getEleve(), which binding dereferences directly.
     */
    private List<Inscription> inscriptionList;
    private Context context;

    public InscriptionRecyclerViewAdapter(List<Inscription> inscriptionList, Context context) {
        this.inscriptionList = inscriptionList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nomComplet;
        private TextView classe;

        ViewHolder(View itemView) {
            super(itemView);
            nomComplet =  itemView.findViewById(R.id.nom_eleve);
            classe =  itemView.findViewById(R.id.classe);
        }

    }

    @Override
    public InscriptionRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inscription_item, parent, false);
        return new InscriptionRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.classe.setText(inscriptionList.get(position).getClasse().getNom());
        // First name, then last name, joined by one space: prenom "P" and nom "N" show as "P N".
        holder.nomComplet.setText(inscriptionList.get(position).getEleve().getPrenom()+" "+inscriptionList.get(position).getEleve().getNom());
    }


    @Override
    public int getItemCount() {
        return inscriptionList.size();
    }
}
