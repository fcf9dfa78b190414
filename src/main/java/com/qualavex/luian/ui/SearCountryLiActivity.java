/*
 * Pages through one country's spots, taking the country id and title from the intent. initView
 * loads page 0 and each load-more asks for the next page. Results come back through NetReqManager
 * on a network thread, are applied on the UI thread and are appended to a two-column grid. Tapping
 * a spot opens its street view, except that a VIP spot shows the VIP dialog when payment is needed
 * and there is no live MAP_VR purchase.
 */
package com.qualavex.luian.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.core.base.callback.DataCallback;

import com.nnjyhe.gaoqingditu.R;
import com.qualavex.luian.databinding.ActivityDataListBinding;
import com.qualavex.luian.n.NetReqManager;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.netManas.common.dto.SearchScenicSpotDto;
import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;
import com.qualavex.luian.netManas.constants.FeatureEnum;
import com.qualavex.luian.ui.activity.BaiduStreetViewActivity;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.qualavex.luian.ui.adapters.SpotAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/** One country's street views, 20 a page, opened like the other spot lists. */
public class SearCountryLiActivity extends BaseActivity<ActivityDataListBinding> implements OnLoadMoreListener {
    private final SpotAdapter adapter = new SpotAdapter(this::open);
    /**
     * Zero-based index of the last requested page. It goes up before each load-more and back down
     * when that load fails.
     */
    private int pageIndex;

    public static void startIntent(Context context, long countryId, String name) {
        Intent intent = new Intent(context, SearCountryLiActivity.class);
        intent.putExtra("cid", countryId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_data_list;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("name"));
        viewBinding.btnSearchAddress.setVisibility(View.GONE);
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off, so only load-more fetches data.
        viewBinding.refreshLayout.setEnableRefresh(false);
        load();
    }

    private void load() {
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setTag("google");
        dto.setInternational(true);
        // Falls back to 0 when the intent has no cid.
        dto.setCountryId(getIntent().getLongExtra("cid", 0));
        dto.setPageIndex(pageIndex);
        dto.setPageSize(20);
        NetReqManager.getStreetListNew(dto, new DataCallback() {
            @Override
            public void onScenicSpotsLoaded(List<ScenicSpotVO> spots) {
                runOnUiThread(() -> {
                    if (spots != null) {
                        adapter.addData(spots);
                        // A full page of 20 may be followed by more, while a shorter page turns
                        // load-more off; 13 spots would turn it off.
                        viewBinding.refreshLayout.setEnableLoadMore(spots.size() >= 20);
                    } else {
                        // Undoes the increment, so the next load-more asks for the same page
                        // again.
                        pageIndex--;
                    }
                    // Runs on both success and failure, so the load-more footer stops in either
                    // case.
                    viewBinding.refreshLayout.finishLoadMore();
                });
            }
        });
    }

    private void open(ScenicSpotVO spot) {
        if (spot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog(0);
        } else {
            BaiduStreetViewActivity.startMe(this, spot);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        load();
    }
}
