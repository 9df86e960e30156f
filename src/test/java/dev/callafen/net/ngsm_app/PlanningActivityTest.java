/*
 * Tests the timetable screen against TestServer. The answer holds time slots, each naming a
 * subject for some weekdays; the screen groups them by day, showing one header per day that has a
 * subject, and each tap on a header expands or collapses that day's slots.
 */
package dev.callafen.net.ngsm_app;

import static dev.callafen.net.ngsm_app.TestServer.answer;
import static dev.callafen.net.ngsm_app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlanningActivityTest {

    /**
     * findViewByPosition gives null for a position that is not laid out, so the helper must only
     * be used on rows that are on screen.
     */
    private static String text(RecyclerView list, int position, int view) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(view)).getText().toString();
    }

    @Test
    public void showsTheTimetableByDayAndOpensAndClosesADay() {
        TestServer.reset();
        TestServer.loggedIn(RuntimeEnvironment.getApplication());
        // Monday has a subject in both slots and Wednesday only in the first, so only those two
        // days have headers.
        answer("emploie", "{'itemEmploiDuTemps':["
                + "{'heureDebut':'08:00','heureFin':'09:00','lundiMatiere':{'libelle':'Maths'},'mercrediMatiere':{'libelle':'Physique'}},"
                + "{'heureDebut':'09:00','heureFin':'10:00','lundiMatiere':{'libelle':'Anglais'}}]}");
        PlanningActivity activity = Robolectric.setupActivity(PlanningActivity.class);
        RecyclerView list = activity.findViewById(R.id.planning_list);
        // Two rows means the two day headers, with both days collapsed.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);

        assertEquals("/emploie?annee_scolaire_id=7&classe_id=21&etablissement_id=1", TestServer.path("emploie"));
        assertEquals("Lundi", text(list, 0, R.id.jour));
        assertEquals("Mercredi", text(list, 1, R.id.jour));

        // Tapping Monday's header adds its two slots under it: header, two slots, then Wednesday,
        // four rows in all.
        list.getChildAt(0).performClick();
        waitFor(() -> list.getChildCount() == 4);
        // Row 1 is Monday's first slot, shown as start and end times.
        assertEquals("08:00 - 09:00", text(list, 1, R.id.heure));
        // Row 2 is Monday's second slot, 09:00 to 10:00, whose subject is Anglais.
        assertEquals("Anglais", text(list, 2, R.id.libelle));
        assertEquals("Mercredi", text(list, 3, R.id.jour));

        // A second tap on the same header collapses the day back to two rows.
        list.getChildAt(0).performClick();
        waitFor(() -> list.getChildCount() == 2);
    }
}
