package com.qualavex.luian.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivityMjMeasureBinding extends ViewDataBinding {
    public TextView tvResult;
    public Button btnAdd;
}
