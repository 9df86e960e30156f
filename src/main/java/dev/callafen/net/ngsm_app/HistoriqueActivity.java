/*
 * Shows a parent's fee payment history for one school year. onCreate sets up a progress dialog and
 * reads the Auth and the Inscription that Session holds under "inscription", which
 * InscriptionActivity stores when a card is tapped. It then calls findPaiementsByParent once. That
 * request runs asynchronously through Retrofit. Its callback either fills the RecyclerView with a
 * HistoriqueRecyclerViewAdapter or shows the empty view, and it opens a message dialog on a server
 * or network error.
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

import dev.callafen.net.ngsm_app.adapter.HistoriqueRecyclerViewAdapter;
import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.models.PaiementFrais;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoriqueActivity extends AppCompatActivity {

    private ProgressDialog nDialog;

    private RecyclerView recyclerView;
    private HistoriqueRecyclerViewAdapter historiqueRecyclerViewAdapter;


    private List<PaiementFrais> paiementFraisList;

    private Auth auth;
    private Inscription inscription;
    private TextView emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historique);

        emptyView = findViewById(R.id.empty_view);

        nDialog = new ProgressDialog(this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        // Back dismisses the dialog but a tap outside does not; dismissing it only hides the
        // dialog, and the enqueued request keeps running.
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);

        auth = NGSMUtil.getAuthInfos(this);

        // Must be non-null with its eleve, parent and classe links set, because
        // findPaiementsByParent follows those chains without checks.
        inscription = (Inscription) Session.getAttribut("inscription");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycler_view_historique);


        findPaiementsByParent();




    }


    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the query from three ids: the school year from Auth, the parent reached through the
     * inscription's eleve, and the establishment reached through its classe. The dialog is shown
     * before the call is enqueued and dismissed first in both callbacks, so it closes on every
     * outcome.
     */
    private void findPaiementsByParent()
    {


        nDialog.show();

        UserService
                .findPaiementsByParent(auth.getAnneeScolaire().getId(),inscription.getEleve().getParent().getId(),inscription.getClasse().getEtablissement().getId())
                .enqueue(new Callback<NgResponse<List<PaiementFrais>>>() {
                    @Override
                    public void onResponse(Call<NgResponse<List<PaiementFrais>>> call, Response<NgResponse<List<PaiementFrais>>> response) {

                        // Retrofit gives a null body for non-success HTTP codes; that case falls
                        // to the else branch with the fixed "Probleme de connexion" text.
                        NgResponse<List<PaiementFrais>> ngResponse = response.body();

                        nDialog.dismiss();

                        // TextUtils.equals treats a null status as a mismatch, so only an explicit
                        // "OK" reaches the list setup; any other status shows the server's
                        // message.
                        if (ngResponse != null && TextUtils.equals(ngResponse.getStatus(),"OK"))
                        {
                            paiementFraisList = new ArrayList<>();

                            paiementFraisList = ngResponse.getResponse();

                            recyclerView.setHasFixedSize(true);

                            recyclerView.setLayoutManager(new LinearLayoutManager(HistoriqueActivity.this,LinearLayoutManager.VERTICAL,false));

                            historiqueRecyclerViewAdapter = new HistoriqueRecyclerViewAdapter(paiementFraisList,HistoriqueActivity.this);

                            recyclerView.setAdapter(historiqueRecyclerViewAdapter);



                            // An empty list hides the RecyclerView and shows emptyView, and a
                            // non-empty one does the reverse, so exactly one of them is visible
                            // after each successful response.
                            if (paiementFraisList.isEmpty()) {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }

                        }
                        else
                            NGSMUtil.showMessageDialog(HistoriqueActivity.this,"Information",ngResponse!=null?ngResponse.getMessage():"Probleme de connexion");




                    }

                    @Override
                    public void onFailure(Call<NgResponse<List<PaiementFrais>>> call, Throwable t) {
                        nDialog.dismiss();
                        NGSMUtil.showMessageDialog(HistoriqueActivity.this,"Problème de connexion",t.getMessage()+"Merci de vérifier votre connexion internet!");



                    }
                });



    }
}
