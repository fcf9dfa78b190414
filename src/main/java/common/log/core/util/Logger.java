/*
 * Writes a debug-level message to Android's log under the tag Logger.
 */
package common.log.core.util;

import android.util.Log;

public class Logger {

    public static void log(String message) {
        Log.d("Logger", message);
    }
}
