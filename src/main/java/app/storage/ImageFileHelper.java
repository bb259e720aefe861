/*
 * Builds timestamped PNG file names from the current time and writes debug messages to the Android
 * log under a fixed tag.
 */
package app.storage;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ImageFileHelper {
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyMMdd_HHmmss", Locale.US);

    public static String createImageFileName() {
        Date date = new Date();
        // Names have second precision, so two calls within the same second return identical names.
        return "img_" + timestampFormat.format(date) + ".png";
    }

    public static void logDebug(String s) {
        Log.d("Angel: File H", s);
    }
}
