package com.qualavex.luian.netManas.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PublicUtil {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Rounds half up to the given number of decimals.
     */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static boolean isAccredit(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void closeKeyboard(View view, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The absolute value of a coordinate in degrees, minutes and seconds, e.g. 39.5 gives
     * 39°30'0.00".
     */
    public static String latLongitudeTransition(double value) {
        // Rounded to hundredths of a second first, so 59.995" carries into the minutes.
        long hundredths = Math.round(Math.abs(value) * 360000);
        long degrees = hundredths / 360000;
        long minutes = hundredths % 360000 / 6000;
        double seconds = hundredths % 6000 / 100.0;
        return degrees + "°" + minutes + "'" + String.format(java.util.Locale.US, "%.2f", seconds) + "\"";
    }
}
