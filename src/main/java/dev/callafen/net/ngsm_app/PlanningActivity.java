/*
 * Fetches the class timetable and shows it as expandable weekdays. onCreate gathers the Auth and
 * the Session Inscription, and findEmploieDuTempsByClasse sends the request. On a reply with
 * status "OK", toJours reshapes the timetable lines into Jour groups for a JourAdapter. Each line
 * holds one subject slot per weekday, so the data is pivoted from rows of hours into columns of
 * days. Days with nothing scheduled are dropped, and when no day remains the empty-state view
 * replaces the list; other replies and failures show a message dialog.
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

import dev.callafen.net.ngsm_app.adapter.Jour;
import dev.callafen.net.ngsm_app.adapter.JourAdapter;
import dev.callafen.net.ngsm_app.adapter.JourProgramme;
import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.EmploieDuTemps;
import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.models.ItemEmploiDuTemps;
import dev.callafen.net.ngsm_app.models.Matiere;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The timetable of the class of the enrollment stored in Session under "inscription", one
 * expandable day per weekday that has a subject.
 */
public class PlanningActivity extends AppCompatActivity {

    /**
     * Day titles from Monday to Sunday; the index must match the getter order in toJours, since
     * one index picks both the title and the subject.
     */
    private static final String[] JOURS = {"Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi", "Dimanche"};

    private ProgressDialog nDialog;

    private RecyclerView recyclerView;

    private Auth auth;
    private Inscription inscription;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planning);

        emptyView = findViewById(R.id.empty_view);

        nDialog = new ProgressDialog(this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);

        auth = NGSMUtil.getAuthInfos(this);

        inscription = (Inscription) Session.getAttribut("inscription");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.planning_list);

        findEmploieDuTempsByClasse();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One Jour per weekday, its rows the hours and subject of each timetable line that has a
     * subject that day; a day without any is left out.
     */
    private List<Jour> toJours(EmploieDuTemps emploieDuTemps) {
        List<Jour> jours = new ArrayList<>();
        // The outer loop runs over the seven days and the inner loop over all lines, so every line
        // is visited seven times and a day's rows keep the lines' order.
        for (int jour = 0; jour < JOURS.length; jour++) {
            List<JourProgramme> programmes = new ArrayList<>();
            for (ItemEmploiDuTemps item : emploieDuTemps.getItemEmploiDuTemps()) {
                // Builds the line's seven day subjects and takes the one at index jour; for
                // example jour 2 takes getMercrediMatiere and the group is titled Mercredi.
                Matiere matiere = new Matiere[]{item.getLundiMatiere(), item.getMardiMatiere(), item.getMercrediMatiere(), item.getJeudiMatiere(),
                        item.getVendrediMatiere(), item.getSamediMatiere(), item.getDimanchediMatiere()}[jour];
                // A null subject means that line has no class on that day.
                if (matiere != null) {
                    // Example: a line starting 08:00 and ending 10:00 gives the label "08:00 -
                    // 10:00" beside the subject's libelle.
                    programmes.add(new JourProgramme(item.getHeureDebut() + " - " + item.getHeureFin(), matiere.getLibelle()));
                }
            }
            if (!programmes.isEmpty()) {
                jours.add(new Jour(JOURS[jour], programmes));
            }
        }
        return jours;
    }

    private void findEmploieDuTempsByClasse() {
        nDialog.show();

        // Ids in the order UserApiService takes them: annee scolaire, classe, etablissement.
        UserService
                .findEmploieDuTempsByClasse(auth.getAnneeScolaire().getId(), inscription.getClasse().getId(), inscription.getClasse().getEtablissement().getId())
                .enqueue(new Callback<NgResponse<EmploieDuTemps>>() {
                    @Override
                    public void onResponse(Call<NgResponse<EmploieDuTemps>> call, Response<NgResponse<EmploieDuTemps>> response) {
                        NgResponse<EmploieDuTemps> ngResponse = response.body();

                        nDialog.dismiss();

                        if (ngResponse != null && TextUtils.equals(ngResponse.getStatus(), "OK")) {
                            // getResponse() is passed straight in, and toJours iterates its line
                            // list, so a reply with status OK must carry both.
                            List<Jour> jours = toJours(ngResponse.getResponse());

                            recyclerView.setLayoutManager(new LinearLayoutManager(PlanningActivity.this, LinearLayoutManager.VERTICAL, false));
                            recyclerView.setAdapter(new JourAdapter(jours));

                            // jours is empty both when there are no lines and when no line has a
                            // subject on any day.
                            recyclerView.setVisibility(jours.isEmpty() ? View.GONE : View.VISIBLE);
                            emptyView.setVisibility(jours.isEmpty() ? View.VISIBLE : View.GONE);
                        } else
                            NGSMUtil.showMessageDialog(PlanningActivity.this, "Information", ngResponse != null ? ngResponse.getMessage() : "Probleme de connexion");
                    }

                    @Override
                    public void onFailure(Call<NgResponse<EmploieDuTemps>> call, Throwable t) {
                        // Dismissed first so the spinner does not sit over the error dialog.
                        nDialog.dismiss();
                        NGSMUtil.showMessageDialog(PlanningActivity.this, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
                    }
                });
    }
}
