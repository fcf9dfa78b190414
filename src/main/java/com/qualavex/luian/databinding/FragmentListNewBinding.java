/*
 * Holds views of one layout: eight entry texts from tvZnz to tvDCTC, a search text, and a
 * SlidingTabLayout with a ViewPager for tabbed pages.
 */
package com.qualavex.luian.databinding;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class FragmentListNewBinding extends ViewDataBinding {
    public TextView tvZnz;
    public TextView tvHbcl;
    public TextView tvJwd;
    public TextView tvFby;
    public TextView tvXlcl;
    public TextView tvMjcl;
    public TextView tvLD;
    public TextView tvDCTC;
    public TextView search;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
}
