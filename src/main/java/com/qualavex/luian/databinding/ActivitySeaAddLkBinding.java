/*
 * Holds views of a search layout: the etSearch input with ivClear and tvSearchs, and the sections
 * resultLayout, resultHeader, emptyLayout and defaultLayout. It also holds a RecyclerView, a
 * SmartRefreshLayout and an adContainer frame.
 */
package com.qualavex.luian.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivitySeaAddLkBinding extends ViewDataBinding {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View ivClear;
    public View tvSearchs;
    public EditText etSearch;
    public View resultLayout;
    public View emptyLayout;
    public View resultHeader;
    public View defaultLayout;
    public FrameLayout adContainer;
}
