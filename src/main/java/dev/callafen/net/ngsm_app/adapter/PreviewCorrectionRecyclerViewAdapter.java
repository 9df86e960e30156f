/*
 * Supplies a RecyclerView with one row per entry of the files list, each row inflated from the
 * preview_correction_item layout and wrapped in a holder that looks up its profile ImageView once.
 * The constructor keeps the caller's list itself rather than a copy, so the row count follows
 * whatever the caller later puts in it.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dev.callafen.net.ngsm_app.R;
import dev.callafen.net.ngsm_app.models.File;

import java.util.List;

public class PreviewCorrectionRecyclerViewAdapter extends RecyclerView.Adapter<PreviewCorrectionRecyclerViewAdapter.MyViewHolder>{
    private Context mContext;
    private List<File> files;



    public PreviewCorrectionRecyclerViewAdapter(Context mContext, List<File> files) {
        this.mContext = mContext;
        this.files = files;
    }

    @NonNull
    @Override
    public PreviewCorrectionRecyclerViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false lets the row's layout parameters resolve
        // against the RecyclerView, which then attaches the row itself.
        View view = inflater.inflate(R.layout.preview_correction_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewCorrectionRecyclerViewAdapter.MyViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        // The list must be non-null even when there is nothing to show, since its size is read
        // directly.
        return files.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView profile;

        public MyViewHolder(View view) {
            super(view);
            profile = view.findViewById(R.id.profile); }


    }
}
