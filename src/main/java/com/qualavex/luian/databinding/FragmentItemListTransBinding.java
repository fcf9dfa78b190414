/*
 * Holds two views of one layout: a RecyclerView and a SmartRefreshLayout.
 */
package com.qualavex.luian.databinding;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class FragmentItemListTransBinding extends ViewDataBinding {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
}
