/*
 * Shows the correction files for one exercise of the current pupil. onCreate reads auth info and
 * the Inscription and Exercice stored in Session, then asks the server for corrections by class,
 * school year, exercise and pupil ids. The asynchronous callback dismisses the progress dialog. On
 * status "OK" it fills the vertical list or shows the empty view; any other outcome opens a
 * message dialog.
 */
package dev.callafen.net.ngsm_app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.callafen.net.ngsm_app.adapter.CorrectionExerciceRecyclerViewAdapter;
import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.CorrectionExercice;
import dev.callafen.net.ngsm_app.models.Exercice;
import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CorrectionExerciceActivity extends AppCompatActivity {

    private List<CorrectionExercice> correctionExerciceList;

    private TextView emptyView;

    private CorrectionExerciceRecyclerViewAdapter adapter;

    private RecyclerView recyclerView;

    private Auth auth;

    private Inscription inscription;

    private Exercice exercice;

    /**
     * Modal indicator that stays up while the request runs; the back key can cancel it but a touch
     * outside cannot.
     */
    private ProgressDialog nDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correction_exercice);

        emptyView = findViewById(R.id.empty_view);

        nDialog = new ProgressDialog(CorrectionExerciceActivity.this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);
        // Supplies the school year id sent with the request.
        auth = NGSMUtil.getAuthInfos(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both casts run unchecked and the objects are dereferenced at once below, so Session must
        // already hold an Inscription under "inscription" and an Exercice under "exercice" when
        // this activity starts.
        inscription = (Inscription) Session.getAttribut("inscription");
        exercice = (Exercice) Session.getAttribut("exercice");

        this.recyclerView = findViewById(R.id.correction_file_list);

        // Debug trace of the four ids that the request below sends.
        System.out.println("ALPHATAG******* classeId "+ inscription.getClasse().getId() + "anId "+auth.getAnneeScolaire().getId() + "exoId "+exercice.getId() + "eleveId "+inscription.getEleve().getId());
        // Called from onCreate, so each creation of the activity sends a fresh request.
        findCorrectionExerciceByEleve();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow acts like the back key; returning true ends handling of the item.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the dialog, then enqueues the call; Retrofit on Android runs the callback on the main
     * thread, so the views can be changed directly inside it.
     */
    private void findCorrectionExerciceByEleve(){
        nDialog.show();
        UserService.findCorrectionExerciceByEleve(inscription.getClasse().getId(), auth.getAnneeScolaire().getId(), exercice.getId(),  inscription.getEleve().getId()).enqueue(new Callback<NgResponse<List<CorrectionExercice>>>() {
            @Override
            public void onResponse(Call<NgResponse<List<CorrectionExercice>>> call, Response<NgResponse<List<CorrectionExercice>>> response) {
                // body() is null for a non-2xx HTTP response, which leads to the fallback message
                // below.
                NgResponse<List<CorrectionExercice>> ngResponse = response.body();
                nDialog.dismiss();
                // TextUtils.equals accepts null, so a missing status counts as failure, the same
                // as any value other than "OK".
                if( (ngResponse != null && TextUtils.equals(ngResponse.getStatus(), "OK"))){

                    correctionExerciceList = new ArrayList<>();
                    correctionExerciceList = ngResponse.getResponse();
                    if(!correctionExerciceList.isEmpty()){
                        // only the files of the first correction are listed
                        recyclerView.setHasFixedSize(true);
                        // If the server returns two corrections with 3 and 2 files, the list shows
                        // the 3 files of the first.
                        adapter = new CorrectionExerciceRecyclerViewAdapter(correctionExerciceList.get(0).getFiles(),CorrectionExerciceActivity.this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(CorrectionExerciceActivity.this,LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(adapter);
                    }


                    // An empty result hides the list and shows empty_view. If corrections exist
                    // but the first has no files, the list stays visible with no rows.
                    if(correctionExerciceList.isEmpty()){
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);

                        emptyView.setVisibility(View.GONE);
                    }

                }else {

                    // Shows the server's message when a body arrived with a non-OK status, and
                    // fixed text when there was no body.
                    NGSMUtil.showMessageDialog(CorrectionExerciceActivity.this, "Information", ngResponse != null ? ngResponse.getMessage() : "Probleme de connexion");
                }

            }

            @Override
            public void onFailure(Call<NgResponse<List<CorrectionExercice>>> call, Throwable t) {
                // Runs on transport errors such as no network or an unreadable response; the
                // dialog is dismissed on every path.
                nDialog.dismiss();

                NGSMUtil.showMessageDialog(CorrectionExerciceActivity.this, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
            }
        });
    }
}
