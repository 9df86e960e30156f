/*
 * Login screen that checks that the phone number and password fields are filled, then
 * authenticates through UserService.auth. On an "OK" response, the returned Auth is serialised
 * with Gson and saved in user preferences under "authInfos". InscriptionActivity then opens via
 * NGSMUtil.changeActivityWithNoBack, and any other outcome shows a message dialog. The reset link
 * opens RecuperationPasswordActivity.
 */
package dev.callafen.net.ngsm_app;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private Button login_btn;
    private EditText login , password;
    private TextView resetPassword;

    private ProgressDialog nDialog;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        nDialog = new ProgressDialog(LoginActivity.this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);


        // Must run before the listeners below, because it assigns the views they are attached to.
        initFiels();

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isEmpty does not trim, so a field that holds only spaces passes this check.
                if(!login.getText().toString().isEmpty() && !password.getText().toString().isEmpty())
                    login();

                else
                {
                    Toast toast =  Toast.makeText(LoginActivity.this,"Renseignez les champs",Toast.LENGTH_LONG);
                    // getView() returns null for text toasts on newer Android versions; the guard
                    // then skips the red background and the toast keeps its default style.
                    if (toast.getView() != null) toast.getView().setBackgroundColor(Color.parseColor("#FF0000"));
                    toast.show();
                }
            }
        });

        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NGSMUtil.changeActivityWithTheOne(LoginActivity.this, RecuperationPasswordActivity.class);


            }
        });


    }

    public void initFiels()
    {
        resetPassword = findViewById(R.id.reset);

        login_btn = findViewById(R.id.envoye);

        password = findViewById(R.id.password);

        login = findViewById(R.id.telephone);

    }

    private void login()
    {
        // Both values are read once, when the request starts; edits made while the dialog is
        // showing do not affect it.
        final String motDePasse = password.getText().toString();

        final String telephone = login.getText().toString();

        nDialog.show();

        UserService.auth(telephone,motDePasse).enqueue(new Callback<NgResponse<Auth>>() {
            @Override
            public void onResponse(Call<NgResponse<Auth>> call, Response<NgResponse<Auth>> response) {

                NgResponse<Auth> ngResponse = response.body();

                nDialog.dismiss();

                // A null body, as Retrofit gives for non-success HTTP codes, shows "Probleme de
                // connexion". An explicit non-"OK" status shows the server's message instead.
                if (ngResponse != null && TextUtils.equals(ngResponse.getStatus(),"OK"))
                {
                    Gson gson = new Gson();

                    NGSMUtil.saveValueInUserPreferences(LoginActivity.this,"authInfos", gson.toJson(ngResponse.getResponse()));
                    NGSMUtil.changeActivityWithNoBack(LoginActivity.this,InscriptionActivity.class);

                }
                else
                    NGSMUtil.showMessageDialog(LoginActivity.this,"Information",ngResponse!=null?ngResponse.getMessage():"Probleme de connexion");

            }

            @Override
            public void onFailure(Call<NgResponse<Auth>> call, Throwable t) {
                System.out.println("+=====:"+t);
                nDialog.dismiss();

                // The throwable is only printed to standard output; the dialog shows fixed advice
                // text without the error message.
                NGSMUtil.showMessageDialog(LoginActivity.this,"Problème de connexion","Merci de vérifier votre connexion internet!");


            }
        });


    }

}
