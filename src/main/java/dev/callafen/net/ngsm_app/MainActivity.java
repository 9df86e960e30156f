/*
 * Reads the Inscription from Session and fills the header with the pupil's first and last name,
 * then the class name and its establishment. It then wires six cards, each starting a different
 * screen through NGSMUtil.changeActivityWithTheOne. The Inscription must be in Session before
 * onCreate, since its getters are chained without null checks.
 */
package dev.callafen.net.ngsm_app;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

/**
 * Dashboard of the child whose enrollment InscriptionActivity stored in Session under
 * "inscription": each card opens one of the child's screens, which read the same attribute.
 */
public class MainActivity extends AppCompatActivity {

    private Inscription inscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inscription = (Inscription) Session.getAttribut("inscription");

        ((TextView) findViewById(R.id.nom_eleve)).setText(inscription.getEleve().getPrenom() + " " + inscription.getEleve().getNom());
        ((TextView) findViewById(R.id.classe)).setText(inscription.getClasse().getNom() + " - " + inscription.getClasse().getEtablissement().getName());

        open(R.id.card_frais, FraisActivity.class);
        open(R.id.card_historique, HistoriqueActivity.class);
        open(R.id.card_cours, CoursActivity.class);
        open(R.id.card_exercice, ExerciceActivity.class);
        open(R.id.card_note, NoteActivity.class);
        open(R.id.card_planning, PlanningActivity.class);
    }

    /**
     * Binds one card's click to one screen class; screen is final so the anonymous listener can
     * capture it.
     */
    private void open(int cardId, final Class<?> screen) {
        findViewById(cardId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity.this, because inside the anonymous listener plain this is the
                // OnClickListener.
                NGSMUtil.changeActivityWithTheOne(MainActivity.this, screen);
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
