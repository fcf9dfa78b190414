/*
 * Lists user-uploaded baidu street-view spots one page at a time, fetched through NetReqManager
 * with a DataCallback whose results are handed to the UI thread before the adapter is touched.
 * Load-more advances pageIndex and requests again, and a page shorter than 20 items switches
 * load-more off. Tapping a VIP spot while payment is needed and MAP_VR is unavailable opens a
 * LoadingDialog if a user name is stored, or otherwise a login hint that leads to LoginActivity.
 * Every other tap opens the spot in BaiduStreetViewActivity. A button, shown only when payment is
 * needed, opens AddressLKSearchActivity in type 1 mode.
 */
package com.qualavex.luian.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.base.callback.DataCallback;
import app.core.base.dialog.LoadingDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.qualavex.luian.databinding.ActivityDataListBinding;
import com.qualavex.luian.dialog.DialogLogHintNew;
import com.qualavex.luian.n.NetReqManager;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.netManas.common.dto.SearchScenicSpotDto;
import com.qualavex.luian.netManas.common.vo.CountryVO;
import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;
import com.qualavex.luian.netManas.constants.FeatureEnum;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.qualavex.luian.ui.activity.BaiduStreetViewActivity;
import com.qualavex.luian.ui.adapters.HomeTownAdapter;
import com.nnjyhe.gaoqingditu.R;

import java.util.List;

public class DataListActivity extends BaseActivity<ActivityDataListBinding> implements OnLoadMoreListener{
    private HomeTownAdapter mAdapter;
    private int pageIndex = 0;
    private LoadingDialog mVipDialog;
    @Override
    public boolean isAdControlEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    private void initRecyclerView() {
        mAdapter = new HomeTownAdapter(new HomeTownAdapter.ItemClickListener() {
            // The tag from the hint dialog is not used; confirming always opens LoginActivity.
            private void goLogin(String tag) {//跳转登录页面
                Intent intent = new Intent(DataListActivity.this, LoginActivity.class);
                startActivity(intent);
            }
            @Override
            public void onItemClick(ScenicSpotVO scenicSpotVO) {
                if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)){
                    // A stored non-empty user name is what counts as logged in here.
                    if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())){//登陆后开通
                        // A new dialog is built for each such tap and kept in mVipDialog.
                        mVipDialog = new LoadingDialog(DataListActivity.this);
                        if (!mVipDialog.isShowing()){
                            mVipDialog.show();
                        }
                    }else {//登录前提示登陆
                        DialogLogHintNew loginHint = DialogLogHintNew.newInstance();
                        loginHint.setOnConfirmListener(tag -> goLogin(tag));
                        loginHint.show(getSupportFragmentManager(), "DialogLogHintNew");
                    }
                }else {
                    BaiduStreetViewActivity.startMe(DataListActivity.this, scenicSpotVO);
                }
            }
        });
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(mAdapter);
        viewBinding.refreshLayout.setOnLoadMoreListener(this);
        viewBinding.refreshLayout.setEnableRefresh(false);
        // Load-more starts enabled and the first response decides whether it stays on.
        viewBinding.refreshLayout.setEnableLoadMore(true);
    }

    private void requestData() {
        showProgress();
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        // Asks for user uploads with the baidu tag and no keyword at the current page.
        dto.setUserUpload(true);
        dto.setKeyword("");
        dto.setTag("baidu");
        dto.setPageIndex(pageIndex);
        NetReqManager.getStreetListNew(dto, new DataCallback() {
            @Override
            public void onScenicSpotsLoaded(List<ScenicSpotVO> streetViewList) {
                // showList changes views, so it is posted through runOnUiThread.
                runOnUiThread(() -> showList(streetViewList));
            }

            @Override
            public void onCountriesLoaded(List<CountryVO> countryInfos) {

            }
            private void showList(List<ScenicSpotVO> streetViewList){
                // Progress is hidden even when the list is null, and in that case the adapter is
                // left unchanged and the failed page is asked for again on the next load-more.
                hideProgress();
                if (streetViewList != null){
                    if (pageIndex == 0){
                        mAdapter.setNewData(streetViewList);
                    }else {
                        mAdapter.addData(streetViewList);
                    }
                    // For example, 20 items keep load-more on, while 7 turn it off because the
                    // list has ended.
                    viewBinding.refreshLayout.setEnableLoadMore(streetViewList.size() >= 20);
                } else {
                    pageIndex--;
                }
                // The load-more indicator is stopped whether the page arrived or not.
                viewBinding.refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * The type extra is written, but initView does not read it and the title is fixed.
     */
    public static void startIntent(Context context,int type) {
        Intent intent = new Intent(context, DataListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("家乡街景");
        initRecyclerView();
        requestData();
        // INVISIBLE keeps the button's space in the layout when payment is not needed.
        viewBinding.btnSearchAddress.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.INVISIBLE);
        viewBinding.btnSearchAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 makes the search screen use the baidu tag and InternallListAdapter.
                AddressLKSearchActivity.startIntent(DataListActivity.this,1);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Each load-more moves to the next page before requesting it, and showList steps it back
        // when the result is null.
        pageIndex+=1;
        requestData();
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_data_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is shown again on every resume.
        adControl.showAd(viewBinding.adContainer,this);
    }
}
