/*
 * Holds views of one layout: ivBack, axis texts tvX, tvY and tvZ, and texts for total, max, min
 * and status.
 */
package com.qualavex.luian.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivityMagneticBinding extends ViewDataBinding {
    public ImageView ivBack;
    public TextView tvX;
    public TextView tvY;
    public TextView tvZ;
    public TextView tvTotal;
    public TextView tvMax;
    public TextView tvMin;
    public TextView tvStatus;
}
