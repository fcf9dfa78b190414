// Stand-in for the Baidu panorama SDK, a vendor service that is not served: it asks the street-view
// lookup (qsdata at the point's Mercator x and y, sent to sv.map.baidu.com through Java's http
// proxy setting, which stubs/server answers) whether a panorama lies near the point.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import app.core.base.util.CoordinateUtil;
import com.qualavex.luian.n.HttpManager;

public class PanoramaRequest {
    private static final PanoramaRequest INSTANCE = new PanoramaRequest();

    public static PanoramaRequest getInstance(Context context) {
        return INSTANCE;
    }

    /** Blocks while the lookup runs; a failed request or an empty answer finds no panorama. */
    public BaiduPanoData getPanoramaInfoByLatLon(double longitude, double latitude) {
        Map<String, Double> mercator = CoordinateUtil.convertToMercator(longitude, latitude);
        String url = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1",
                mercator.get("x").intValue(), mercator.get("y").intValue());
        String id = "";
        try {
            JSONArray content = new JSONObject(HttpManager.getInstance().fetch(url, null)).optJSONArray("content");
            JSONObject first = content == null ? null : content.optJSONObject(0);
            id = first == null ? "" : first.optString("ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BaiduPanoData(id);
    }
}
