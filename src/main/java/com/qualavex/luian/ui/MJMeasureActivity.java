/*
 * Keeps the latest fix from LocationToolActivity. Each button press appends that fix's latitude
 * and longitude to points and recomputes the result. Type 0 sums the distances between consecutive
 * points. Type 1 projects every point onto a flat plane around the first point and applies the
 * shoelace formula to the closed polygon.
 */
package com.qualavex.luian.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.qualavex.luian.databinding.ActivityMjMeasureBinding;
import com.qualavex.luian.netManas.util.PublicUtil;
import com.nnjyhe.gaoqingditu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures, from fixes added with the button, the route's length (type 0) or the enclosed area
 * (type 1).
 */
public class MJMeasureActivity extends LocationToolActivity<ActivityMjMeasureBinding> {
    /**
     * Mean earth radius in metres, used by plane.
     */
    private static final double EARTH_RADIUS = 6371008.8;
    private final List<double[]> points = new ArrayList<>();
    /**
     * Null until the first fix arrives, and addPoint refuses to add a point until then.
     */
    private BDLocation lastFix;
    private int type;

    public static void startIntent(Context context, int type) {
        context.startActivity(new Intent(context, MJMeasureActivity.class).putExtra("type", type));
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_mj_measure;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        setTitle(type == 0 ? "线路测量" : "面积测量");
        viewBinding.btnAdd.setOnClickListener(v -> addPoint());
        // Before any point is added, this shows 0 points with 0.0 m or 0.0 m².
        showResult();
    }

    @Override
    public void onLocation(BDLocation location) {
        lastFix = location;
    }

    private void addPoint() {
        if (lastFix == null) {
            Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        points.add(new double[]{lastFix.getLatitude(), lastFix.getLongitude()});
        showResult();
    }

    private void showResult() {
        String result;
        if (type == 0) {
            double length = 0;
            float[] distance = new float[1];
            for (int i = 1; i < points.size(); i++) {
                Location.distanceBetween(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1], distance);
                length += distance[0];
            }
            // Below 1000 the result is in metres with one decimal, otherwise in kilometres with
            // two, so 1234.5 gives 1.23 km.
            result = length < 1000 ? PublicUtil.round(length, 1) + " m" : PublicUtil.round(length / 1000, 2) + " km";
        } else {
            // Shoelace formula on a local plane through the first point; fine for fields and towns.
            double twice = 0;
            for (int i = 0; i < points.size(); i++) {
                // The modulo joins the last point back to the first. With fewer than three points
                // the terms are zero or cancel in pairs, so the area is 0.
                double[] a = plane(points.get(i)), b = plane(points.get((i + 1) % points.size()));
                twice += a[0] * b[1] - b[0] * a[1];
            }
            double area = Math.abs(twice) / 2;
            result = area < 1e6 ? PublicUtil.round(area, 1) + " m²" : PublicUtil.round(area / 1e6, 2) + " km²";
        }
        viewBinding.tvResult.setText(points.size() + " 个点: " + result);
    }

    private double[] plane(double[] point) {
        double[] origin = points.get(0);
        // x is the longitude difference scaled by the cosine of the origin's latitude, and y is
        // the latitude difference, both in metres. For example, 0.001° of latitude comes to about
        // 111.2 m.
        return new double[]{Math.toRadians(point[1] - origin[1]) * Math.cos(Math.toRadians(origin[0])) * EARTH_RADIUS,
                Math.toRadians(point[0] - origin[0]) * EARTH_RADIUS};
    }
}
