/*
 * Lists grades with alternating striped rows. Each row shows the evaluation's subject label
 * followed by " : ", the grade value, and the evaluation type. The subject and type come through
 * Note to Evaluation to Matiere, and the value comes from the Note itself.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.callafen.net.ngsm_app.R;
import dev.callafen.net.ngsm_app.models.Note;

import java.util.List;

public class NoteRecyclerViewAdapter extends RecyclerView.Adapter<NoteRecyclerViewAdapter.ViewHolder> {

    /**
     * Each note needs a non-null getEvaluation() whose getMatiere() is non-null, because binding
     * dereferences both.
     */
    private List<Note> noteList;
    private Context context;

    public NoteRecyclerViewAdapter(List<Note> noteList, Context context) {
        this.noteList = noteList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView matiere;
        private TextView valeur;
        private TextView type;
        private LinearLayout layout;

        ViewHolder(View itemView) {
            super(itemView);
            matiere =  itemView.findViewById(R.id.matiere);
            // The grade value is written into the view with id noteDate.
            valeur =  itemView.findViewById(R.id.noteDate);
            type =  itemView.findViewById(R.id.type);
            // layoutId must be a LinearLayout; the stripe colour is set on it.
            layout =  itemView.findViewById(R.id.layoutId);
        }

    }

    @Override
    public NoteRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item, parent, false);
        return new NoteRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Odd positions tint the LinearLayout background, not a card, with the 6% dark-grey stripe
        // used elsewhere; even ones clear it.
        if(position %2 != 0){
            holder.layout.setBackgroundColor(Color.parseColor("#10333333"));
        } else {
            holder.layout.setBackgroundColor(Color.TRANSPARENT);
        }
        // For example, the subject "Maths" shows as "Maths : ", which leads into the value view.
        holder.matiere.setText(noteList.get(position).getEvaluation().getMatiere().getLibelle()+ " : ");
        // Nine leading spaces push the value to the right: a value of 15 shows as "         15",
        // and string concatenation turns a null value into "null".
        holder.valeur.setText("         "+noteList.get(position).getValeur());
        holder.type.setText(noteList.get(position).getEvaluation().getType());
    }


    @Override
    public int getItemCount() {
        return noteList.size();
    }
}
