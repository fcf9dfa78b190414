/*
 * Hosts MainListFragment, MapFragment and MyMineFragment as three pages of a ViewPager2 with
 * swiping turned off. Taps on the containers linClick0, linClick1 and linClick2 are therefore the
 * only way to change page. A tap sets the pager's current item, and then setTab() restyles every
 * tab's icon and label from getCurrentItem(). Separately, the page-change callback registered in
 * setTabLayout() restyles the status bar for the selected page. Each onResume() calls the
 * inherited adControl.showAd with the binding's ad container, and leaving takes two back presses
 * within 1500 ms.
 */
package com.qualavex.luian.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.core.base.callback.DataCallback;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.qualavex.luian.databinding.Activity1Binding;
import com.qualavex.luian.n.NetReqManager;
import com.qualavex.luian.netManas.common.vo.CountryVO;
import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.qualavex.luian.ui.adapters.InternalListLeftAdapter;
import com.qualavex.luian.ui.adapters.TwoAdapter;
import com.qualavex.luian.ui.fragment.MapFragment;
import com.nnjyhe.gaoqingditu.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<Activity1Binding> implements View.OnClickListener {
    /**
     * Wall-clock time in milliseconds of the last back press that showed the toast. It starts at
     * 0, so the first press always lands in the toast branch.
     */
    private long time;
    private ImageView mImg0, mImg1, mImg2;
    private TextView mTv0, mTv1, mTv2;
    /**
     * Pages in tab order. MyPagerAdapter keeps a reference to this same list, so indexes 0, 1 and
     * 2 here are the page numbers used by onClick, setTab and onPageSelected.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPager2 viewPager2;
    private InternalListLeftAdapter mAdapterGn, mAdapterTS, mAdapterVR;
    private TwoAdapter mAdapterGW;

    private boolean mFlagTop = true;
    private boolean mFlagResume;
    private int mFlagIsScrolled = 1;
    public float x1 = 0;
    public float x2 = 0;
    public float y1 = 0;
    public float y2 = 0;
    private BaseBinderAdapter adapters;

    @Override
    public boolean isAdControlEnabled() {
        return true;
    }

    @Override
    public void initView() {
        try {
            // Only checks whether the class getPackageName() + ".wxapi.WXPayEntryActivity" can be
            // loaded. If loading fails, the stack trace is printed and an alert dialog is shown,
            // and setup continues either way.
            Class.forName(getPackageName() + ".wxapi.WXPayEntryActivity");
        } catch (Exception e) {
            e.printStackTrace();
            new AlertDialog.Builder(this).setMessage("还未添加微信支付").create().show();
        }
        // All three tab containers share this activity as their listener, and onClick tells them
        // apart by view id.
        findViewById(R.id.linClick1).setOnClickListener(this);
        findViewById(R.id.linClick2).setOnClickListener(this);
        findViewById(R.id.linClick0).setOnClickListener(this);

        mImg1 = findViewById(R.id.imgIcon1);
        mImg2 = findViewById(R.id.imgIcon2);
        mImg0 = findViewById(R.id.imgIcon0);

        mTv1 = findViewById(R.id.tv1);
        mTv2 = findViewById(R.id.tv2);
        mTv0 = findViewById(R.id.tv0);

        viewPager2 = findViewById(R.id.view_pager);

        initViewPager();
        setTabLayout();
    }

    private void initViewPager() {
        mFragments.add(MainListFragment.newInstance());
        mFragments.add(MapFragment.newInstance());
        mFragments.add(MyMineFragment.newInstance());

        MyPagerAdapter adapter = new MyPagerAdapter(this);
        adapter.setFragments(mFragments);
        viewPager2.setAdapter(adapter);
        // A limit of 3 covers every neighbour that any of the 3 pages can have, so all pages stay
        // created and keep their state across tab changes.
        viewPager2.setOffscreenPageLimit(3);
        // With user input off, the setCurrentItem calls in onClick are the only page changes.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setCurrentItem(0);
    }

    private void setTabLayout() {
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages 0 and 2 get a white status bar with dark text. Page 1 gets a transparent
                // bar, and only when isImmersionBarEnabled() returns true.
                if (position == 0 || position == 2) {
                    ImmersionBar.with(MainActivity.this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
                } else {
                    if (isImmersionBarEnabled()) ImmersionBar.with(MainActivity.this).transparentStatusBar().statusBarDarkFont(true).init();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Serves the prebuilt fragments instead of constructing new ones: createFragment returns the
     * list entry at that position. getItemCount is 0 until setFragments is called.
     */
    public class MyPagerAdapter extends FragmentStateAdapter {
        public List<Fragment> fragments;

        public MyPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public void setFragments(List<Fragment> list) {
            this.fragments = list;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }


    @Override
    public void onBackPressed() {
        // A press more than 1500 ms after the stored time records the new time and only shows the
        // toast, while a press within 1500 ms goes to the default back handling. Example: presses
        // at t=10000 and t=11200 are 1200 ms apart, so the second one exits.
        if (System.currentTimeMillis() - time > 1500) {
            time = System.currentTimeMillis();
            Toast.makeText(this, R.string.zayctccx, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_1;
    }

    @Override
    public void onClick(View v) {
        // Each branch sets the page before calling setTab(), since setTab reads the selection back
        // through getCurrentItem().
        int id = v.getId();
        if (id == R.id.linClick0) {
            viewPager2.setCurrentItem(0);
            setTab();
        } else if (id == R.id.linClick1) {
            viewPager2.setCurrentItem(1);
            setTab();
        } else if (id == R.id.linClick2) {
            viewPager2.setCurrentItem(2);
            setTab();
        }
    }


    /**
     * Gives the selected tab the #367DEF text colour and its plain icon, and gives the other two
     * #7B818E and their _nor icons. It is private and called only from onClick.
     */
    private void setTab() {
        if (viewPager2 != null) {
            mImg0.setImageResource(viewPager2.getCurrentItem() == 0 ? R.mipmap.main_map_icon0 : R.mipmap.main_map_icon0_nor);
            mTv0.setTextColor(viewPager2.getCurrentItem() == 0 ? Color.parseColor("#367DEF") : Color.parseColor("#7B818E"));

            mTv1.setTextColor(viewPager2.getCurrentItem() == 1 ? Color.parseColor("#367DEF") : Color.parseColor("#7B818E"));
            mImg1.setImageResource(viewPager2.getCurrentItem() == 1 ? R.mipmap.main_map_icon1 : R.mipmap.main_map_icon1_nor);

            mTv2.setTextColor(viewPager2.getCurrentItem() == 2 ? Color.parseColor("#367DEF") : Color.parseColor("#7B818E"));
            mImg2.setImageResource(viewPager2.getCurrentItem() == 2 ? R.mipmap.main_map_icon2 : R.mipmap.main_map_icon2_nor);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mFlagResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so showAd is called again each time the activity comes back to the
        // foreground.
        adControl.showAd(viewBinding.adContainer, this);
        mFlagResume = true;
    }

    private void work() {
        // Requests the country list. The result is posted with runOnUiThread before it reaches
        // mAdapterGW, and a null or empty list leaves the adapter's data as it was.
        NetReqManager.getCouListNet(new DataCallback() {

            @Override
            public void onCountriesLoaded(List<CountryVO> countries) {
                MainActivity.this.runOnUiThread(() -> showCountries(countries));
            }

            @Override
            public void onScenicSpotsLoaded(List<ScenicSpotVO> spots) {
                // Not used in this activity
            }

            private void showCountries(List<CountryVO> countries){
                if (countries != null && countries.size()>0){
                    mAdapterGW.setData(MainActivity.this,countries);
                }

            }


        });
    }

}
