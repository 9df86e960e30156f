/*
 * Robolectric tests of the course screens against the test server. A tapped subject opens its
 * files, a PDF file is fetched and drawn page by page, and a video file plays from the files base.
 * Each file row's icon matches its video flag, even after scrolling reuses rows. Every test starts
 * from the logged-in state and the canned answers set in logIn.
 */
package dev.callafen.net.ngsm_app;

import static dev.callafen.net.ngsm_app.TestServer.answer;
import static dev.callafen.net.ngsm_app.TestServer.next;
import static dev.callafen.net.ngsm_app.TestServer.tap;
import static dev.callafen.net.ngsm_app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class CoursActivityTest {

    /**
     * Two-page PDF (a catalog, a page tree with Count 2, and two pages) that the PDF screen must
     * render as two page views; the exercise tests reuse it as a downloadable file.
     */
    static final String PDF = pdf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>", "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>");

    /** A PDF file of these objects, with its cross-reference table. */
    static String pdf(String... objects) {
        // Offsets are taken as string lengths, which equal byte offsets because every character is
        // ASCII; the xref starts with the free entry for object 0.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // Each entry is 20 characters and records where object i+1 starts; the first object
            // follows the 9-character header, so its offset is 0000000009.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj ").append(objects[i]).append(" endobj\n");
        }
        // Size counts object 0 too, hence length + 1; startxref is the full body length, which is
        // exactly where the xref keyword begins.
        return pdf + "xref\n0 " + (objects.length + 1) + "\n" + xref + "trailer << /Size " + (objects.length + 1)
                + " /Root 1 0 R >>\nstartxref\n" + pdf.length() + "\n%%EOF\n";
    }

    @Before
    public void logIn() {
        TestServer.reset();
        TestServer.loggedIn(RuntimeEnvironment.getApplication());
        // Subjects 5 and 6; tapping row 1 picks Physique, whose id 6 the file request must carry.
        answer("cours/fondamentale/findBy", "[{'id':5,'matiere':{'id':2,'libelle':'Maths'}},{'id':6,'matiere':{'id':3,'libelle':'Physique'}}]");
        // One PDF and one video file, in that order, so rows 0 and 1 cover the two kinds.
        answer("cours/fondamentale/file/findBy", "[{'nom':'Lecon 1','fileNom':'cours/l1.pdf','video':false},"
                + "{'nom':'Le courant','fileNom':'cours/v1.mp4','video':true}]");
        TestServer.answers.put("files/cours/l1.pdf", new MockResponse().setBody(PDF));
    }

    private CoursMatiereActivity openSecondSubject() {
        CoursActivity cours = Robolectric.buildActivity(CoursActivity.class).setup().get();
        tap(cours.findViewById(R.id.cours_list), 1);
        return next(cours, CoursMatiereActivity.class);
    }

    @Test
    public void subjectOpensItsFilesAndAPdfShowsEachPage() {
        CoursMatiereActivity matiere = openSecondSubject();
        assertEquals("/cours/fondamentale/findBy?annee_scolaire_id=7&enseignant_id=&etablissement_id=1&isPublie=true&classe_id=21",
                TestServer.path("cours/fondamentale/findBy"));
        assertEquals("/cours/fondamentale/file/findBy?matiere_classe_id=6", TestServer.path("cours/fondamentale/file/"));
        assertEquals("Cours Physique", ((Toolbar) matiere.findViewById(R.id.toolbar)).getTitle().toString());

        tap(matiere.findViewById(R.id.cours_file_list), 0);
        LinearLayout pages = next(matiere, PDFActivity.class).findViewById(R.id.pdf_pages);
        // Pages are drawn only after an asynchronous download, so they are counted once a first
        // page view exists.
        waitFor(() -> pages.getChildCount() > 0);
        assertEquals(2, pages.getChildCount());
        assertEquals("/files/cours/l1.pdf", TestServer.path("files/"));
    }

    @Test
    public void videoFileBearsTheVideoIconAndPlays() {
        CoursMatiereActivity matiere = openSecondSubject();
        RecyclerView files = matiere.findViewById(R.id.cours_file_list);
        tap(files, 1);
        VideoView video = next(matiere, CoursVideoActivity.class).findViewById(R.id.video_view);
        // The video plays straight from the mock server's files path plus the row's fileNom.
        assertEquals(TestServer.server.url("/files/cours/v1.mp4").toString(), shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        ImageView icon = files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageViewId);
        assertEquals(R.drawable.ic_video, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recycledRowOfAPdfLosesTheVideoIcon() {
        // Thirty files, of which only 0 and 1 are videos, so the list must scroll and reuse the
        // holders that showed the video icon.
        answer("cours/fondamentale/file/findBy", IntStream.range(0, 30)
                .mapToObj(i -> "{'nom':'Fiche " + i + "','fileNom':'f" + i + "','video':" + (i < 2) + "}").collect(Collectors.joining(",", "[", "]")));
        RecyclerView list = openSecondSubject().findViewById(R.id.cours_file_list);
        TestServer.waitFor(() -> list.getChildCount() > 0);
        // Scrolls 100 pixels at a time until the last row, 29, is bound, checking every visible
        // row at each step, so a reused holder that still shows ic_video for a PDF fails.
        while (list.findViewHolderForAdapterPosition(29) == null) {
            list.scrollBy(0, 100);
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView icon = list.getChildAt(i).findViewById(R.id.imageViewId);
                boolean video = list.getChildAdapterPosition(list.getChildAt(i)) < 2;
                assertEquals(video ? R.drawable.ic_video : R.drawable.logo, shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
    }
}
