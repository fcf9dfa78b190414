package com.qualavex.luian.databinding;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ItemRecyBinding extends ViewDataBinding {
    public RecyclerView recyclerView;
}
