/*
 * Robolectric tests of the fee and payment screens: the fee list and its total, and the payment
 * dialog opened by tapping a fee. They also cover the dialog's transaction fee per mode, its input
 * checks, server outcomes, survival across recreation, row striping and the payment history.
 * Helpers open a screen and wait for rows, tap a fee and fetch the dialog fragment tagged
 * Paiement, pick a mode through the fragment tagged select_mode, and read or type into dialog
 * fields. Each step idles the main looper, so fragment transactions have run before any lookup by
 * tag.
 */
package dev.callafen.net.ngsm_app;

import static dev.callafen.net.ngsm_app.LoginActivityTest.dialogMessage;
import static dev.callafen.net.ngsm_app.TestServer.answer;
import static dev.callafen.net.ngsm_app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FraisActivityTest {

    /**
     * Fees 41 and 42 with balances 15000 and 2500, so the list total is 17500, shown as 17 500
     * with a space between thousands.
     */
    private static final String FEES = "[" + fee(41, 15000, "Scolarite") + "," + fee(42, 2500, "Cantine") + "]";
    /**
     * Set by open or directly by a test; tapFee, chooseMode and paiementOpen read its fragment
     * manager, so it must hold a FraisActivity before they run.
     */
    private FraisActivity activity;

    private static String fee(int id, int solde, String libelle) {
        return "{'id':" + id + ",'solde':" + solde + ",'frais':{'element_frais':{'libelle':'" + libelle
                + "','description':'T1'}},'inscription':" + TestServer.INSCRIPTION + "}";
    }

    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.loggedIn(RuntimeEnvironment.getApplication());
    }

    private RecyclerView open(Class<? extends android.app.Activity> screen, int listId) {
        android.app.Activity a = Robolectric.buildActivity(screen).setup().get();
        // Only the fee screen is remembered; opening the history screen leaves activity as it was.
        if (a instanceof FraisActivity) {
            activity = (FraisActivity) a;
        }
        RecyclerView list = a.findViewById(listId);
        // Rows come from an asynchronous request, so callers get the list only after at least one
        // row exists.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Taps the fee row at position and returns the payment dialog it opened. */
    private Dialog tapFee(RecyclerView list, int position) {
        TestServer.tap(list, position);
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Paiement")).getDialog();
    }

    private void chooseMode(Dialog paiement, int modeId) {
        // Clicking the mode field opens a separate select_mode dialog, whose entries are clicked
        // in turn.
        paiement.findViewById(R.id.mode_spinner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("select_mode")).getDialog().findViewById(modeId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Dialog paiement, int id, String text) {
        ((TextView) paiement.findViewById(id)).setText(text);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String fee(Dialog paiement) {
        // Reads the computed transaction fee line from the dialog's views.
        return text(paiement.getWindow().getDecorView(), R.id.amount_textView);
    }

    private boolean paiementOpen() {
        return activity.getSupportFragmentManager().findFragmentByTag("Paiement") != null;
    }

    @Test
    public void listsTheFeesWithTheirTotalAndPaysTheTappedOne() {
        answer("inscription_frais", FEES);
        RecyclerView list = open(FraisActivity.class, R.id.frais_list);
        assertEquals("/inscription_frais?classe_id=21&annee_scolaire_id=7&inscription_id=11&eleve_id=31&parent_id=3&etablissement_id=1",
                TestServer.path("inscription_frais"));
        // 15000 + 2500 = 17500, grouped with a space and suffixed F cfa.
        assertEquals("17 500F cfa", text(activity.getWindow().getDecorView(), R.id.frais_total));
        assertEquals("Cantine", text(list.getLayoutManager().findViewByPosition(1), R.id.libelle));

        Dialog paiement = tapFee(list, 1);
        // The payer number starts prefilled, so only a mode and an amount are needed.
        assertEquals("76000000", text(paiement.getWindow().getDecorView(), R.id.numero_editText));
        chooseMode(paiement, R.id.mode_orange);
        type(paiement, R.id.montant_editText, "10000");
        // Orange takes 3.5%: 10000 × 0.035 = 350.
        assertEquals("Frais de la transaction: 350F CFA", fee(paiement));
        answer("paiement/", "OK", "Paiement effectue", "{'etat':'OK','status':1}");
        paiement.findViewById(R.id.dialogConfirm).performClick();

        assertEquals("Paiement effectue", dialogMessage());
        // Row 1 pays fee 42; the mode is URL-encoded and the computed fee travels as frais.
        assertEquals("/paiement/mobile/byparent?parent_id=3&montant=10000&incriptionFrais_id=42"
                + "&mode_paiement=ORANGE%20MONEY&numero_paiement=76000000&frais=350", TestServer.path("paiement/"));
        // Status 1 closes the dialog, which happens asynchronously.
        waitFor(() -> !paiementOpen());
    }

    @Test
    public void transactionFeeIs3Point5PercentForOrangeAnd2ForOthers() {
        answer("inscription_frais", FEES);
        Dialog paiement = tapFee(open(FraisActivity.class, R.id.frais_list), 0);
        chooseMode(paiement, R.id.mode_moov);
        type(paiement, R.id.montant_editText, "10000");
        // Other modes take 2%: 10000 × 0.02 = 200; switching mode recomputes the fee without
        // retyping the amount.
        assertEquals("Frais de la transaction: 200F CFA", fee(paiement));
        chooseMode(paiement, R.id.mode_orange);
        assertEquals("Frais de la transaction: 350F CFA", fee(paiement));
        chooseMode(paiement, R.id.mode_sama);
        assertEquals("Frais de la transaction: 200F CFA", fee(paiement));
    }

    @Test
    public void payingNeedsAValidAmountAModeAndAPayerNumber() {
        answer("inscription_frais", FEES);
        Dialog paiement = tapFee(open(FraisActivity.class, R.id.frais_list), 0);
        // Nine digits are rejected as soon as they are typed.
        type(paiement, R.id.montant_editText, "123456789");
        assertEquals("Veuillez  saisir un montant valide (1 à 8 chiffres)", ShadowToast.getTextOfLatestToast());

        type(paiement, R.id.montant_editText, "5000");
        paiement.findViewById(R.id.dialogConfirm).performClick();
        // With no mode chosen, confirming only toasts.
        assertEquals("Veuillez choisir un mode de paiement", ShadowToast.getTextOfLatestToast());
        chooseMode(paiement, R.id.mode_moov);
        type(paiement, R.id.montant_editText, "");
        // An empty amount is confirmed once; the request count at the end shows it sent nothing.
        paiement.findViewById(R.id.dialogConfirm).performClick();
        type(paiement, R.id.montant_editText, "5000");
        // A seven-digit payer number is rejected.
        type(paiement, R.id.numero_editText, "7600000");
        paiement.findViewById(R.id.dialogConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Veuillez bien saisir vos  chiffres", ShadowToast.getTextOfLatestToast());

        answer("paiement/", "ERROR", "Refuse", "null");
        type(paiement, R.id.numero_editText, "76000000");
        paiement.findViewById(R.id.dialogConfirm).performClick();
        assertEquals("only the valid request is sent", "/paiement/mobile/byparent?parent_id=3&montant=5000&incriptionFrais_id=41"
                + "&mode_paiement=MOOV%20MONEY&numero_paiement=76000000&frais=100", TestServer.path("paiement/"));
        // Exactly one payment request reached the server, so every earlier confirm was stopped
        // locally.
        assertEquals(1, TestServer.requests.stream().filter(r -> r.getPath().startsWith("/paiement")).count());
    }

    @Test
    public void answerAfterThePaymentDialogClosedOnlyShowsTheMessage() {
        answer("inscription_frais", FEES);
        Dialog paiement = tapFee(open(FraisActivity.class, R.id.frais_list), 0);
        chooseMode(paiement, R.id.mode_moov);
        type(paiement, R.id.montant_editText, "5000");
        answer("paiement/", "OK", "Demande envoyee", "{'etat':'OK','status':0}");
        // The 300 ms delay lets the cancel below close the dialog before the answer arrives.
        TestServer.answers.get("paiement/").setBodyDelay(300, TimeUnit.MILLISECONDS);
        paiement.findViewById(R.id.dialogConfirm).performClick();
        paiement.findViewById(R.id.dialogCancel).performClick();
        // The late answer still shows its message and does not reopen the payment dialog.
        assertEquals("Demande envoyee", dialogMessage());
        assertTrue(!paiementOpen());
    }

    @Test
    public void modeChosenAfterTheScreenTurnedReachesThePaymentDialog() {
        answer("inscription_frais", FEES);
        ActivityController<FraisActivity> controller = Robolectric.buildActivity(FraisActivity.class).setup();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.frais_list);
        waitFor(() -> list.getChildCount() > 0);
        tapFee(list, 0).findViewById(R.id.mode_spinner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity between opening the picker and picking a mode, as on a
        // configuration change, checks that the restored picker still delivers its choice to the
        // restored payment dialog.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("select_mode")).getDialog().findViewById(R.id.mode_orange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog paiement = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Paiement")).getDialog();
        // The chosen mode is shown as the text of the mode field.
        assertEquals("ORANGE MONEY", text(paiement.getWindow().getDecorView(), R.id.mode_spinner));
    }

    @Test
    public void samaMoneyClosesOnlyOnAConfirmedPayment() {
        answer("inscription_frais", FEES);
        Dialog paiement = tapFee(open(FraisActivity.class, R.id.frais_list), 0);
        chooseMode(paiement, R.id.mode_sama);
        type(paiement, R.id.montant_editText, "5000");

        // Status 0 means pending: the message shows, but the dialog stays open for another
        // confirm.
        answer("paiement/", "OK", "En attente", "{'etat':'OK','status':0}");
        paiement.findViewById(R.id.dialogConfirm).performClick();
        assertEquals("En attente", dialogMessage());
        assertTrue(paiementOpen() && paiement.isShowing());

        // A confirm answered with status 1 closes the dialog.
        answer("paiement/", "OK", "Paiement confirme", "{'etat':'OK','status':1}");
        paiement.findViewById(R.id.dialogConfirm).performClick();
        assertEquals("Paiement confirme", dialogMessage());
        waitFor(() -> !paiementOpen());
    }

    @Test
    public void refusedPaymentShowsTheMessageAndKeepsTheDialog() {
        answer("inscription_frais", FEES);
        Dialog paiement = tapFee(open(FraisActivity.class, R.id.frais_list), 0);
        chooseMode(paiement, R.id.mode_moov);
        type(paiement, R.id.montant_editText, "5000");
        // An ERROR answer shows the server's message and keeps the dialog open for a retry.
        answer("paiement/", "ERROR", "Solde insuffisant", "null");
        paiement.findViewById(R.id.dialogConfirm).performClick();
        assertEquals("Solde insuffisant", dialogMessage());
        assertTrue(paiementOpen() && paiement.isShowing());
    }

    @Test
    public void recycledFeeAndPaymentRowsKeepTheirStripes() {
        answer("inscription_frais", FEES);
        assertStriped(open(FraisActivity.class, R.id.frais_list));
        // Payments reuse the fee JSON for their inscription_frais.
        String payment = "{'montant':1000,'datePaiement':'2025-10-05T10:00:00Z','inscription_frais':" + fee(41, 0, "F") + "}";
        answer("paiement/historieque", "[" + payment + "," + payment + "]");
        assertStriped(open(HistoriqueActivity.class, R.id.recycler_view_historique));
    }

    /** Binds one row at an odd then at an even position, as a scrolled list reuses it. */
    @SuppressWarnings("unchecked")
    private static void assertStriped(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // One holder of view type 0 is bound to position 1 and then to position 0, as when a
        // scrolled list reuses it; each bind must set the colour, or the odd-row colour would stay
        // on the even row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(0x10333333, ((CardView) row.itemView).getCardBackgroundColor().getDefaultColor());
        adapter.bindViewHolder(row, 0);
        assertEquals(Color.WHITE, ((CardView) row.itemView).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void emptyFeeListShowsTheEmptyView() {
        // An empty array must swap the list for the empty view.
        answer("inscription_frais", "[]");
        activity = Robolectric.buildActivity(FraisActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.frais_list).getVisibility());
    }

    @Test
    public void historyListsThePayments() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is forced to UTC so the Z timestamp shows as 10:00, and it is restored
        // in finally so other tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            answer("paiement/historieque", "[{'montant':15000,'mode_paiement':'ORANGE MONEY','datePaiement':'2025-10-05T10:00:00Z',"
                    + "'etat':'OK','status':1,'inscription_frais':" + fee(41, 0, "Scolarite") + "}]");
            View row = open(HistoriqueActivity.class, R.id.recycler_view_historique).getChildAt(0);
            assertEquals("/paiement/historieque?annee_scolaire_id=7&parent_id=3&etablissement_id=1", TestServer.path("paiement/"));
            // Amounts use the same space-grouped format and suffix as the fee total.
            assertEquals("15 000F cfa", text(row, R.id.montant));
            // The label joins the fee's libelle and the payment mode in parentheses.
            assertEquals("Scolarite (ORANGE MONEY)", text(row, R.id.libelle));
            assertEquals("05/10/2025 10:00", text(row, R.id.date_paiement));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
