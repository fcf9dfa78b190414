/*
 * Shows a four-column grid of countries fetched through NetReqManager.getCouListNet and opens
 * SearCountryLiActivity for the tapped country. initView builds the adapter and wires the grid
 * before loadCountries starts the request, so the reply has an adapter to fill. The callback hands
 * the list to the main thread, where showCountries stores it in dataAll and fills the adapter. A
 * search button, shown only when CacheUtils.isNeedPay() is true, opens AddressLKSearchActivity,
 * and a banner is shown on each resume.
 */
package com.qualavex.luian.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.core.base.adapter.binder.CountryItemBinder;
import app.core.base.callback.DataCallback;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.qualavex.luian.databinding.ActivityCTabBinding;
import com.qualavex.luian.n.NetReqManager;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.netManas.common.vo.CountryVO;
import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.qualavex.luian.view.SpacesItemDecoration;
import com.nnjyhe.gaoqingditu.R;

import java.util.List;

public class TaTabActivity extends BaseActivity<ActivityCTabBinding> {

    private List<CountryVO> dataAll;
    private BaseBinderAdapter adapters;

    /**
     * Puts the id under "cid" and the name under "name"; this class never reads them back.
     */
    public static void startIntent(Context context, long id, String name) {
        Intent intent = new Intent(context, TaTabActivity.class);
        intent.putExtra("cid", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_c_tab;
    }

    @Override
    public void initView(){
        super.initView();
        // BaseActivity overrides setTitle to write only into the tvTitle view, if the layout has
        // one.
        setTitle("更多国家");
        // BaseActivity.onCreate runs its own ImmersionBar setup after initView returns, when
        // isImmersionBarEnabled is true.
        if (isImmersionBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        adapters = new BaseBinderAdapter();
        adapters.addItemBinder(CountryVO.class, new CountryItemBinder(this::onCountryClick));
        viewBinding.searchButton.setOnClickListener(this::openAddressSearch);
        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        viewBinding.searchButton.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.INVISIBLE);
        viewBinding.recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        // setPadding takes pixels, so the grid is inset 20 px on the left to go with the 20 passed
        // to SpacesItemDecoration.
        viewBinding.recyclerView.setPadding(20,0,0,0);
        viewBinding.recyclerView.setLayoutManager(gridLayoutManager);
        viewBinding.recyclerView.setAdapter(adapters);
        loadCountries();
    }

    private void onCountryClick(CountryVO country) {
        SearCountryLiActivity.startIntent(this, country.getId(), country.getName());
    }

    private void loadCountries() {
        NetReqManager.getCouListNet(new DataCallback() {
            @Override
            public void onCountriesLoaded(List<CountryVO> countries) {
                // runOnUiThread keeps every adapter change on the main thread, whichever thread
                // delivers the callback.
                runOnUiThread(() -> showCountries(countries));
            }

            @Override
            public void onScenicSpotsLoaded(List<ScenicSpotVO> scenicSpots) {
            }
        });
    }

    private void showCountries(List<CountryVO> countries) {
        // The reply can arrive after the user has left the screen; a finishing activity skips the
        // update.
        if (isFinishing()) {
            return;
        }
        // A null list leaves everything unchanged; an empty list is stored in dataAll but leaves
        // the adapter's current items in place.
        if (countries != null) {
            this.dataAll = countries;
            if (dataAll.size() > 0) {
                adapters.setList(dataAll);
            }
        }
    }

    private void openAddressSearch(View view) {
        AddressLKSearchActivity.startIntent(this, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adControl exists only because isAdControlEnabled returns true.
        adControl.showBanner(viewBinding.adLinearLayout, this);
    }

    @Override
    public boolean isAdControlEnabled() {
        return true;
    }

}
