/*
 * Password recovery screen. The send button checks that the phone field is not empty, then
 * resetPassword posts the number through UserService and shows the server's reply message in a
 * dialog. An empty field only raises a Toast and sends nothing. A missing body or a failed call
 * shows a connection message instead. No saved login or Session data is read.
 */
package dev.callafen.net.ngsm_app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for a forgotten password of the account with the phone number typed in, then
 * shows the server's answer.
 */
public class RecuperationPasswordActivity extends AppCompatActivity {

    /**
     * Spinner shown while the request is in flight.
     */
    private ProgressDialog nDialog;

    private EditText telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperation_password);

        nDialog = new ProgressDialog(this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        telephone = findViewById(R.id.telephone);

        findViewById(R.id.envoye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A field holding only spaces counts as filled, since isEmpty does not trim.
                if (!telephone.getText().toString().isEmpty())
                    resetPassword(telephone.getText().toString());
                else
                    Toast.makeText(RecuperationPasswordActivity.this, "Renseignez les champs", Toast.LENGTH_LONG).show();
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
     * numero is the field's text exactly as typed, with no trimming or formatting.
     */
    private void resetPassword(String numero) {
        nDialog.show();

        UserService.resetPassword(numero).enqueue(new Callback<NgResponse<Auth>>() {
            @Override
            public void onResponse(Call<NgResponse<Auth>> call, Response<NgResponse<Auth>> response) {
                NgResponse<Auth> ngResponse = response.body();
                // Dismissed before the dialog so the two do not overlap; success and refusal both
                // show only the server's message.
                nDialog.dismiss();
                NGSMUtil.showMessageDialog(RecuperationPasswordActivity.this, "Information", ngResponse != null ? ngResponse.getMessage() : "Probleme de connexion");
            }

            @Override
            public void onFailure(Call<NgResponse<Auth>> call, Throwable t) {
                nDialog.dismiss();
                NGSMUtil.showMessageDialog(RecuperationPasswordActivity.this, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
            }
        });
    }
}
