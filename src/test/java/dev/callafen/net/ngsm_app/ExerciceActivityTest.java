/*
 * Robolectric tests of the exercise list. A tap opens an exercise's first file, and a long press
 * opens a menu to download the file, answer with gallery pictures or view the correction;
 * exercises without files only toast. Helpers drive that menu, feed gallery results back through
 * onActivityResult and read the answer bodies the test server recorded. Each test starts from the
 * three canned exercises 40, 41 and 42 loaded in openExercises.
 */
package dev.callafen.net.ngsm_app;

import static dev.callafen.net.ngsm_app.TestServer.answer;
import static dev.callafen.net.ngsm_app.TestServer.next;
import static dev.callafen.net.ngsm_app.TestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import dev.callafen.net.ngsm_app.models.Exercice;
import dev.callafen.net.ngsm_app.utils.util.Session;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class ExerciceActivityTest {

    private ExerciceActivity activity;
    private RecyclerView list;

    @Before
    public void openExercises() {
        TestServer.reset();
        TestServer.loggedIn(RuntimeEnvironment.getApplication());
        // Exercise 40 has one file, 41 has two and 42 has none; only ex/e2.pdf, the first file of
        // 41, gets a body.
        answer("cours/exercice/fondamentale/findBy", "[{'id':40,'description':'Fractions','files':[{'fileNom':'ex/e1.pdf'}]},"
                + "{'id':41,'description':'Regions','files':[{'fileNom':'ex/e2.pdf'},{'fileNom':'ex/a2.pdf'}]},"
                + "{'id':42,'description':'Dictee','files':[]}]");
        TestServer.answers.put("files/ex/e2.pdf", new MockResponse().setBody(CoursActivityTest.PDF));
        answer("cours/reponse/fondamentale/post", "OK", "Reponse envoyee", "null");
        // The rows arrive asynchronously, which is why menu waits for a holder before
        // long-pressing.
        activity = Robolectric.buildActivity(ExerciceActivity.class).setup().get();
        list = activity.findViewById(R.id.exercice_file_list);
    }

    /** Long-presses the row and picks the menu entry. */
    private void menu(int position, int item) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The long press shows a PopupMenu, and its click listener is invoked directly with the
        // requested item.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** Picks the images in the gallery the app opened, as the picker returns them. */
    private void pick(String... names) {
        // Stays null when no names are given, so the result then carries no clip data.
        ClipData clip = null;
        for (String name : names) {
            Uri uri = Uri.parse("content://media/" + name);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Each picture is a fresh 4x3 PNG, served for its content URI through the shadow
            // content resolver.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
            // The first URI creates the clip and later ones are appended, matching how a
            // multi-select picker returns several items.
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivered straight to the activity as an OK result for request code 1.
        activity.onActivityResult(1, Activity.RESULT_OK, result);
    }

    private List<JsonObject> answers() {
        return TestServer.requests.stream().filter(r -> r.getPath().startsWith("/cours/reponse/"))
                .map(r -> JsonParser.parseString(r.getBody().clone().readUtf8()).getAsJsonObject()).toList();
    }

    @Test
    public void tapOpensTheFirstFileOfTheExercise() {
        assertEquals("/cours/exercice/fondamentale/findBy?classe_id=21&annee_scolaire_id=7&isPublie=true",
                TestServer.path("cours/exercice/"));
        TestServer.tap(list, 1);
        next(activity, PDFActivity.class);
        // Row 1 is exercise 41, so the file put in the Session is its first file, not ex/a2.pdf.
        assertEquals("ex/e2.pdf", ((dev.callafen.net.ngsm_app.models.File) Session.getAttribut("file")).getFileNom());
    }

    @Test
    public void exerciseWithoutFilesIsNeitherOpenedNorDownloaded() {
        TestServer.tap(list, 2);
        assertEquals("Aucun fichier pour cet exercice", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Clearing the toasts proves that the download entry shows the message itself, rather than
        // leaving the earlier tap's toast.
        ShadowToast.reset();
        menu(2, R.id.action_telecharger);
        assertEquals("Aucun fichier pour cet exercice", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesTheFileInDownloads() throws Exception {
        menu(1, R.id.action_telecharger);
        // The fileNom keeps its folder, so the file lands in a subfolder of Downloads.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ex/e2.pdf");
        // The download runs in the background and reports through a toast, so the test waits for
        // that toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Téléchargement terminé : " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(CoursActivityTest.PDF.getBytes(), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void answerSendsOnlyItsOwnPickAsJpegDataUrls() {
        menu(1, R.id.action_repondre);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        assertTrue(gallery.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Two pictures for exercise 41 produce the first answer request.
        pick("a.png", "b.png");
        assertEquals("Reponse envoyee", LoginActivityTest.dialogMessage());
        Dialog shown = ShadowDialog.getLatestDialog();
        // A cancelled result with no data must leave the latest dialog unchanged, which means no
        // request and no new message.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertSame("a cancelled pick sends nothing", shown, ShadowDialog.getLatestDialog());
        menu(0, R.id.action_repondre);
        pick("c.png");
        // Answers are sent in the background, so the test waits until both bodies are recorded;
        // the second must hold only c.png, not earlier picks.
        waitFor(() -> answers().size() == 2);
        JsonObject body = answers().get(0), second = answers().get(1);
        // Concatenating the JSON values checks the student id, exercise 41 and the two images in
        // one assertion.
        assertEquals("31 41 2", body.get("eleveId") + " " + body.get("exerciceId") + " " + body.getAsJsonArray("uploadFileDatas").size());
        assertEquals("40 1", second.get("exerciceId") + " " + second.getAsJsonArray("uploadFileDatas").size());
        // The pictures, PNG here, are sent re-encoded as JPEG data URLs.
        assertTrue(second.getAsJsonArray("uploadFileDatas").get(0).getAsString().startsWith("data:image/jpeg;base64,/9j/"));
    }

    @Test
    public void correctionListsThePicturesOfTheFirstCorrection() {
        // Two corrections; only the first one's two pictures must appear.
        answer("cours/correction/", "[{'files':[{'fileNom':'cor/p1.png'},{'fileNom':'cor/p2.png'}]},{'files':[]}]");
        menu(1, R.id.action_correction);
        CorrectionExerciceActivity correction = next(activity, CorrectionExerciceActivity.class);
        assertEquals("/cours/correction/fondamentale/findBy?classe_id=21&enseignant_id=&annee_scolaire_id=7&exercice_id=41&eleve_id=31",
                TestServer.path("cours/correction/"));
        RecyclerView pictures = correction.findViewById(R.id.correction_file_list);
        waitFor(() -> pictures.getChildCount() == 2);
        assertEquals("/files/cor/p2.png", TestServer.path("files/cor/p2"));
    }

    @Test
    public void noCorrectionShowsTheEmptyView() {
        answer("cours/correction/", "[]");
        // The screen is opened directly instead of through the menu, so a blank Exercice is put in
        // the Session under exercice first.
        Session.updateAttribute(new Exercice(), "exercice");
        View empty = Robolectric.buildActivity(CorrectionExerciceActivity.class).setup().get().findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
