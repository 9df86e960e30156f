/*
 * Shows exercise correction files as images. Each row is inflated from correction_item, and its
 * ImageView is filled by Picasso from NGSM_COURS_URL_BASE followed by the file's getFileNom(). The
 * adapter keeps the caller's list reference and reads it by position, so the caller must notify
 * the adapter after changing that list.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import dev.callafen.net.ngsm_app.R;
import dev.callafen.net.ngsm_app.models.File;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;

import java.util.List;

public class CorrectionExerciceRecyclerViewAdapter extends RecyclerView.Adapter<CorrectionExerciceRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference: the row count and each bound file are read from this list at call time.
     */
    private List<File> correctionExerciceList;
    private Context context;

    public CorrectionExerciceRecyclerViewAdapter(List<File> correctionExerciceList, Context context) {
        this.correctionExerciceList = correctionExerciceList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        ViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
        }

    }

    @Override
    public CorrectionExerciceRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.correction_item, parent, false);
        return new CorrectionExerciceRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CorrectionExerciceRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Picasso loads asynchronously and shows the logo drawable while loading and also when the
        // load fails. For example, a file named "c1.jpg" is fetched from NGSM_COURS_URL_BASE +
        // "c1.jpg".
        Picasso.with(context).load(NGSMUtil.NGSM_COURS_URL_BASE+correctionExerciceList.get(position).getFileNom()).placeholder(R.drawable.logo).error(R.drawable.logo).into(holder.photo);
    }


    @Override
    public int getItemCount() {
        return correctionExerciceList.size();
    }
}
