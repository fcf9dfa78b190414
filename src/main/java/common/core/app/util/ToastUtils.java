/*
 * Shows a toast straight away, from a string resource or from given text, for the given duration.
 */
package common.core.app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showError(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
