/*
 * Collects an amount, a payment mode and a payer phone number, shows the transaction fee as the
 * amount changes, and submits a payment for the fee item held in the Session under
 * "inscriptionFrais" through UserService.payeFraisBymontant. Typing in the amount field and
 * choosing a mode in ModeSelectDialog both recompute the shared fields montant and rap, with a fee
 * rate of 0.035 for one mode and 0.02 for any other. The confirm button checks phone, mode and
 * amount, then sends the request with the integer part of rap as the fee and reports the server's
 * answer through NGSMUtil.showMessageDialog.
 */
package dev.callafen.net.ngsm_app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import dev.callafen.net.ngsm_app.R;
import dev.callafen.net.ngsm_app.listener.ModeSelectListener;
import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.InscriptionFrais;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.models.PaiementFrais;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaiementDialog extends AppCompatDialogFragment implements ModeSelectListener {
    private AlertDialog progressDialog;
    /**
     * Read from the Session in newInstance and read again on each confirm, so whichever fee item
     * is stored at that moment is the one paid.
     */
    private InscriptionFrais inscriptionFrais;
    private ProgressDialog nDialog;
    private String selectedMode;
    /**
     * modeSpinner is an EditText used as a button: its key listener is removed, a tap opens the
     * mode picker, and its text holds either the placeholder or the chosen mode string.
     */
    private EditText modeSpinner, numeroPayeur;
    private Activity activity;
    private Auth auth;
    /**
     * Last amount parsed from the amount field; it keeps its previous value when the field becomes
     * empty or too long, and stays 0 until a valid amount is typed.
     */
    long montant;
    TextView montantTextView;
    /**
     * Fee computed from montant and the rate of the current mode; only its digits before the
     * decimal point are displayed and sent.
     */
    private double rap = 0;

    public static PaiementDialog newInstance() {
        PaiementDialog dialog = new PaiementDialog();
        Bundle args = new Bundle();

        args.putString("title", "Faites votre paiement");
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.inscriptionFrais = ((InscriptionFrais) Session.getAttribut("inscriptionFrais"));
        dialog.setStyle(STYLE_NO_TITLE, 0);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.paiement_dialog, null);
        activity = getActivity();
        EditText montant_editText = dialogLayout.findViewById(R.id.montant_editText);

        montantTextView = dialogLayout.findViewById(R.id.amount_textView);
        modeSpinner = dialogLayout.findViewById(R.id.mode_spinner);
        // With no key listener the field cannot be typed into, so the mode can only come from the
        // picker.
        modeSpinner.setKeyListener(null);
        modeSpinner.setVisibility(View.INVISIBLE);

        numeroPayeur = dialogLayout.findViewById(R.id.numero_editText);

        nDialog = new ProgressDialog(getContext());
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);

        // The logged-in account from NGSMUtil.getAuthInfos supplies its parent's phone as the
        // default payer number.
        auth = NGSMUtil.getAuthInfos(getActivity());

        //récupérer les info du parent
        numeroPayeur.setText(auth.getCompte().getParent().getTelephone());

        montant_editText
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // At most 8 characters keeps the value far inside long range, so
                        // Long.parseLong cannot overflow. Example: 10000 with the 0.035 mode gives
                        // rap 350.0, whose text "350.0" splits on the dot into "350", shown as
                        // "Frais de la transaction: 350F CFA"; with another mode 10000 * 0.02
                        // gives 200.0 and "200".
                        if (!montant_editText.getText().toString().equalsIgnoreCase("") && montant_editText.getText().toString().length() <= 8) {


                            montant = Long.parseLong(montant_editText.getText().toString());
                            if (modeSpinner.getText().toString().equalsIgnoreCase("ORANGE MONEY")) {

                                rap = montant * 0.035;
                                String[] split = ("" + rap).split("\\.");
                                montantTextView.setText("Frais de la transaction: " + split[0] + "F CFA");

                            } else {
                                rap = montant * 0.02;
                                String[] split = ("" + rap).split("\\.");
                                montantTextView.setText("Frais de la transaction: " + split[0] + "F CFA");
                                System.out.println("Frais " + rap);

                            }

                        } else {
                            // This toast fires on every change that leaves the field empty or too
                            // long, including clearing it, and montant and the fee text keep their
                            // earlier values.
                            Toast.makeText(getContext(), "Veuillez  saisir un montant valide (1 à 8 chiffres)", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
        builder.setView(dialogLayout);
        dialogLayout.findViewById(R.id.dialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                getDialog().cancel();
            }
        });

        dialogLayout.findViewById(R.id.dialogConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local string shadows the montant field; the raw text, not the parsed
                // number, is what gets sent.
                String montant = montant_editText.getText().toString();
                // The fee comes from rap as last computed by typing or by mode selection, cut at
                // the decimal point, so 123.45 is sent as "123".
                String[] split = ("" + rap).split("\\.");

                inscriptionFrais = ((InscriptionFrais) Session.getAttribut("inscriptionFrais"));

                // Checks run in the order phone, mode, amount, and only the first failing one is
                // reported; a phone number shorter than 8 characters is rejected.
                if (numeroPayeur.getText().toString().length() < 8) {
                    Toast.makeText(getContext(), "Veuillez bien saisir vos  chiffres", Toast.LENGTH_LONG).show();

                } else if (modeSpinner.getText().toString().equals("**** Choississez ***")) {
                    Toast.makeText(getContext(), "Veuillez choisir un mode de paiement", Toast.LENGTH_LONG).show();

                } else if (montant.equalsIgnoreCase("") || montant.length() > 8) {
                    Toast.makeText(getContext(), "Veuillez  saisir un montant valide (1 à 8 chiffres)", Toast.LENGTH_LONG).show();

                } else {


                    // For the mode tested here, a top-level status "OK" is not enough: the nested
                    // response must also have etat "OK", and status 1 closes the form while status
                    // 0 only shows the message and keeps the form open for another try.
                    if (modeSpinner.getText().toString().equalsIgnoreCase("SAMA MONEY")) {
                        nDialog.show();


                        // The parent id comes from the fee item's inscription and student, not
                        // from the logged-in account, while the payer number comes from the form.
                        Call<NgResponse<PaiementFrais>> apiCall = UserService.payeFraisBymontant(inscriptionFrais.getInscription().getEleve().getParent().getId(), montant, inscriptionFrais.getId(), modeSpinner.getText().toString(), numeroPayeur.getText().toString(), split[0]);
                        apiCall.enqueue(new Callback<NgResponse<PaiementFrais>>() {
                            @Override
                            public void onResponse(Call<NgResponse<PaiementFrais>> call, Response<NgResponse<PaiementFrais>> response) {
                                NgResponse<PaiementFrais> data = response.body();
                                // Closed before any branch runs, so the progress dialog never
                                // stays up once an answer arrives.
                                nDialog.dismiss();
                                if (data != null && TextUtils.equals(data.getStatus(), "OK")) {

                                    if (data.getMessage() != null && TextUtils.equals(data.getResponse().getEtat(), "OK") && data.getResponse().getStatus() == 1) {

                                        // getDialog can be null if this fragment was dismissed
                                        // while the request was in flight, hence the check.
                                        if (getDialog() != null) getDialog().cancel();
                                        NGSMUtil.showMessageDialog(activity, "Information", data.getMessage());

                                    } else if (data.getMessage() != null && TextUtils.equals(data.getResponse().getEtat(), "OK") && data.getResponse().getStatus() == 0) {

                                        NGSMUtil.showMessageDialog(activity, "Information", data.getMessage());


                                    } else {

                                        NGSMUtil.showMessageDialog(activity, "Information", data != null ? data.getMessage() : "Probleme de connexion");
                                    }


                                } else {

                                    // Retrofit gives a null body for a non-success HTTP code, and
                                    // that case is reported as a connection problem.
                                    NGSMUtil.showMessageDialog(activity, "Information", data != null ? data.getMessage() : "Probleme de connexion");
                                }
                            }

                            @Override
                            public void onFailure(Call<NgResponse<PaiementFrais>> call, Throwable t) {
                                nDialog.dismiss();

                                // onFailure covers network errors and responses that could not be
                                // converted; the throwable's message is shown followed by a hint
                                // to check the connection.
                                NGSMUtil.showMessageDialog(activity, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
                            }
                        });


                    } else {
                        // Every other mode treats a top-level status "OK" as success, showing the
                        // server message and then closing the form.
                        nDialog.show();
                        Call<NgResponse<PaiementFrais>> apiCall = UserService.payeFraisBymontant(inscriptionFrais.getInscription().getEleve().getParent().getId(), montant, inscriptionFrais.getId(), modeSpinner.getText().toString(), numeroPayeur.getText().toString(), split[0]);
                        apiCall.enqueue(new Callback<NgResponse<PaiementFrais>>() {
                            @Override
                            public void onResponse(Call<NgResponse<PaiementFrais>> call, Response<NgResponse<PaiementFrais>> response) {
                                NgResponse<PaiementFrais> data = response.body();
                                nDialog.dismiss();
                                if (data != null && TextUtils.equals(data.getStatus(), "OK")) {
                                    NGSMUtil.showMessageDialog(activity, "Information", data.getMessage());
                                    if (getDialog() != null) getDialog().cancel();

                                } else {

                                    NGSMUtil.showMessageDialog(activity, "Information", data != null ? data.getMessage() : "Probleme de connexion");
                                }
                            }

                            @Override
                            public void onFailure(Call<NgResponse<PaiementFrais>> call, Throwable t) {
                                nDialog.dismiss();

                                NGSMUtil.showMessageDialog(activity, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
                            }
                        });


                    }
                }
            }
        });
        modeSpinner.setVisibility(View.VISIBLE);
        modeSpinner.setText("**** Choississez ***");
        // Mode choice stays in ModeSelectDialog, which calls back onModeSelected on this fragment.
        modeSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModeSelectDialog();

            }
        });

