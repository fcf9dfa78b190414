/*
 * Holds views of a map layout: the Baidu MapView, views for map type, own location, panorama and
 * zoom in and out, and a searchBar text. It also holds a linearLayout and texts for latitude,
 * longitude and content.
 */
package com.qualavex.luian.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class FragmentMapBinding extends ViewDataBinding {
    public MapView mapView;
    public View ivMapType;
    public View ivMyLocation;
    public View ivPanorama;
    public View ivMapPlus;
    public View ivMapMinus;
    public TextView searchBar;
    public LinearLayout linearLayout;
    public TextView tvLatitude;
    public TextView tvLongitude;
    public TextView tvContent;
}
