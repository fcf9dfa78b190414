package com.qualavex.luian.databinding;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class FragmentMineBinding extends ViewDataBinding {
    public TextView tvUser;
    public TextView tvFeedback;
    public TextView tvAgreement;
    public TextView tvPrivacy;
}
