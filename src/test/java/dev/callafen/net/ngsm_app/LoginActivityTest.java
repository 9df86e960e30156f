/*
 * Tests the login screen and the password recovery screen against TestServer. Each test starts
 * from a fresh LoginActivity with no stored login. login() fills the two fields and presses send,
 * and dialogMessage() waits for the first dialog that is not the progress dialog;
 * InscriptionActivityTest also uses dialogMessage for the password change.
 */
package dev.callafen.net.ngsm_app;

import static dev.callafen.net.ngsm_app.TestServer.answer;
import static dev.callafen.net.ngsm_app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A new login screen is created by setUp for each test.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestServer.reset();
        // The reset must come before the screen is created, so that no answer or request from an
        // earlier test remains.
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private void login(String telephone, String password) {
        ((EditText) activity.findViewById(R.id.telephone)).setText(telephone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.envoye).performClick();
    }

    /**
     * ProgressDialog is a subclass of AlertDialog, so while a request is running the latest alert
     * dialog can be the progress dialog; it is skipped, and the first other dialog's message is
     * returned.
     */
    static String dialogMessage() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void loginSavesTheAuthAndOpensTheEnrolments() {
        answer("auth/compte/authentification", TestServer.AUTH);
        login("76000000", "secret");
        // The screen finishes after a successful login; the wait lets the request and its reply
        // complete.
        waitFor(activity::isFinishing);

        assertEquals(InscriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The phone number and the password are sent as path segments.
        assertEquals("/auth/compte/authentification/76000000/secret", TestServer.path("auth/"));
        assertEquals(Long.valueOf(1), NGSMUtil.getAuthInfos(activity).getCompte().getId());
        // The stored login holds AUTH's account id 1 and its two establishments.
        assertEquals(2, NGSMUtil.getAuthInfos(activity).getEtablissements().size());
    }

    @Test
    public void emptyFieldIsRefusedWithAToast() {
        // An empty password must be refused before any request is sent, which the zero request
        // count below confirms.
        login("76000000", "");
        assertEquals("Renseignez les champs", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestServer.requests.size());
    }

    @Test
    public void refusalShowsTheServerMessage() {
        // The "auth/" prefix answers every auth request, and the response body is null.
        answer("auth/", "ERROR", "Mot de passe incorrect", "null");
        login("76000000", "faux");
        assertEquals("Mot de passe incorrect", dialogMessage());
    }

    @Test
    public void noBodyAndAFailedConnectionAreTold() {
        // A 500 reply with no body must give the connection-problem message, not a crash.
        TestServer.answers.put("auth/", new MockResponse().setResponseCode(500));
        login("76000000", "secret");
        assertEquals("Probleme de connexion", dialogMessage());

        // DISCONNECT_AT_START closes the socket before any reply is sent, so the request fails at
        // the network level.
        TestServer.answers.put("auth/", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        login("76000000", "secret");
        // The dialog from the 500 case may still be the latest, and dialogMessage returns as soon
        // as any dialog is found, so the check keeps polling until the new network-failure text
        // appears.
        waitFor(() -> "Merci de vérifier votre connexion internet!".equals(dialogMessage()));
    }

    @Test
    public void forgottenPasswordIsAskedForThePhoneNumber() {
        activity.findViewById(R.id.reset).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecuperationPasswordActivity.class.getName(), next.getComponent().getClassName());

        // The answer is registered before the recovery screen exists, so it is in place when that
        // screen sends its request.
        answer("auth/compte/forgot", "OK", "Nouveau mot de passe envoye par SMS", "null");
        // The recovery screen is built from the exact intent the login screen sent.
        RecuperationPasswordActivity recuperation = Robolectric.buildActivity(RecuperationPasswordActivity.class, next).setup().get();
        ((EditText) recuperation.findViewById(R.id.telephone)).setText("76000000");
        recuperation.findViewById(R.id.envoye).performClick();
        // The phone number is the only path segment after "forgot".
        assertEquals("/auth/compte/forgot/76000000", TestServer.path("auth/"));
        assertEquals("Nouveau mot de passe envoye par SMS", dialogMessage());
    }
}
