/*
 * Builds a page with eight tool buttons, a search button and a four-tab ViewPager of
 * MainListListDataFragment pages made with types 0 to 3. onClick maps each tool's view id to its
 * activity. The five tools that need location first call checkGpsEnabled(), which on API 23 and
 * above shows a dialog leading to the location settings when GPS is off. Only after that do they
 * ask PermissionHelper for the location group, and they start the screen in onGranted. The tvFby
 * button checks its two permissions directly and, if either is missing, shows a dialog whose
 * confirm button runs requestRecordPermission, which hands its result to handlePermissionResult.
 */
package com.qualavex.luian.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import common.widget.dialog.AlertDialog2;

import app.randomname.GpsUtils;
import app.randomname.PermissionGroup;
import app.randomname.PermissionHelper;
import c.n.a.a_2;
import c.n.a.b;

import com.qualavex.luian.databinding.FragmentListNewBinding;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.netManas.util.PublicUtil;
import com.nnjyhe.gaoqingditu.R;

import java.util.ArrayList;
import java.util.List;

public class MainListFragment extends BaseFragment<FragmentListNewBinding> implements View.OnClickListener {
    /**
     * Page fragments in tab order, paired with tabTitles by index. Each initViews call appends
     * four more, while MyPagerAdapter2 only ever shows the first four.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * One title per page: title i labels the page created with newInstance(i).
     */
    public String[] tabTitles = new String[]{"探索", "国内街景", "国外景点", "VR全景"};

    private void handlePermissionResult(a_2 permission) throws Throwable {
        // Starts DecibelMeterActivity only when the result's b field is true; otherwise the tap
        // ends with nothing shown.
        if (permission.b) {
            startActivity(new Intent(requireActivity(), DecibelMeterActivity.class));
        }
    }

    /**
     * Reached from the confirm button of the decibel meter dialog. It requests
     * DecibelMeterActivity.PERMISSIONS_RECORD and hands the result to handlePermissionResult.
     */
    private boolean requestRecordPermission(View view) {
        new b(this).q(DecibelMeterActivity.PERMISSIONS_RECORD).w(this::handlePermissionResult);
        return true;
    }

