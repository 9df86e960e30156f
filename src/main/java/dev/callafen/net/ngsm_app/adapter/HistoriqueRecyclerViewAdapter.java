/*
 * Lists fee payments as striped cards. Each card shows the amount formatted by
 * NGSMUtil.formatNunber with "F cfa", a label made of the paid fee element's label and the payment
 * mode in parentheses, and the payment date turned into text by DateHelper.transformDateToString.
 * The label is reached through inscription_frais, frais and then element_frais.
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
import dev.callafen.net.ngsm_app.models.PaiementFrais;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.DateHelper;

import java.util.List;

public class HistoriqueRecyclerViewAdapter extends RecyclerView.Adapter<HistoriqueRecyclerViewAdapter.ViewHolder> {

    /**
     * Each payment needs non-null getInscription_frais(), getFrais() and getElement_frais(),
     * because the label line dereferences all three.
     */
    private List<PaiementFrais> paiementFraisList;
    private Context context;

    public HistoriqueRecyclerViewAdapter(List<PaiementFrais> paiementFraisList, Context context) {
        this.paiementFraisList = paiementFraisList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView libelle;
        private TextView date;
        private TextView montant;
        private CardView cardView;

        ViewHolder(View itemView) {
            super(itemView);
            libelle =  itemView.findViewById(R.id.libelle);
            // The date text goes into the date_paiement view of historique_item.
            date =  itemView.findViewById(R.id.date_paiement);
            montant =  itemView.findViewById(R.id.montant);
            cardView =  itemView.findViewById(R.id.cardId);
        }

    }

    @Override
    public HistoriqueRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.historique_item, parent, false);
        return new HistoriqueRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Odd positions get the same 6% dark-grey tint as the fee list, even ones a white card.
        if(position %2 != 0){
            holder.cardView.setCardBackgroundColor(Color.parseColor("#10333333"));
        } else {
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }
        // Same suffix with no space as the fee list, so a formatted "2500" shows as "2500F cfa".
        holder.montant.setText(NGSMUtil.formatNunber(paiementFraisList.get(position).getMontant())+"F cfa");
        // A fee labelled "Tuition" and paid by "Cash" shows as "Tuition (Cash)". Through string
        // concatenation, a null payment mode would appear as "(null)".
        holder.libelle.setText(paiementFraisList.get(position).getInscription_frais().getFrais().getElement_frais().getLibelle()+" ("+paiementFraisList.get(position).getMode_paiement()+")");
        // All date formatting happens in DateHelper; this line only passes getDatePaiement()
        // through.
        holder.date.setText(DateHelper.transformDateToString(paiementFraisList.get(position).getDatePaiement()));
    }


    @Override
    public int getItemCount() {
        return paiementFraisList.size();
    }
}