// Create the AlertDialog object and return it
        return builder.create();
    }

    private void showModeSelectDialog() {

        // Passing this fragment also registers it as target, so the picker can reach it again
        // after it is recreated.
        ModeSelectDialog modeSelectDialog = ModeSelectDialog.newInstance(this);
        modeSelectDialog.show(getActivity().getSupportFragmentManager(), "select_mode");
    }


    private void showProgressDialog(boolean isVisible) {
        if (isVisible) {
            if (progressDialog == null)
                progressDialog = new SpotsDialog.Builder().setContext(getContext()).setMessage("Chargement en cours...").setCancelable(false).build();

            progressDialog.show();

        } else {
            if (progressDialog == null) {
                return;
            }

            progressDialog.dismiss();
        }
    }


    /**
     * Updates the mode text and recomputes rap from the last parsed montant, so choosing a mode
     * after typing updates the fee, while before any amount it shows 0. The payer field is made
     * visible only on the 0.02 branch.
     */
    @Override
    public void onModeSelected(String selectedMode) {
        this.selectedMode = selectedMode;
        modeSpinner.setText(this.selectedMode);

        if (modeSpinner.getText().toString().equalsIgnoreCase("ORANGE MONEY")) {
            rap = montant * 0.035;
            String[] split = ("" + rap).split("\\.");
            montantTextView.setText("Frais de la transaction: " + split[0] + "F CFA");

        } else {
            rap = montant * 0.02;
            String[] split = ("" + rap).split("\\.");
            montantTextView.setText("Frais de la transaction: " + split[0] + "F CFA");
            System.out.println("Frais " + rap);
            numeroPayeur.setVisibility(View.VISIBLE);
        }
    }
}
