/*
 * Shows the parent of the saved account and lets them change the password. onCreate fills the
 * name, address and phone from the stored Auth, and a button opens ChangePasswordDialog. The
 * dialog calls back changePassword, which sends the account id together with both passwords.
 * Success and refusal both end in a dialog with the server's message; a missing body or a failed
 * call shows a connection message instead.
 */
package dev.callafen.net.ngsm_app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dev.callafen.net.ngsm_app.dialogs.ChangePasswordDialog;
import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.models.Parent;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in parent's details, and the change of the account's password through
 * ChangePasswordDialog.
 */
public class ProfilActivity extends AppCompatActivity {

    private ProgressDialog nDialog;

    /**
     * Loaded once in onCreate; it supplies both the displayed parent and the account id sent by
     * changePassword.
     */
    private Auth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil);

        nDialog = new ProgressDialog(this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);

        auth = NGSMUtil.getAuthInfos(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Parent parent = auth.getCompte().getParent();
        ((TextView) findViewById(R.id.nom)).setText(parent.getNom() + " " + parent.getPrenom());
        ((TextView) findViewById(R.id.adresse)).setText(parent.getAdresse());
        ((TextView) findViewById(R.id.telephone)).setText(parent.getTelephone());

        findViewById(R.id.change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag names this dialog inside the FragmentManager.
                ChangePasswordDialog.newInstance().show(getSupportFragmentManager(), "ChangePassword");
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

    /**
     * Called by ChangePasswordDialog with both fields filled in.
     */
    public void changePassword(String oldPassword, String newPassword) {
        // The spinner covers the call; both callbacks dismiss it before their dialog appears.
        nDialog.show();

        UserService.changePassword(auth.getCompte().getId(), oldPassword, newPassword).enqueue(new Callback<NgResponse<Auth>>() {
            @Override
            public void onResponse(Call<NgResponse<Auth>> call, Response<NgResponse<Auth>> response) {
                NgResponse<Auth> ngResponse = response.body();
                nDialog.dismiss();
                // The returned Auth is not read; only the message is shown.
                NGSMUtil.showMessageDialog(ProfilActivity.this, "Information", ngResponse != null ? ngResponse.getMessage() : "Probleme de connexion");
            }

            @Override
            public void onFailure(Call<NgResponse<Auth>> call, Throwable t) {
                nDialog.dismiss();
                NGSMUtil.showMessageDialog(ProfilActivity.this, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
            }
        });
    }
}
