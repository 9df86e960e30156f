/*
 * Home screen that lists the logged-in parent's enrolled children as a two-column grid, one
 * establishment at a time. onCreate fills the drawer header from Auth, binds the establishment
 * Spinner and loads the first establishment's enrolments. Three triggers all end in
 * findInscriptionByCompteParent: that initial call, a Spinner selection and pull-to-refresh. Each
 * successful response replaces the inscriptions field and rebuilds the adapter. A tapped card
 * stores its Inscription in Session under "inscription" before MainActivity opens, and the
 * navigation drawer routes to profile, about, guide, sharing and logout.
 */
package dev.callafen.net.ngsm_app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import dev.callafen.net.ngsm_app.adapter.EtablissementSpinnerAdapter;
import dev.callafen.net.ngsm_app.adapter.InscriptionRecyclerViewAdapter;
import dev.callafen.net.ngsm_app.adapter.RecyclerItemClickListener;
import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.Etablissement;
import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InscriptionActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Integer codes that the drawer handler hands to NGSMUtil.changeActivityWithTheOne; the
     * profile item passes RESULT_ACTIVITY_PARAMETRE rather than RESULT_ACTIVITY_PROFIL.
     */
    public static final int RESULT_ACTIVITY_PARAMETRE = 100;
    public static final int RESULT_ACTIVITY_PROFIL = 101;
    /**
     * Request code 17, passed to startActivityForResult for the share chooser.
     */
    public static final int RESULT_INTENT_SHARE = 0x11;
    public static final int RESULT_ACTIVITY_APROPOS = 102;
    public static final int RESULT_ACTIVITY_GUIDE = 103;

    private ProgressDialog nDialog;

    private RecyclerView recyclerView;
    private InscriptionRecyclerViewAdapter inscriptionRecyclerViewAdapter;

    private SwipeRefreshLayout swipeRefreshInscription;
    /**
     * Starts empty, so shuffle and the click handler have a list before the first response
     * arrives. Each successful response replaces it with the server's list, which the adapter and
     * the click positions then share.
     */
    private List<Inscription> inscriptions = new ArrayList<>();

    private Auth auth;
    private TextView emptyView;

    private LinearLayout linearLayout;


    protected DrawerLayout mDrawer;
    public Toolbar toolbar;
    private Spinner mySpinner;
    /**
     * Holds the establishment last picked in the Spinner; the refresh listener reads the Spinner's
     * current selection directly instead.
     */
    private Etablissement  etablissement;


    private EtablissementSpinnerAdapter etablissementSpinnerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inscription);

        emptyView = findViewById(R.id.empty_view);

        nDialog = new ProgressDialog(this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);

        auth = NGSMUtil.getAuthInfos(this);

        linearLayout = findViewById(R.id.layoutSpinner);

        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Accueil");

        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById( R.id.drawer_layout );

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle( this , drawer , toolbar, R.string.navigation_drawer_open , R.string.navigation_drawer_close );

        drawer.addDrawerListener( toggle );

        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setItemIconTintList(null);

        navigationView.setNavigationItemSelectedListener( this );

        navigationView.setNavigationItemSelectedListener( this );

        View headerView = navigationView.getHeaderView( 0 );

        TextView nom = headerView.findViewById(R.id.textView_nomClient);

        // Assumes Auth carries a compte with a parent; a missing link throws here during onCreate.
        nom.setText(auth.getCompte().getParent().getNom()+" "+auth.getCompte().getParent().getPrenom());

        TextView adresse = headerView.findViewById(R.id.textView_adresseClient);

        adresse.setText("Bamako - "+auth.getCompte().getParent().getAdresse());

        TextView tel = headerView.findViewById(R.id.textView_tel);

        tel.setText("+223 "+auth.getCompte().getParent().getTelephone());


        // Initialisation du Spinner
        etablissementSpinnerAdapter = new EtablissementSpinnerAdapter(this,android.R.layout.simple_spinner_item,auth.getEtablissements());

        // Spinner Drop down elements

        mySpinner = findViewById(R.id.spinner);

        // The adapter is built from auth.getEtablissements(), so Spinner positions match that
        // list's indices. The first entry is the one loaded on start, and the list must be
        // non-empty or the get(0) call below throws.
        mySpinner.setAdapter(etablissementSpinnerAdapter);

        etablissementSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // Recuperation des eleves inscrit dans ce etablissement
        findInscriptionByCompteParent(auth.getEtablissements().get(0).getId());

        swipeRefreshInscription = findViewById(R.id.swipeLayoutInscription);

        //Configurando as cores do swipelayout
        swipeRefreshInscription.setColorSchemeResources(R.color.vertNgsm);

        swipeRefreshInscription.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    // Shuffles the cards already shown and clears the swipe indicator at once,
                    // since the progress dialog covers the reload. The reload then brings the
                    // selected establishment's list back in server order.
                    @Override
                    public void onRefresh() {
                        shuffle();
                        swipeRefreshInscription.setRefreshing(false);
                        // Reads the Spinner's current selection, so a refresh reloads whichever
                        // establishment is showing, not always the first one.
                        findInscriptionByCompteParent(((Etablissement) mySpinner.getSelectedItem()).getId());
                    }
                }
        );




        // Spinner item selection Listener
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The Spinner also reports its initial selection once it is laid out, so this can
                // run for position 0 right after onCreate and request the first establishment a
                // second time.
                etablissement = etablissementSpinnerAdapter.getItem(position);

                findInscriptionByCompteParent(etablissement.getId());


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });



        // Configuration Du Recycleview: pour afficher la liste des inscriptions de parents
        recyclerView = findViewById(R.id.inscription_list);

        // Positions come from the adapter, which wraps the same inscriptions list. So
        // get(position) returns the tapped card's Inscription, also after shuffle has reordered
        // that list in place.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(
                        this, recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // Stored under the "inscription" key, which HistoriqueActivity reads back
                        // with Session.getAttribut.
                        Session.updateAttribute(inscriptions.get(position),"inscription");

                        NGSMUtil.changeActivityWithTheOne(InscriptionActivity.this,MainActivity.class);


                    }

                    @Override public void onLongItemClick(View view, int position) {

                    }
                })
        );


        // The establishment chooser row is made visible only when the account has two or more
        // establishments; with one, it keeps the visibility set in the layout.
        if(auth.getEtablissements().size()>1)
        {
            linearLayout.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Reorders inscriptions in place with a time-seeded Random and rebuilds the adapter over that
     * same list, so the grid and the click positions stay aligned. Before the first response, it
     * shuffles the empty initial list.
     */
    public void shuffle() {
        Collections.shuffle(inscriptions, new Random(System.currentTimeMillis()));

        inscriptionRecyclerViewAdapter = new InscriptionRecyclerViewAdapter(inscriptions,this);

        recyclerView.setAdapter(inscriptionRecyclerViewAdapter);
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
     * The dialog is shown before the call is enqueued and dismissed first in both callbacks. Calls
     * from onCreate, the Spinner and refresh are never cancelled, and each callback replaces the
     * list, so the last response to arrive is the one shown.
     */
    private void findInscriptionByCompteParent(final Long etablissementId)
    {

        nDialog.show();

        System.out.println("********  Auth  +"+auth.getCompte().getParent().getTelephone()+"  Annee: "+auth.getAnneeScolaire().getId()+" nom :"+auth.getAnneeScolaire().getAnneeFin());

        UserService
                .findInscriptionByParent(auth.getAnneeScolaire().getId(),auth.getCompte().getId(),etablissementId)
                .enqueue(new Callback<NgResponse<List<Inscription>>>() {
                    @Override
                    public void onResponse(Call<NgResponse<List<Inscription>>> call, Response<NgResponse<List<Inscription>>> response) {

                        // A null body, which Retrofit gives for non-success HTTP codes, falls to
                        // the else branch with "Probleme de connexion". Any status other than "OK"
                        // shows the server's message instead.
                        NgResponse<List<Inscription>> ngResponse = response.body();

                        nDialog.dismiss();

                        if (ngResponse != null && TextUtils.equals(ngResponse.getStatus(),"OK"))
                        {
                            inscriptions = new ArrayList<>();

                            inscriptions = ngResponse.getResponse();

                            recyclerView.setHasFixedSize(true);

                            // Uses two columns; the layout manager and the adapter are both set
                            // anew on every successful response.
                            recyclerView.setLayoutManager(new GridLayoutManager(InscriptionActivity.this,2));

                            inscriptionRecyclerViewAdapter = new InscriptionRecyclerViewAdapter(inscriptions,InscriptionActivity.this);

                            recyclerView.setAdapter(inscriptionRecyclerViewAdapter);

                            // Exactly one of the grid and emptyView is visible after a successful
                            // response.
                            if (inscriptions.isEmpty()) {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }


                        }
                        else
                            NGSMUtil.showMessageDialog(InscriptionActivity.this,"Information",ngResponse!=null?ngResponse.getMessage():"Probleme de connexion");

                    }

                    @Override
                    public void onFailure(Call<NgResponse<List<Inscription>>> call, Throwable t) {
                        nDialog.dismiss();

                        NGSMUtil.showMessageDialog(InscriptionActivity.this,"Problème de connexion",t.getMessage()+"Merci de vérifier votre connexion internet!");

                    }
                });


    }

    /**
     * Every branch falls through to closing the drawer and returning true, so an item id that
     * matches no branch still counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.nav_parametre) {
            // The settings entry only shows a toast and opens nothing.
            Toast.makeText(this,"Fonctionnalite non encore prise en charge",Toast.LENGTH_LONG).show(); }

        else if (id == R.id.nav_profil) {
            NGSMUtil.changeActivityWithTheOne( this , ProfilActivity.class , RESULT_ACTIVITY_PARAMETRE, new HashMap<String, Object>() );
        }

        else if (id == R.id.nav_apropos) {
            NGSMUtil.changeActivityWithTheOne( this , AproposActivity.class , RESULT_ACTIVITY_APROPOS, new HashMap<String, Object>() );
        }

        else if (id == R.id.nav_partager) {
            try {
                Intent shareIntent = new Intent( Intent.ACTION_SEND );
                // Starts a plain-text share through a chooser titled "Via"; any exception while
                // building or starting it is caught and turned into a toast.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "NgsmApp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Telecharger et Installer NGSM Mobile pour suivre vos enfants : https://play.google.com/store/apps/details?id=dmax.dialog");
                startActivityForResult(Intent.createChooser(shareIntent, "Via"), RESULT_INTENT_SHARE); }
            catch ( Exception e ) {
                Toast.makeText(this, "Désolé, aucune application de partage n'est trouvée sur votre téléphone", Toast.LENGTH_LONG).show(); } }



        else if (id == R.id.nav_guide) {
            NGSMUtil.changeActivityWithTheOne( this , GuideActivity.class , RESULT_ACTIVITY_GUIDE, new HashMap<>() );
        }

        else if (id == R.id.nav_logout)
        {
            disconnect();

        }

        DrawerLayout mDrawerLayout = findViewById( R.id.drawer_layout );

        mDrawerLayout.closeDrawer( GravityCompat.START );

        return true;
    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled, so back does not dismiss it.
     * Only "Oui" calls NGSMUtil.disconnectUser and then opens LoginActivity, while "Non" just
     * cancels the dialog.
     */
    private void disconnect()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle("Déconnexion");

        alertDialog.setMessage("Voulez vous vraiment vous deconnecter ?");

        alertDialog.setCancelable(false);

        alertDialog.setButton(Dialog.BUTTON_POSITIVE, "Oui", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                NGSMUtil.disconnectUser(InscriptionActivity.this);

                NGSMUtil.changeActivityWithNoBack(InscriptionActivity.this,LoginActivity.class);
            }

        });
        alertDialog.setButton(Dialog.BUTTON_NEGATIVE, "Non", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }

        });

        alertDialog.show();



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
