package app.core.base.util;

import java.util.HashMap;
import java.util.Map;

public class CoordinateUtil {
    private static final double EARTH_RADIUS = 6378137;

    /** Spherical Mercator metres {"x", "y"} of a point given in degrees. */
    public static Map<String, Double> convertToMercator(double lng, double lat) {
        Map<String, Double> map = new HashMap<>();
        map.put("x", EARTH_RADIUS * Math.toRadians(lng));
        map.put("y", EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
        return map;
    }
}
