/*
 * Static helpers: whether the GPS provider is switched on, and a fresh copy of a list's first
 * items.
 */
package app.randomname;

import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class GpsUtils {

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * A new list of the first count items.
     */
    public static <T> List<T> takeFirst(List<T> list, int count) {
        // Math.min caps count at the list size, so asking for 5 of 3 items gives all 3. A negative
        // count makes subList throw.
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }
}
