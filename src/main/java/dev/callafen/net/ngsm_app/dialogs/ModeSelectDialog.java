/*
 * Lets the user pick one of three payment modes by tapping an image, then passes the chosen mode
 * string to a ModeSelectListener and closes. The listener arrives through the factory and is kept
 * in a plain field; when it is a Fragment it is also registered as target fragment, and
 * onCreateDialog falls back to that target whenever the field is null. The dialog also implements
 * the listener interface itself, forwarding any mode it receives to the stored listener and
 * closing.
 */
package dev.callafen.net.ngsm_app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import dev.callafen.net.ngsm_app.R;
import dev.callafen.net.ngsm_app.listener.ModeSelectListener;

public class ModeSelectDialog extends AppCompatDialogFragment implements ModeSelectListener {

    /**
     * Set only by newInstance or recovered from the target fragment; it is not stored in the
     * arguments bundle, so it is null after the system rebuilds the fragment.
     */
    private ModeSelectListener listener;

    public static ModeSelectDialog newInstance(ModeSelectListener listener) {

        ModeSelectDialog dialog = new ModeSelectDialog();
        Bundle args = new Bundle();

        args.putString("title", "Choisir un mode de paiement");
        dialog.setArguments(args);

        dialog.listener = listener;
        // Kept as target so that the dialog, recreated after a rotation, still reaches it.
        if (listener instanceof Fragment) dialog.setTargetFragment((Fragment) listener, 0);

        dialog.setStyle(STYLE_NO_TITLE, 0);

        return dialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.mode_paiement_dialog, null);
        // A listener that is not a Fragment was never set as target, so in that case this lookup
        // yields null and the field stays null.
        if (listener == null) listener = (ModeSelectListener) getTargetFragment();


        ImageView orangeImageView = dialogLayout.findViewById(R.id.mode_orange);
        ImageView samaImageView = dialogLayout.findViewById(R.id.mode_sama);
        ImageView moovImageView = dialogLayout.findViewById(R.id.mode_moov);

        builder.setView(dialogLayout);


        orangeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each image sends a fixed mode string; PaiementDialog compares these exact
                // strings, so changing one here changes which fee rate and payment branch that
                // mode gets.
                listener.onModeSelected("ORANGE MONEY");
                dismiss();

            }
        });

        samaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onModeSelected("SAMA MONEY");
                dismiss();

            }
        });

        moovImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onModeSelected("MOOV MONEY");
                dismiss();

            }
        });

        return builder.create();
    }


    @Override
    public void onModeSelected(String selectedMode) {
        listener.onModeSelected(selectedMode);
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume, once getDialog has a value; the back key is consumed and dismisses the
        // fragment without sending any mode to the listener.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ModeSelectDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }


}
