/*
 * Lists the subjects of the pupil's class for the current school year and opens the course screen
 * for the subject tapped. onCreate reads auth info and the Inscription from Session, then requests
 * class subjects by year id, an empty string, the class's school id and the class id. An "OK"
 * result goes into a vertical list, or the empty view is shown if it is empty. A tap stores the
 * chosen ClasseMatiere in Session under "matiere" and starts CoursMatiereActivity, which reads it
 * back from there in its own onCreate.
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

import dev.callafen.net.ngsm_app.adapter.CoursRecyclerViewAdapter;
import dev.callafen.net.ngsm_app.adapter.RecyclerItemClickListener;
import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.ClasseMatiere;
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

public class CoursActivity extends AppCompatActivity {

    /**
     * Assigned in the callback; the click handler indexes into this same list, so a tapped
     * position matches the adapter row.
     */
    private List<ClasseMatiere> matiereList;

    private TextView emptyView;

    private CoursRecyclerViewAdapter coursRecyclerViewAdapter;

    private RecyclerView recyclerView;

    private Auth auth;

    private Inscription inscription;

    private ProgressDialog nDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cours);

        emptyView = findViewById(R.id.empty_view);

        // Cancellable with the back key but not by a touch outside the dialog.
        nDialog = new ProgressDialog(CoursActivity.this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);
        auth = NGSMUtil.getAuthInfos(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.recyclerView = findViewById(R.id.cours_list);
        // The cast is unchecked; the request dereferences getClasse() and getEtablissement(), so
        // both must be set.
        inscription = (Inscription) Session.getAttribut("inscription");
        // Registering the touch listener after this is fine, because the callback cannot run until
        // onCreate has returned.
        findCoursMatiereByClasse();

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(CoursActivity.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Stores the subject before the switch, e.g. a tap on the third row stores
                        // matiereList.get(2) under "matiere".
                        Session.updateAttribute(matiereList.get(position), "matiere");
                        NGSMUtil.changeActivityWithTheOne(CoursActivity.this, CoursMatiereActivity.class);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow behaves like the back key.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void findCoursMatiereByClasse(){
        nDialog.show();
        // The arguments are sent in this order: year id, empty string, school id, class id.
        UserService.findCoursMatiereByClasse(auth.getAnneeScolaire().getId(),"", inscription.getClasse().getEtablissement().getId(),  inscription.getClasse().getId()).enqueue(new Callback<NgResponse<List<ClasseMatiere>>>() {
            @Override
            public void onResponse(Call<NgResponse<List<ClasseMatiere>>> call, Response<NgResponse<List<ClasseMatiere>>> response) {
                // A non-2xx HTTP response gives a null body and falls through to the message
                // branch.
                NgResponse<List<ClasseMatiere>> ngResponse = response.body();
                nDialog.dismiss();

                if( (ngResponse != null && TextUtils.equals(ngResponse.getStatus(), "OK"))){

                    matiereList = new ArrayList<>();
                    matiereList = ngResponse.getResponse();
                    // The adapter is set even for an empty result, and visibility is chosen
                    // afterwards.
                    coursRecyclerViewAdapter = new CoursRecyclerViewAdapter(matiereList,CoursActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(CoursActivity.this,LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(coursRecyclerViewAdapter);
                    // An empty list swaps the recycler for empty_view; otherwise the reverse.
                    if(matiereList.isEmpty()){
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);

                        emptyView.setVisibility(View.GONE);
                    }

                }else {

                    // Server message when a body exists, fixed fallback text when none does.
                    NGSMUtil.showMessageDialog(CoursActivity.this, "Information", ngResponse != null ? ngResponse.getMessage() : "Probleme de connexion");
                }

            }

            @Override
            public void onFailure(Call<NgResponse<List<ClasseMatiere>>> call, Throwable t) {
                // The dialog is dismissed on both callback paths so it never outlives the call.
                nDialog.dismiss();

                NGSMUtil.showMessageDialog(CoursActivity.this, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
            }
        });
    }
}
