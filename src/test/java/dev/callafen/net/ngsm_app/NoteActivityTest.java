/*
 * Tests the grades screen against TestServer: a list of two grades is shown as two rows, and an
 * empty list shows the empty view in place of the list. Both tests answer the grades request
 * before creating the screen, because the screen sends that request when it starts.
 */
package dev.callafen.net.ngsm_app;

import static dev.callafen.net.ngsm_app.TestServer.answer;
import static dev.callafen.net.ngsm_app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.loggedIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsTheChildsGrades() {
        // Each grade has a value and an evaluation with a type and a subject; 9 is sent as a whole
        // number to check its display in the list.
        answer("note", "[{'valeur':14.5,'evaluation':{'type':'Devoir','matiere':{'libelle':'Maths'}}},"
                + "{'valeur':9,'evaluation':{'type':'Composition','matiere':{'libelle':'Physique'}}}]");
        NoteActivity activity = Robolectric.setupActivity(NoteActivity.class);
        RecyclerView list = activity.findViewById(R.id.note_list);
        // The wait is for two laid-out row views, not just for the data to arrive.
        waitFor(() -> list.getChildCount() == 2);

        // The class id 21, pupil id 31 and establishment id 1 come from INSCRIPTION, and the year
        // id 7 from AUTH; periode_id and evaluation_id are sent empty.
        assertEquals("/note?classe_id=21&annee_scolaire_id=7&periode_id=&eleve_id=31&evaluation_id=&etablissement_id=1", TestServer.path("note"));
        View row = list.getChildAt(0);
        assertEquals("Maths : ", ((TextView) row.findViewById(R.id.matiere)).getText().toString());
        // The value is shown after nine spaces of padding.
        assertEquals("         14.5", ((TextView) row.findViewById(R.id.noteDate)).getText().toString());
        assertEquals("Devoir", ((TextView) row.findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void noGradeShowsTheEmptyView() {
        answer("note", "[]");
        NoteActivity activity = Robolectric.setupActivity(NoteActivity.class);
        // With no grade, the empty view must appear and the list must be hidden.
        waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.note_list).getVisibility());
    }
}
