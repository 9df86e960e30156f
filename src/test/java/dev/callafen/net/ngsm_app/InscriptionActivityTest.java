/*
 * Tests the enrolment list screen, its navigation drawer, logout and the profile screen under
 * Robolectric, against TestServer's local HTTP server. setUp clears the answers and requests left
 * by the previous test, stores the logged-in parent, and answers the enrolment lookup with a
 * single enrolment before any screen is created. open() and nextScreen() are the shared steps:
 * open waits until the list has loaded, and nextScreen fires a drawer item and reports which
 * screen or action it started.
 */
package dev.callafen.net.ngsm_app;

import static dev.callafen.net.ngsm_app.TestServer.answer;
import static dev.callafen.net.ngsm_app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

@RunWith(RobolectricTestRunner.class)
public class InscriptionActivityTest {

    /**
     * TestServer's answers and requests are static and shared by every test, so they are reset
     * before anything is answered or any screen is opened.
     */
    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.loggedIn(RuntimeEnvironment.getApplication());
        // The answer must be registered before open(), because the screen requests its enrolments
        // as soon as it is created; the single INSCRIPTION (id 11, class 21, establishment 1)
        // makes the list hold one row.
        answer("inscription/find/inscription/byparent", "[" + TestServer.INSCRIPTION + "]");
    }

    /**
     * The list loads over HTTP off the main thread, so waitFor keeps idling the main looper until
     * the adapter holds exactly one row; any other count fails with an AssertionError after about
     * five seconds.
     */
    private InscriptionActivity open() {
        InscriptionActivity activity = Robolectric.setupActivity(InscriptionActivity.class);
        RecyclerView list = activity.findViewById(R.id.inscription_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return activity;
    }

    /**
     * Calls the drawer handler directly instead of opening the drawer. Robolectric's
     * getNextStartedActivity removes the intent it returns, so each call sees only what this item
     * started: a class name for an explicit intent, the action for an implicit one such as the
     * share chooser, and null when nothing was started.
     */
    private static String nextScreen(InscriptionActivity activity, int navItem) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(navItem));
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void listsTheEnrolmentsPerEstablishmentAndOpensTheTappedChild() {
        InscriptionActivity activity = open();
        // annee_scolaire_id 7 and compte_id 1 come from AUTH, and etablissement_id 1 is the first
        // establishment in AUTH's list; path waits for the first request under that prefix.
        assertEquals("/inscription/find/inscription/byparent?annee_scolaire_id=7&compte_id=1&etablissement_id=1", TestServer.path("inscription/"));
        // AUTH lists two establishments, so the establishment picker is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSpinner).getVisibility());

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // settle waits until no new request has arrived for 30 polls in a row (about 300 ms), so
        // the reload for the selected establishment has been sent.
        TestServer.settle();
        // Spinner position 1 is the second establishment in AUTH, whose id is 2.
        assertTrue(TestServer.requests.get(TestServer.requests.size() - 1).getPath().endsWith("&etablissement_id=2"));
        // Clearing the requests leaves only those caused by the swipe below.
        TestServer.requests.clear();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.findViewById(R.id.swipeLayoutInscription), "mListener")).onRefresh();
        TestServer.settle();
        assertTrue("a swipe reloads the chosen establishment", !TestServer.requests.isEmpty()
                && TestServer.requests.stream().allMatch(r -> r.getPath().endsWith("&etablissement_id=2")));

        // tap sends a down and an up event at the row's centre, so the list's touch listeners see
        // the tap, not a click on the row view.
        TestServer.tap(activity.findViewById(R.id.inscription_list), 0);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tapped row's enrolment is stored in Session under "inscription"; 11 is INSCRIPTION's
        // id.
        assertEquals(Long.valueOf(11), ((Inscription) Session.getAttribut("inscription")).getId());
    }

    @Test
    public void oneEstablishmentHidesTheSpinnerAndASwipeReloads() {
        // Runs after setUp's loggedIn and overwrites its authInfos with AUTH minus the second
        // establishment, turning the quotes into double quotes as loggedIn does, so only one
        // establishment is left.
        NGSMUtil.saveValueInUserPreferences(RuntimeEnvironment.getApplication(), "authInfos",
                TestServer.AUTH.replace(",{'id':2,'name':'Ecole B'}", "").replace('\'', '"'));
        InscriptionActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSpinner).getVisibility());

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayoutInscription);
        // The request count is taken before the swipe; the wait below then succeeds on any request
        // that arrives afterwards.
        int before = TestServer.requests.size();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> TestServer.requests.size() > before);
        // Once the reload request has gone out, the refresh indicator must be off.
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void drawerOpensProfileAboutGuideShareAndSettings() {
        InscriptionActivity activity = open();
        assertEquals(ProfilActivity.class.getName(), nextScreen(activity, R.id.nav_profil));
        assertEquals(AproposActivity.class.getName(), nextScreen(activity, R.id.nav_apropos));
        assertEquals(GuideActivity.class.getName(), nextScreen(activity, R.id.nav_guide));
        assertEquals(Intent.ACTION_CHOOSER, nextScreen(activity, R.id.nav_partager));
        // Settings starts no screen; it only shows the toast checked below.
        assertNull(nextScreen(activity, R.id.nav_parametre));
        assertEquals("Fonctionnalite non encore prise en charge", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksFirst() {
        InscriptionActivity activity = open();
        nextScreen(activity, R.id.nav_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling must keep the stored login and start nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNotNull(NGSMUtil.getAuthInfos(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        nextScreen(activity, R.id.nav_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button finishes the screen; waitFor polls until it has done so before the
        // stored login is checked.
        waitFor(activity::isFinishing);
        assertNull(NGSMUtil.getAuthInfos(activity));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheParentAndChangesThePassword() {
        ProfilActivity activity = Robolectric.setupActivity(ProfilActivity.class);
        // The name is built from the parent's nom then prenom in AUTH.
        assertEquals("Traore Awa", ((TextView) activity.findViewById(R.id.nom)).getText().toString());

        activity.findViewById(R.id.change_password).performClick();
        // The password dialog is added as a fragment, which is not there straight after the click,
        // so the test polls for its tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ChangePassword") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChangePassword");
        // Both fields are still empty here, so confirming must be refused with a toast.
        dialog.getDialog().findViewById(R.id.dialogConfirm).performClick();
        assertEquals("Veuillez bien saisir les champs", ShadowToast.getTextOfLatestToast());

        // This answer is registered before the fields are filled, so it is in place when the
        // dialog sends its request.
        answer("auth/compte/update/selfPassword", "OK", "Mot de passe modifie", TestServer.AUTH);
        ((EditText) dialog.getDialog().findViewById(R.id.old_editText)).setText("secret");
        ((EditText) dialog.getDialog().findViewById(R.id.new_editText)).setText("neuf");
        dialog.getDialog().findViewById(R.id.dialogConfirm).performClick();
        // The path carries the account id 1 from AUTH, then the old password, then the new one.
        assertEquals("/auth/compte/update/selfPassword/1/secret/neuf", TestServer.path("auth/"));
        // dialogMessage waits for an alert dialog that is not the progress dialog and returns its
        // text.
        assertEquals("Mot de passe modifie", LoginActivityTest.dialogMessage());
    }
}
