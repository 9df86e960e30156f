/*
 * Provides one row per ItemEmploiDuTemps, each inflated from the same planning_jour layout that
 * JourAdapter uses for day headers. The holder keeps no view references, and the row count follows
 * the list given to the constructor.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dev.callafen.net.ngsm_app.R;
import dev.callafen.net.ngsm_app.models.ItemEmploiDuTemps;

import java.util.List;

public class PlanningRecyclerViewAdapter extends RecyclerView.Adapter<PlanningRecyclerViewAdapter.ViewHolder> {

    /**
     * Only the size of this list is read, to give the row count.
     */
    private List<ItemEmploiDuTemps> itemEmploiDuTempsList;

    private Context context;

    public PlanningRecyclerViewAdapter(List<ItemEmploiDuTemps> itemEmploiDuTempsList, Context context) {
        this.itemEmploiDuTempsList = itemEmploiDuTempsList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public PlanningRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the day-header layout, so they look like the group rows of the expandable
        // schedule.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.planning_jour, parent, false);
        return new PlanningRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

    }


    @Override
    public int getItemCount() {
        return itemEmploiDuTempsList.size();
    }

}
