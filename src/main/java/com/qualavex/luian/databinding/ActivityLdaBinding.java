package com.qualavex.luian.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivityLdaBinding extends ViewDataBinding {
    public ImageView ivArrow;
    public TextView tvLatitude;
    public TextView tvLongitude;
    public TextView tvHeading;
}
