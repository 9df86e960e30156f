/*
 * Lists an enrolment's fees as striped cards. Each card shows the fee element's label and
 * description, plus getSolde() formatted by NGSMUtil.formatNunber with a "F cfa" suffix. The text
 * follows InscriptionFrais to Frais to element_frais, while the amount is read from the
 * InscriptionFrais itself.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import dev.callafen.net.ngsm_app.R;
import dev.callafen.net.ngsm_app.models.InscriptionFrais;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;

import java.util.List;

public class FraisRecyclerViewAdapter extends RecyclerView.Adapter<FraisRecyclerViewAdapter.ViewHolder> {

    /**
     * Each entry needs non-null getFrais() and getElement_frais(), because binding dereferences
     * both without checks.
     */
    private List<InscriptionFrais> inscriptionFraisList;
    private Context context;

    public FraisRecyclerViewAdapter(List<InscriptionFrais> inscriptionFraisList, Context context) {
        this.inscriptionFraisList = inscriptionFraisList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView libelle;
        private TextView commentaire;
        private TextView montant;
        private CardView cardView;

        ViewHolder(View itemView) {
            super(itemView);
            libelle =  itemView.findViewById(R.id.libelle);
            commentaire =  itemView.findViewById(R.id.commentaire);
            montant =  itemView.findViewById(R.id.montant);
            // cardId must be a CardView in frais_item, since the stripe colour is set on it rather
            // than on the row root.
            cardView =  itemView.findViewById(R.id.cardId);
        }

    }

    @Override
    public FraisRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frais_item, parent, false);
        return new FraisRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Odd positions (1, 3, 5…) get a tinted card to stripe the list, even ones a white card, as
        // rows are recycled. #10333333 is ARGB: alpha 0x10 is 16/255, about 6% dark grey.
        if(position %2 != 0){
            holder.cardView.setCardBackgroundColor(Color.parseColor("#10333333"));
        } else {
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }
        // The label and description both come from the same element_frais, reached through the
        // same call chain.
        holder.libelle.setText(inscriptionFraisList.get(position).getFrais().getElement_frais().getLibelle());
        holder.commentaire.setText(inscriptionFraisList.get(position).getFrais().getElement_frais().getDescription());
        // The suffix is added with no space, so if formatNunber returns "5000" the text reads
        // "5000F cfa".
        holder.montant.setText(NGSMUtil.formatNunber(inscriptionFraisList.get(position).getSolde())+"F cfa");
    }


    @Override
    public int getItemCount() {
        return inscriptionFraisList.size();
    }
}
