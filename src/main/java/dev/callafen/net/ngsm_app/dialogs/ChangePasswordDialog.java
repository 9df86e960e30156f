/*
 * Shows a modal dialog with two text fields, the current and the new password, and hands both to
 * the hosting ProfilActivity's changePassword when the user confirms. The factory makes the
 * fragment non-cancelable, so back presses and outside touches leave it open and only its own
 * cancel or confirm buttons close it.
 */
package dev.callafen.net.ngsm_app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import dev.callafen.net.ngsm_app.ProfilActivity;
import dev.callafen.net.ngsm_app.R;

public class ChangePasswordDialog extends AppCompatDialogFragment {


    public static ChangePasswordDialog newInstance() {

        ChangePasswordDialog dialog = new ChangePasswordDialog();
        Bundle args = new Bundle();

        args.putString("title", "Changement de mot de passe");
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.setStyle(STYLE_NO_TITLE, 0);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // The view has no parent until builder.setView places it in the dialog, so a null root is
        // passed.
        View dialogLayout = inflater.inflate(R.layout.change_password_dialog, null);
        EditText oldEditText = dialogLayout.findViewById(R.id.old_editText);
        EditText newEditText = dialogLayout.findViewById(R.id.new_editText);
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
                // Both fields must be non-empty, otherwise a toast asks for input and the dialog
                // stays open. On success the host context is cast to ProfilActivity, so this
                // dialog can only be shown from that activity, and it closes as soon as the call
                // is made, before any result comes back.
                if (!oldEditText.getText().toString().isEmpty() && !newEditText.getText().toString().isEmpty()) {
                    ((ProfilActivity) getContext()).changePassword(oldEditText.getText().toString(), newEditText.getText().toString());
                    getDialog().cancel();
                } else {
                    Toast.makeText(getContext(), "Veuillez bien saisir les champs", Toast.LENGTH_LONG).show();
                }


            }
        });
// Create the AlertDialog object and return it
        return builder.create();
    }


}
