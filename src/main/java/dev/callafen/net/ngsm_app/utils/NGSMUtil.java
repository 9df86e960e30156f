package dev.callafen.net.ngsm_app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.Exercice;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared helpers: the Retrofit client, the user preferences, screen changes and message dialogs.
 */
public class NGSMUtil {

    /**
     * The server's base URL, a setting (system property "ngsm.url") that defaults to the server
     * stand-in on this machine (stubs/ngsm_server.py).
     */
    public static final String NGSM_URL_BASE = System.getProperty("ngsm.url", "http://127.0.0.1:8080/");

    /**
     * Base of the course, exercise and correction files; a File's fileNom is relative to it.
     */
    public static final String NGSM_COURS_URL_BASE = NGSM_URL_BASE + "files/";

    private static final String USER_PREFERENCES = "ngsm_user";

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(NGSM_URL_BASE)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    private static SharedPreferences getUserPreferences(Context context) {
        return context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void saveValueInUserPreferences(Context context, String key, String value) {
        getUserPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * The Auth that LoginActivity saved, or null when nobody is logged in.
     */
    public static Auth getAuthInfos(Context context) {
        return new Gson().fromJson(getUserPreferences(context).getString("authInfos", null), Auth.class);
    }

    public static void disconnectUser(Context context) {
        getUserPreferences(context).edit().clear().apply();
    }

    public static void storeCurrentExo(Context context, Exercice exercice) {
        saveValueInUserPreferences(context, "currentExo", new Gson().toJson(exercice));
    }

    public static Exercice getCurrentExo(Context context) {
        return new Gson().fromJson(getUserPreferences(context).getString("currentExo", null), Exercice.class);
    }

    /**
     * Opens the screen and closes every screen before it, so back does not return to them.
     */
    public static void changeActivityWithNoBack(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void changeActivityWithTheOne(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static void changeActivityWithTheOne(Activity activity, Class<?> target, int requestCode, HashMap<String, Object> extras) {
        Intent intent = new Intent(activity, target);
        for (Map.Entry<String, Object> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), (Serializable) extra.getValue());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void showMessageDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Groups the thousands with a space: 15000 gives "15 000".
     */
    public static String formatNunber(double number) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        return new DecimalFormat("#,##0", symbols).format(number);
    }
}
