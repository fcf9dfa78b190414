/*
 * Searches street-view spots by keyword in one of three modes picked by the "type" extra, shows
 * them in a grid, and opens a tapped spot in BaiduStreetViewActivity. Requests go out through
 * StreetViewListAPI, and their answers come back as EventBus events handled on the main thread. At
 * start-up requestData fills ListCache with an unfiltered first page when the mode's cache key is
 * empty. search sends the keyword with pageIndex, and getSearchStreetListEvent either replaces or
 * appends the adapter contents and switches between the result and empty layouts. pageIndex and
 * the searching flag are shared by search, onLoadMore and both event handlers.
 */
package com.qualavex.luian.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.appkit.base.cache.ListCache;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.google.gson.reflect.TypeToken;
import com.qualavex.luian.bean.event.StreetMessageEvent;
import com.qualavex.luian.databinding.ActivitySeaAddLkBinding;
import com.qualavex.luian.n.StreetViewListAPI;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.netManas.PagedList;
import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;
import com.qualavex.luian.netManas.constants.FeatureEnum;
import com.qualavex.luian.netManas.util.PublicUtil;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.qualavex.luian.ui.activity.BaiduStreetViewActivity;
import com.qualavex.luian.ui.adapters.AddLKSearchAdapter;
import com.qualavex.luian.ui.adapters.InternallListAdapter;
import com.qualavex.luian.ui.adapters.OutAdd2Adapter;
import com.nnjyhe.gaoqingditu.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressLKSearchActivity extends BaseActivity<ActivitySeaAddLkBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener{
    private InternallListAdapter internallListAdapter;
    private AddLKSearchAdapter addLKSearchAdapter;
    private OutAdd2Adapter outAdd2Adapter;
    private int type = 1;
    private int pageIndex = 0;
    private boolean searching;

    @Override
    public boolean isAdControlEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    private void initRecyclerView() {
        // Every mode starts with two columns, and type 2 then swaps in a three-column manager once
        // its adapter is set.
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Any type other than 1 or 2 gets AddLKSearchAdapter, while requestData and search send
        // "baidu" for any type other than 2 or 3, so type 4 would pair AddLKSearchAdapter with the
        // baidu tag.
        if (type == 1){
            internallListAdapter = new InternallListAdapter(this::openSpot);
            viewBinding.recyclerView.setAdapter(internallListAdapter);
        }else if (type == 2){
            outAdd2Adapter = new OutAdd2Adapter(this::openSpot);
            viewBinding.recyclerView.setAdapter(outAdd2Adapter);
            viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        }else {
            addLKSearchAdapter = new AddLKSearchAdapter(this::openSpot);
            viewBinding.recyclerView.setAdapter(addLKSearchAdapter);
        }
        viewBinding.refreshLayout.setOnRefreshListener(this);
        viewBinding.refreshLayout.setOnLoadMoreListener(this);
        // Pull-down refresh is turned off, so only the load-more gesture at the bottom pages this
        // list.
        viewBinding.refreshLayout.setEnableRefresh(false);
    }
    
    private void initSearchViews() {
        viewBinding.ivClear.setOnClickListener(this);
        viewBinding.tvSearchs.setOnClickListener(this);
        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the field does not
                // shift as it appears.
                viewBinding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Emptying the field brings back the default layout but leaves the adapter's old
                // results in place for the next search to replace.
                if (s.length() == 0) {
                    viewBinding.resultLayout.setVisibility(View.GONE);
                    viewBinding.emptyLayout.setVisibility(View.GONE);
                    viewBinding.resultHeader.setVisibility(View.GONE);
                    viewBinding.defaultLayout.setVisibility(View.VISIBLE);
                }else {
                    viewBinding.defaultLayout.setVisibility(View.GONE);
                }
            }
        });
        viewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Enter check covers keyboards that send a key event instead of the Done
                // action, and event may be null when only the action fires.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //隐藏键盘
                    PublicUtil.closeKeyboard(viewBinding.etSearch, AddressLKSearchActivity.this);
                    search(false);
                    return true;
                }
                return false;
            }
        });
    }

    private void requestData() {
        String key;
        if (type == 2){
            key = "worldStreet";
        }else if (type == 3){
            key = "720yunStreet";
        }else {
            key = "baiduStreet";
        }
        // The anonymous TypeToken carries the generic List<ScenicSpotVO> type so ListCache can
        // rebuild the stored list.
        List<ScenicSpotVO> list = ListCache.get(key, new TypeToken<List<ScenicSpotVO>>() {}.getType());
        // A network request goes out only when nothing is cached under the mode's key, asking for
        // page 0 with an empty keyword.
        if (list == null || list.isEmpty()){
            showProgress();
            // The third argument is true only for type 2, alongside the "google" tag.
            StreetViewListAPI.getStreetListNew("", type == 2 ? "google" : type == 3 ? "720yun" : "baidu",type == 2,0,new StreetMessageEvent.StreetViewListSearchRecommendMessageEvent());
        }
    }

    /**
     * Stores the recommendation page under the same mode key that requestData checks, so later
     * launches skip the request; it also clears searching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.StreetViewListSearchRecommendMessageEvent event) {
        hideProgress();
        searching = false;
        if (event != null){
            PagedList pagedListResponse = event.response.getData();
            if (pagedListResponse != null && pagedListResponse.getContent() != null) {
                List<ScenicSpotVO> streetViewList = pagedListResponse.getContent();
                String key;
                if (type == 2){
                    key = "worldStreet";
                }else if (type == 3){
                    key = "720yunStreet";
                }else {
                    key = "baiduStreet";
                }
                ListCache.put(key,streetViewList);
            }
        }
    }

    /**
     * loadMore true keeps the current pageIndex; false restarts at page 0.
     */
    private void search(boolean loadMore) {
        if (!loadMore){
            pageIndex = 0;
        }
        String searchKeyWord = viewBinding.etSearch.getText().toString();
        // pageIndex has already been reset by then, so a blank or whitespace-only keyword still
        // leaves a fresh search at page 0.
        if (TextUtils.isEmpty(searchKeyWord.trim())) return;
        // While one search is out a second one is dropped, so responses cannot arrive out of order
        // for the same page counter.
        if(searching) return;
        searching = true;
        showProgress();
        StreetViewListAPI.getStreetListNew(searchKeyWord,type == 2 ? "google" : type == 3 ? "720yun" : "baidu",type == 2,pageIndex,new StreetMessageEvent.SearchStreetViewListMessageEvent());
    }

    /**
     * initView reads this extra and falls back to 1 when it is missing.
     */
    public static void startIntent(Context context,int type) {
        Intent intent = new Intent(context, AddressLKSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchStreetListEvent(StreetMessageEvent.SearchStreetViewListMessageEvent event) {
        hideProgress();
        searching = false;
        if (event != null){
            PagedList pagedListResponse = event.response.getData();
            if(pagedListResponse != null && pagedListResponse.getContent() != null){
                List<ScenicSpotVO> streetViewList = pagedListResponse.getContent();
                // Page 0 replaces the adapter contents; any later page is appended after what is
                // already shown.
                if (pageIndex == 0){
                    if (type == 1)internallListAdapter.setData(streetViewList);
                    else if (type == 2)outAdd2Adapter.setData(streetViewList);
                    else addLKSearchAdapter.setData(streetViewList);
                }else {
                    if (type == 1)internallListAdapter.addData(streetViewList);
                    else if (type == 2)outAdd2Adapter.addData(streetViewList);
                    else addLKSearchAdapter.addData(streetViewList);
                }
                if (streetViewList != null){
                    // An empty first page hides the results and shows the empty layout; an empty
                    // later page keeps the results already shown.
                    boolean hasResults = streetViewList.size() > 0 || pageIndex > 0;
                    viewBinding.resultLayout.setVisibility(hasResults ?View.VISIBLE : View.GONE);
                    viewBinding.emptyLayout.setVisibility(hasResults ? View.GONE : View.VISIBLE);
                    viewBinding.resultHeader.setVisibility(hasResults ? View.VISIBLE : View.GONE);
                    // A full page of 20 or more keeps load-more on; a shorter page, such as 12
                    // items, means the list is exhausted and turns it off.
                    viewBinding.refreshLayout.setEnableLoadMore(streetViewList.size() >= 20);
                }
            } else {
                // The failed page is asked for again on the next load-more.
                pageIndex--;
            }
            // Both indicators are stopped on success and on failure so the refresh layout never
            // stays in its loading state.
            viewBinding.refreshLayout.finishLoadMore();
            viewBinding.refreshLayout.finishRefresh();
        }
    }

    //该适配器请求跳转
    public void openSpot(ScenicSpotVO scenicSpotVO) {
        // The VIP dialog appears only when the spot is VIP, payment is needed and MAP_VR is not
        // usable. Otherwise the spot opens in BaiduStreetViewActivity.
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)){
            showVipDialog(0);
        }else {
            BaiduStreetViewActivity.startMe(AddressLKSearchActivity.this,scenicSpotVO);
        }
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_sea_add_lk;
    }

    @Override
    public void initView() {
        super.initView();
        // Without the extra the screen runs in type 1 mode.
        if (getIntent() != null){
            type = getIntent().getIntExtra("type",1);
        }
        // Type 1 and 2 each have their own title, and every other value gets the third one.
        setTitle(type == 1 ? "国内街景" : type == 2 ? "全球街景" : "VR全景");
        initRecyclerView();
        initSearchViews();
        // The foreign-list fragment sits inside defaultLayout, so it is what type 2 shows while
        // the search box is empty.
        if (type == 2) {
            getSupportFragmentManager().beginTransaction().add(R.id.defaultLayout, new ForeignListFragment()).commit();
        }
        requestData();
    }

    @Override
    public void onRightImageClick(View view) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A search that would send nothing (blank keyword, or a request still out) keeps the page.
        if (searching || TextUtils.isEmpty(viewBinding.etSearch.getText().toString().trim())) {
            refreshLayout.finishLoadMore();
            return;
        }
        // The page is advanced before the request; if the response brings no content, the event
        // handler steps it back.
        pageIndex+=1;
        search(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts at the first page.
        pageIndex = 0;
        search(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is shown again on every resume, including a return from the street-view screen.
        adControl.showAd(viewBinding.adContainer,this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                // Clearing the text triggers afterTextChanged, which hides the results and shows
                // the default layout again.
                viewBinding.etSearch.setText("");
                break;
            case R.id.tvSearchs:
                // Tapping the search button always starts a new search at page 0.
                search(false);
                break;
        }
    }
}
