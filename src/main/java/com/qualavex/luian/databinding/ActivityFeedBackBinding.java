/*
 * Holds views of a feedback form: the etContent input, the tvCount text, a btnSubmit text and an
 * adContainer.
 */
package com.qualavex.luian.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivityFeedBackBinding extends ViewDataBinding {
    public FrameLayout adContainer;
    public EditText etContent;
    public TextView tvCount;
    public TextView btnSubmit;
}
