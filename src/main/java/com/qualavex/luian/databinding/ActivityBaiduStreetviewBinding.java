package com.qualavex.luian.databinding;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivityBaiduStreetviewBinding extends ViewDataBinding {
}
