/*
 * Callback interface: implementers receive the selected mode as a String.
 */
package dev.callafen.net.ngsm_app.listener;

public interface ModeSelectListener {
    void onModeSelected(String mode);
}
