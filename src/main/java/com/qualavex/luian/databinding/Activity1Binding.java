package com.qualavex.luian.databinding;

import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class Activity1Binding extends ViewDataBinding {
    public FrameLayout adContainer;
}
