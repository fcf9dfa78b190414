package com.qualavex.luian.databinding;

import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivityGisBinding extends ViewDataBinding {
    public FrameLayout adContainer;
}
