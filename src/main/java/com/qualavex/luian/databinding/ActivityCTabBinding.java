/*
 * Holds views of one layout: a searchButton view, a RecyclerView and an adLinearLayout container.
 */
package com.qualavex.luian.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivityCTabBinding extends ViewDataBinding {
    public View searchButton;
    public RecyclerView recyclerView;
    public LinearLayout adLinearLayout;
}
