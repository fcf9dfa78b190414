package com.qualavex.luian.databinding;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivityHbclBinding extends ViewDataBinding {
    public TextView tvAltitude;
}
