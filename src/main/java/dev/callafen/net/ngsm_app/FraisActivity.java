/*
 * Fetches the frais of the pupil's inscription, lists them vertically, and shows the sum of their
 * solde values as a total. onCreate reads inscription from Session and auth from NGSMUtil, then
 * findFraisByEleve sends six ids and rebuilds the adapter and total from the reply. A swipe first
 * shuffles the list already shown and rewrites the label from the stored total, then reloads. A
 * tap stores the tapped item in Session under "inscriptionFrais" and opens PaiementDialog.
 * fraisList and total are shared by the load callback, the refresh handler and the click handler.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import dev.callafen.net.ngsm_app.adapter.FraisRecyclerViewAdapter;
import dev.callafen.net.ngsm_app.adapter.RecyclerItemClickListener;
import dev.callafen.net.ngsm_app.dialogs.PaiementDialog;
import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.models.InscriptionFrais;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FraisActivity extends AppCompatActivity {
    private RecyclerView fraisRecyclerView;
    /**
     * Starts empty, so a tap or shuffle before the first load has no rows to act on.
     */
    private List<InscriptionFrais> fraisList = new ArrayList<>();
    private ProgressDialog nDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FraisRecyclerViewAdapter fraisRecyclerViewAdapter;
    private Auth auth;
    private Inscription inscription;
    private InscriptionFrais inscriptionFrais;
    private TextView emptyView, fraisTotal;
    /**
     * Sum of solde over the last loaded list; it is reset to zero before each sum.
     */
    private float total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frais);
        //binds views
        emptyView = findViewById(R.id.empty_view);
        fraisTotal = findViewById(R.id.frais_total);
        //initializing progress dialog
        nDialog = new ProgressDialog(this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog, but a touch outside it cannot.
        nDialog.setCancelable(true);
        //get auth data object
        auth = NGSMUtil.getAuthInfos(this);

        // Must be set before findFraisByEleve, which dereferences its classe, eleve, parent and
        // etablissement.
        inscription = (Inscription) Session.getAttribut("inscription");
        fraisRecyclerView = findViewById(R.id.frais_list);
        //menu back button handler
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefreshLayout = findViewById(R.id.swipeLayout);

        // The first load starts here, before the refresh and click listeners are attached.
        findFraisByEleve();

        swipeRefreshLayout.setColorSchemeResources(R.color.vertNgsm);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //refresh request
                shuffle();
                swipeRefreshLayout.setRefreshing(false);
                // Shows the total of the previous load; the reload below recomputes and overwrites
                // it.
                fraisTotal.setText(NGSMUtil.formatNunber(total) + "f CFA");
                findFraisByEleve();
            }
        });

        //item click opens the payment dialog
        fraisRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, fraisRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //store the clicked item in session for the dialog

                inscriptionFrais = fraisList.get(position);
                Session.updateAttribute(inscriptionFrais, "inscriptionFrais");

                // newInstance takes no arguments here; the tapped item is handed over through the
                // session entry set above.
                show();


            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void shuffle() {
        // Seeding with the current time gives a different order on each swipe.
        Collections.shuffle(fraisList, new Random(System.currentTimeMillis()));
        //create
        fraisRecyclerViewAdapter = new FraisRecyclerViewAdapter(fraisList, FraisActivity.this);
        //finally set adaptter
        fraisRecyclerView.setAdapter(fraisRecyclerViewAdapter);
    }

    /*
              load the frais of the current inscription
           */
    private void findFraisByEleve() {
        //show progress
        nDialog.show();

        // If any of these chained getters returns null, the exception is thrown before the request
        // is queued, so the dialog shown above stays up.
        UserService.findFraisByEleve(inscription.getClasse().getId(), auth.getAnneeScolaire().getId(), inscription.getId(), inscription.getEleve().getId(), inscription.getEleve().getParent().getId(), inscription.getClasse().getEtablissement().getId()).enqueue(new Callback<NgResponse<List<InscriptionFrais>>>() {
            @Override
            public void onResponse(Call<NgResponse<List<InscriptionFrais>>> call, Response<NgResponse<List<InscriptionFrais>>> response) {
                //init server response
                NgResponse<List<InscriptionFrais>> serverResponse = response.body();
                //dismiss progress
                nDialog.dismiss();
                //check if there is a response To SHow
                if (null != serverResponse && TextUtils.equals(serverResponse.getStatus(), "OK")) {
                    fraisList = new ArrayList<>();
                    // The server list becomes the shared list, so later taps and shuffles work on
                    // this reply.
                    fraisList = serverResponse.getResponse();

                    //setAdapter
                    fraisRecyclerView.setHasFixedSize(true);
                    //calculate total solde
                    total = 0;
                    // For example, two frais with solde 15000 and 5000 give a total of 20000,
                    // which is then formatted by NGSMUtil.formatNunber.
                    for (InscriptionFrais frais : fraisList) {
                        total += frais.getSolde();
                    }
                    //update total
                    fraisTotal.setText(NGSMUtil.formatNunber(total) + "F cfa");


                    //ste recyclerView layoutManager
                    fraisRecyclerView.setLayoutManager(new LinearLayoutManager(FraisActivity.this, RecyclerView.VERTICAL, false));
                    //create out adapter
                    fraisRecyclerViewAdapter = new FraisRecyclerViewAdapter(fraisList, FraisActivity.this);
                    //finally set adaptter
                    fraisRecyclerView.setAdapter(fraisRecyclerViewAdapter);

                    //check if the list is empty
                    if (fraisList.isEmpty()) {
                        //no data to shw
                        fraisRecyclerView.setVisibility(View.GONE);
                        // A successful empty reply shows the empty text with a total of 0; a
                        // failed reply keeps the previous list and total.
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        fraisRecyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }

                } else {
                    //inform client
                    NGSMUtil.showMessageDialog(FraisActivity.this, "Information", (null != serverResponse) ? serverResponse.getMessage() : "Probleme de connexion");
                }
            }

            @Override
            public void onFailure(Call<NgResponse<List<InscriptionFrais>>> call, Throwable t) {
                //close dialog
                nDialog.dismiss();
                //inform client error of network
                NGSMUtil.showMessageDialog(FraisActivity.this, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
            }
        });
    }


    public void show() {
        // Each tap creates and shows a new dialog, tagged "Paiement" in the fragment manager.
        PaiementDialog paiementDialog = PaiementDialog.newInstance();
        paiementDialog.show(getSupportFragmentManager(), "Paiement");
    }
}
