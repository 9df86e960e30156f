/*
 * Lists exercises by description and gives each row a long-press popup menu with three actions:
 * download the first attached file, pick images to answer, or open the correction screen. Binding
 * reads the current Inscription from Session into a field. The correction action writes the chosen
 * exercise and that inscription into Session and then starts CorrectionExerciceActivity. The reply
 * action launches the picker through the host activity, so the adapter's context must be an
 * ExerciceActivity.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import dev.callafen.net.ngsm_app.CorrectionExerciceActivity;
import dev.callafen.net.ngsm_app.ExerciceActivity;
import dev.callafen.net.ngsm_app.R;
import dev.callafen.net.ngsm_app.models.Exercice;
import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.DownloadFileFromURL;
import dev.callafen.net.ngsm_app.utils.util.Session;

import java.util.List;

public class ExerciceRecyclerViewAdapter extends RecyclerView.Adapter<ExerciceRecyclerViewAdapter.ViewHolder> {

    private List<Exercice> exerciceList;
    private Context context;
    /**
     * Request code, 1, passed to startActivityForResult; the host ExerciceActivity receives the
     * picked images under this code.
     */
    private final int PICK_IMAGE_MULTIPLE = 1;
    /**
     * Re-read from Session on every bind, so it holds whatever the session contained at the most
     * recent bind, not a value tied to a particular row.
     */
    private Inscription inscription;

    public ExerciceRecyclerViewAdapter(List<Exercice> exerciceList, Context context) {
        this.exerciceList = exerciceList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView libelle;

        ViewHolder(View itemView) {
            super(itemView);
            libelle =  itemView.findViewById(R.id.libelle);
        }

    }

    @Override
    public ExerciceRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercice_item, parent, false);
        return new ExerciceRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.libelle.setText(this.exerciceList.get(position).getDescription());
        inscription = (Inscription)Session.getAttribut("inscription");


        // Returning true consumes the long press. The menu and its item listener are built anew on
        // each long press.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View view) {
                PopupMenu menu = new PopupMenu(context, holder.itemView);
                menu.inflate(R.menu.exercice_option_menu);
                menu.setOnMenuItemClickListener
                        (new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.action_telecharger:
                                        // Only the first attached file is downloaded. An exercise
                                        // with no files says so instead.
                                        if (exerciceList.get(position).getFiles().isEmpty()) {
                                            Toast.makeText(context, "Aucun fichier pour cet exercice", Toast.LENGTH_LONG).show();
                                            return true;
                                        }
                                        // The file is saved under its own name and fetched from
                                        // the same base URL as course files. For example, a first
                                        // file "ex1.pdf" comes from NGSM_COURS_URL_BASE +
                                        // "ex1.pdf".
                                        DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL(context, exerciceList.get(position).getFiles().get(0).getFileNom());
                                        downloadFileFromURL.execute(NGSMUtil.NGSM_COURS_URL_BASE+exerciceList.get(position).getFiles().get(0).getFileNom());
                                        return true;
                                    case R.id.action_repondre:
                                        // An implicit ACTION_GET_CONTENT for any image type, with
                                        // EXTRA_ALLOW_MULTIPLE, so pickers that support it can
                                        // return several images in one result.
                                        Intent intent = new Intent();
                                        intent.setType("image/*");
                                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                        intent.setAction(Intent.ACTION_GET_CONTENT);
                                        // The exercise is stored before the picker starts, because
                                        // the result comes back to the activity, not to this
                                        // adapter, and does not say which row it belongs to.
                                        NGSMUtil.storeCurrentExo(context, exerciceList.get(position));
                                        ((ExerciceActivity)context).startActivityForResult(intent, PICK_IMAGE_MULTIPLE);

                                        return true;
                                    case R.id.action_correction:
                                        // The correction data is handed over through Session
                                        // rather than Intent extras, and both attributes are
                                        // written before startActivity.
                                        Session.updateAttribute(exerciceList.get(position), "exercice");
                                        Session.updateAttribute(inscription, "inscription");
                                        Intent intent2= new Intent(context, CorrectionExerciceActivity.class);
                                        context.startActivity(intent2);
                                        return true;
                                    // Unknown menu ids return false, leaving them unhandled.
                                    default:
                                        return false;
                                }
                            }
                        });

                menu.show();
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return exerciceList.size();
    }
}
