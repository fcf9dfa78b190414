/*
 * Holds views of one layout: tvCurrent, tvMax and tvMin texts, an ivLevel image, a tvSwitch text,
 * a RecordWaveView and an adContainer frame.
 */
package com.qualavex.luian.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.qualavex.luian.view.RecordWaveView;

/**
 * Views of the layout, bound by id.
 */
public class ActivityFbyBinding extends ViewDataBinding {
    public FrameLayout adContainer;
    public ImageView ivLevel;
    public TextView tvCurrent;
    public TextView tvMax;
    public TextView tvMin;
    public TextView tvSwitch;
    public RecordWaveView waveView;
}