    @Override
    public void initViews() {
        // The eight tool buttons share onClick, which tells them apart by view id, while the
        // search button gets its own listener.
        binding.tvZnz.setOnClickListener(this);
        binding.tvHbcl.setOnClickListener(this);
        binding.tvJwd.setOnClickListener(this);
        binding.tvFby.setOnClickListener(this);
        binding.tvXlcl.setOnClickListener(this);
        binding.tvMjcl.setOnClickListener(this);
        binding.tvLD.setOnClickListener(this);
        binding.tvDCTC.setOnClickListener(this);
        binding.search.setOnClickListener(v -> openSearchAddress(v));
        // Shown only when CacheUtils.isNeedPay() is true. INVISIBLE rather than GONE keeps its
        // space in the layout.
        binding.search.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.INVISIBLE);
        // Type 0 is the mixed tab, 1 domestic, 2 foreign and 3 VR, as handled in
        // MainListListDataFragment.loadData.
        fragments.add(MainListListDataFragment.newInstance(0));
        fragments.add(MainListListDataFragment.newInstance(1));
        fragments.add(MainListListDataFragment.newInstance(2));
        fragments.add(MainListListDataFragment.newInstance(3));
        MyPagerAdapter2 adapter = new MyPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.tabLayout.setViewPager(binding.viewPager, tabTitles);
        // A limit of 4 exceeds the 3 neighbours that any of the 4 pages can have, so every list
        // page stays created with its loaded items and page counter when tabs change.
        binding.viewPager.setOffscreenPageLimit(4);

    }


    /**
     * Returns the prebuilt fragments by position. getCount is fixed at 4, so the list must hold at
     * least four entries or getItem throws IndexOutOfBoundsException.
     */
    public static class MyPagerAdapter2 extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public MyPagerAdapter2(FragmentManager fragmentManager, List<Fragment> list) {
            super(fragmentManager);
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 4;
        }

    }

    private boolean openLocationSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started for a result with request code 9007, so the return from the settings screen can
        // be told apart from other results.
        startActivityForResult(intent, 9007);
        return true;
    }


    public static MainListFragment newInstance() {
        return new MainListFragment();
    }

    private void openSearchAddress(View view) {
        AddressLKSearchActivity.startIntent(requireActivity(), 1);
    }

    @Override
    public int getContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_list_new;
    }

    @Override
    public void onClick(View view) {
        // An id not matched below does nothing.
        int id = view.getId();
        // tvDCTC and tvZnz open their screens with no GPS or permission check.
        if (id == R.id.tvDCTC) {
            startActivity(new Intent(requireActivity(), TcyActivity.class));
        } else if (id == R.id.tvLD) {
            // A false result means a dialog was just shown, so no permission request is made and
            // the user has to tap again after turning GPS on.
            if (checkGpsEnabled()) {
                PermissionHelper.request(this, "GPS雷达", PermissionGroup.LOCATION, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), LdaActivity.class));
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        } else if (id == R.id.tvMjcl) {
            if (checkGpsEnabled()) {
                PermissionHelper.request(this, "线路测量", PermissionGroup.LOCATION, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // In this branch the test is always true, so type is 1. The tvXlcl branch
                        // below repeats the expression and gets 0, so the two buttons open
                        // MJMeasureActivity with different type values.
                        int type = view.getId() == R.id.tvMjcl ? 1 : 0;
                        MJMeasureActivity.startIntent(requireActivity(), type);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        } else if (id == R.id.tvJwd) {
            if (checkGpsEnabled()) {
                PermissionHelper.request(this, "经纬度", PermissionGroup.LOCATION, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), JwdActivity.class));
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        } else if (id == R.id.tvZnz) {
            startActivity(new Intent(requireActivity(), SouthGActivity.class));
        } else if (id == R.id.tvHbcl) {
            if (checkGpsEnabled()) {
                PermissionHelper.request(this, "海拔测量", PermissionGroup.LOCATION, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), HBClActivity.class));
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        } else if (id == R.id.tvXlcl) {
            if (checkGpsEnabled()) {
                PermissionHelper.request(this, "线路测量", PermissionGroup.LOCATION, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        int type = view.getId() == R.id.tvMjcl ? 1 : 0;
                        MJMeasureActivity.startIntent(requireActivity(), type);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        } else if (id == R.id.tvFby) {
            // Opens the meter directly only when RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are both
            // granted. If either is missing, the dialog explains why and its positive button calls
            // requestRecordPermission.
            if (PublicUtil.isAccredit(requireActivity(), Manifest.permission.RECORD_AUDIO)
                    && PublicUtil.isAccredit(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startActivity(new Intent(requireActivity(), DecibelMeterActivity.class));
            } else {
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.setTitle("权限请求");
                builder.configTitle(params -> params.bold = true);
                builder.setWidth(0.5f);
                builder.setText("分贝仪功能需要用到麦克风录音权限和文件存储权限才可以正常使用，请授予权限，感谢您的支持!");
                builder.setNegative("取消", null);
                builder.setPositive("授权", v -> requestRecordPermission(v));
                builder.show(getChildFragmentManager());
            }
        }


    }

    /**
     * Below API 23 it returns true without looking at GPS. On 23 and above it returns false and
     * shows a dialog when GpsUtils reports GPS off, and that dialog's positive button calls
     * openLocationSettings. Callers treat false as a signal to stop.
     */
    public final boolean checkGpsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 对于6.0以上的版本，需要检查GPS服务是否开启
            if (!GpsUtils.isGpsEnabled(requireActivity())) {
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.setTitle("提示");
                builder.configTitle(params -> params.bold = true);
                builder.setWidth(0.5f);
                builder.setText("您的GPS未打开，某些功能不能使用，请打开GPS");
                builder.setNegative("暂不", null);
                builder.setPositive("打开", v -> openLocationSettings(v));
                builder.show(getChildFragmentManager());
                return false;
            }
        }
        return true;
    }
}
