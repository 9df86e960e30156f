/*
 * Fetches the pupil's grades from the server and lists them. onCreate builds a progress dialog and
 * reads the saved Auth and the Session Inscription, then calls findNotesByInscription. The
 * Retrofit callback fills the RecyclerView with a NoteRecyclerViewAdapter. After a successful
 * reply the list and the empty-state text swap visibility, so exactly one of them shows. A reply
 * without status "OK", a missing body or a transport failure each end in a message dialog, and the
 * progress dialog is dismissed on every path.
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

import dev.callafen.net.ngsm_app.adapter.NoteRecyclerViewAdapter;
import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.models.Note;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the grades of the child whose enrollment is stored in Session under "inscription".
 */
public class NoteActivity extends AppCompatActivity {

    /**
     * Indeterminate spinner covering the request; Back can cancel it, a touch outside cannot.
     */
    private ProgressDialog nDialog;

    private RecyclerView recyclerView;

    private Auth auth;
    private Inscription inscription;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        emptyView = findViewById(R.id.empty_view);

        nDialog = new ProgressDialog(this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);

        // Supplies the school year id sent with the request.
        auth = NGSMUtil.getAuthInfos(this);

        // Supplies the class, pupil and establishment ids, so it must be set before this screen
        // opens.
        inscription = (Inscription) Session.getAttribut("inscription");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.note_list);

        findNotesByInscription();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void findNotesByInscription() {
        nDialog.show();

        // Ids in the order UserApiService takes them: classe, annee scolaire, eleve, etablissement.
        UserService
                .findNotesByInscription(inscription.getClasse().getId(), auth.getAnneeScolaire().getId(), inscription.getEleve().getId(), inscription.getClasse().getEtablissement().getId())
                .enqueue(new Callback<NgResponse<List<Note>>>() {
                    @Override
                    public void onResponse(Call<NgResponse<List<Note>>> call, Response<NgResponse<List<Note>>> response) {
                        // Retrofit gives a null body when the HTTP status is not a success, which
                        // the check below handles like a connection problem.
                        NgResponse<List<Note>> ngResponse = response.body();

                        nDialog.dismiss();

                        // TextUtils.equals accepts a null status, so a reply lacking one goes to
                        // the error branch instead of throwing.
                        if (ngResponse != null && TextUtils.equals(ngResponse.getStatus(), "OK")) {
                            List<Note> notes = ngResponse.getResponse();

                            // The layout manager and adapter are attached only once data arrives,
                            // so the list is blank until then.
                            recyclerView.setLayoutManager(new LinearLayoutManager(NoteActivity.this, LinearLayoutManager.VERTICAL, false));
                            recyclerView.setAdapter(new NoteRecyclerViewAdapter(notes, NoteActivity.this));

                            // Example: zero notes hides the list and shows empty_view; one or more
                            // notes does the reverse.
                            recyclerView.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
                            emptyView.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
                        } else
                            NGSMUtil.showMessageDialog(NoteActivity.this, "Information", ngResponse != null ? ngResponse.getMessage() : "Probleme de connexion");
                    }

                    @Override
                    public void onFailure(Call<NgResponse<List<Note>>> call, Throwable t) {
                        nDialog.dismiss();
                        // The throwable's message is joined straight onto the advice text, with no
                        // separator between them.
                        NGSMUtil.showMessageDialog(NoteActivity.this, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
                    }
                });
    }
}
