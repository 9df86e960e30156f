/*
 * Checks that the dashboard shows the stored child's name and that each of its six cards opens the
 * matching screen. No request is answered here; the test relies only on the enrolment that
 * loggedIn stores in Session.
 */
package dev.callafen.net.ngsm_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void dashboardOpensEachOfTheChildsScreens() {
        TestServer.loggedIn(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The name is INSCRIPTION's pupil, prenom then nom.
        assertEquals("Ali Traore", ((TextView) activity.findViewById(R.id.nom_eleve)).getText().toString());

        // The two arrays are matched by index, so card i must start screens[i]; both must keep the
        // same length and order.
        int[] cards = {R.id.card_frais, R.id.card_historique, R.id.card_cours, R.id.card_exercice, R.id.card_note, R.id.card_planning};
        Class<?>[] screens = {FraisActivity.class, HistoriqueActivity.class, CoursActivity.class, ExerciceActivity.class, NoteActivity.class, PlanningActivity.class};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            // Each call takes away the intent just started, so every loop pass checks only its own
            // card.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
