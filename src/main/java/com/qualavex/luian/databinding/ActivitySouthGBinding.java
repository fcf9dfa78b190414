package com.qualavex.luian.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivitySouthGBinding extends ViewDataBinding {
    public ImageView ivArrow;
    public TextView tvHeading;
}
