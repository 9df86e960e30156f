/*
 * Formats a Date as day/month/year with 24-hour hours and minutes, in the French locale.
 */
package dev.callafen.net.ngsm_app.utils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    public static String transformDateToString(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE).format(date);
    }
}
