/*
 * Lists the subjects of a class, with one text row per ClasseMatiere inflated from cours_item.
 * Each row shows the libelle of the Matiere that the ClasseMatiere holds. The adapter keeps the
 * caller's list and reads it by position.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.callafen.net.ngsm_app.R;
import dev.callafen.net.ngsm_app.models.ClasseMatiere;

import java.util.List;

public class CoursRecyclerViewAdapter extends RecyclerView.Adapter<CoursRecyclerViewAdapter.ViewHolder> {

    /**
     * Each entry needs a non-null getMatiere(), because binding calls getLibelle() on it directly.
     */
    private List<ClasseMatiere> matiereList;

    private Context context;

    public CoursRecyclerViewAdapter(List<ClasseMatiere> matiereList, Context context) {
        this.matiereList = matiereList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView matiere;

        ViewHolder(View itemView) {
            super(itemView);
            matiere = itemView.findViewById(R.id.matiere);
        }

    }

    @Override
    public CoursRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cours_item, parent, false);
        return new CoursRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CoursRecyclerViewAdapter.ViewHolder holder, final int position) {

        // The lookup goes from position to ClasseMatiere, then to its Matiere, then to the label
        // text.
        holder.matiere.setText(matiereList.get(position).getMatiere().getLibelle());

    }


    @Override
    public int getItemCount() {
        return matiereList.size();
    }

}
