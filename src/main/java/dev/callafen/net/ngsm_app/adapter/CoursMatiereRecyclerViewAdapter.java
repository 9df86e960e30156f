/*
 * Lists the course files of a subject by name. Each row comes from cours_matiere_item and has a
 * text label from getNom() and an icon chosen from the file's getVideo() flag. No click handling
 * is set here; the rows only display data from the caller's list.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.callafen.net.ngsm_app.R;
import dev.callafen.net.ngsm_app.models.File;

import java.util.List;

public class CoursMatiereRecyclerViewAdapter extends RecyclerView.Adapter<CoursMatiereRecyclerViewAdapter.ViewHolder> {

    /**
     * Position i binds fileList.get(i), so the list must not change without notifying the adapter.
     */
    private List<File> fileList;

    private Context context;

    public CoursMatiereRecyclerViewAdapter(List<File> fileList, Context context) {
        this.fileList = fileList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView pdfName;
        private ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            pdfName =  itemView.findViewById(R.id.nameId);
            imageView =  itemView.findViewById(R.id.imageViewId);
        }

    }

    @Override
    public CoursMatiereRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cours_matiere_item, parent, false);
        return new CoursMatiereRecyclerViewAdapter.ViewHolder(view);
    }

    /**
     * Both branches set an image because holders are recycled: without the else branch, a reused
     * row that last showed a video file would keep the video icon. Rows that are not videos get
     * the logo drawable.
     */
    @Override
    public void onBindViewHolder(CoursMatiereRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Video entries get the video icon, other rows the row layout's default.
        if(fileList.get(position).getVideo()){
            holder.imageView.setImageResource(R.drawable.ic_video);
        } else {
            holder.imageView.setImageResource(R.drawable.logo);
        }
        holder.pdfName.setText(fileList.get(position).getNom());
    }


    @Override
    public int getItemCount() {
        return fileList.size();
    }
}
