/*
 * Holds views of one layout: a RecyclerView, a SmartRefreshLayout for pull gestures, a
 * btnSearchAddress view and an adContainer frame.
 */
package com.qualavex.luian.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivityDataListBinding extends ViewDataBinding {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View btnSearchAddress;
    public FrameLayout adContainer;
}
