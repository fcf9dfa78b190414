/*
 * Shows foreign street-view spots grouped by country in a RecyclerView. initViews calls
 * setupRecycler, which builds the adapter with item and group click handlers and then starts
 * loadCountries. The country list leads to one spot request per country, for at most ten
 * countries. Each non-empty answer becomes a StreetGroup appended to the adapter. These callbacks
 * share the adapter, streetItems and the paging fields.
 */
package com.qualavex.luian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.base.callback.DataCallback;
import app.core.base.callback.StringCallback;
import app.core.base.dialog.LoadingDialog;
import common.core.app.callback.StreetGroup;

import com.qualavex.luian.databinding.ItemRecyBinding;
import com.qualavex.luian.dialog.DialogLogHintNew;
import com.qualavex.luian.dialog.DialogVipHint;
import com.qualavex.luian.n.NetReqManager;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.netManas.common.dto.SearchScenicSpotDto;
import com.qualavex.luian.netManas.common.vo.CountryVO;
import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;
import com.qualavex.luian.netManas.constants.FeatureEnum;
import com.qualavex.luian.ui.activity.BaiduStreetViewActivity;
import com.qualavex.luian.ui.adapters.ForeignListAdapter;
import com.nnjyhe.gaoqingditu.R;

import java.util.ArrayList;
import java.util.List;

public class ForeignListFragment extends BaseFragment<ItemRecyBinding> {
    public ForeignListAdapter adapter;

    // 分页参数
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * Holds only the group that seeds the adapter. Later groups go straight to adapter.addData.
     */
    public List<StreetGroup> streetItems = new ArrayList<>();

    public final void setupRecycler() {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new ForeignListAdapter(new ForeignListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ScenicSpotVO data) {
                // A VIP spot is blocked only when payment is required and the MAP_VR feature is
                // not available. Any other spot opens in the street view screen.
                if (data.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                    DialogVipHint vipHint = DialogVipHint.newInstance(null);
                    vipHint.setOnVipClickListener(new StringCallback() {
                        @Override
                        public void onResult(String index) {
                            // Only the "1" choice does anything. A logged-in user, judged by a
                            // non-empty user name, gets a loading dialog; anyone else gets a login
                            // hint whose confirm opens LoginActivity.
                            if (index.equals("1")) {
                                if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                                    LoadingDialog dialog = new LoadingDialog(requireActivity()) {

                                    };
                                    dialog.show();
                                } else {
                                    DialogLogHintNew hintNew = DialogLogHintNew.newInstance();
                                    hintNew.setOnConfirmListener(result -> startLoginActivity(result));
                                    hintNew.show(getChildFragmentManager(), "DialogLogHintNew");
                                }
                            }
                        }

                        private void startLoginActivity(String index) {
                            startActivity(new Intent(requireActivity(), LoginActivity.class));

                        }
                    });
                    vipHint.show(getChildFragmentManager(), "DialogVipHint");
                } else {
                    BaiduStreetViewActivity.startMe(requireActivity(), data);
                }
            }

            @Override
            public void onGroupClick(long streetId, String street) {
                // Group headers open TaTabActivity with that group's id and name.
                TaTabActivity.startIntent(requireActivity(), streetId, street);
            }
        }, requireActivity());
        binding.recyclerView.setAdapter(adapter);
        // Loading starts only after the adapter is set, because the street callbacks skip results
        // while adapter is null.
        loadCountries();
    }

    public final void loadCountries() {
        // Only onCountriesLoaded does any work here; the spot callback is empty.
        NetReqManager.getCouListNet(new DataCallback() {
            @Override
            public void onScenicSpotsLoaded(List<ScenicSpotVO> spots) {

            }
            @Override
            public void onCountriesLoaded(List<CountryVO> countries) {
                // A response that arrives after the fragment is detached is dropped.
                runOnUiThread(() -> {
                    // A null or empty country list loads nothing and leaves the list empty.
                    if (countries != null && countries.size() > 0) {
                        int size = countries.size();
                        // Takes at most the first 10 countries: 25 countries give 10 requests, and
                        // 4 give 4.
                        if (size > 10) {
                            for (int i = 0; i < 10; i++) {
                                loadStreetsForCountry(countries.get(i).getId(), countries.get(i).getName());
                            }
                        } else {
                            for (int i = 0; i < countries.size(); i++) {
                                loadStreetsForCountry(countries.get(i).getId(), countries.get(i).getName());
                            }
                        }
                    }
                });
            }
        });
    }

    public final void loadStreetsForCountry(long countryId, String countryName) {
        // 创建符合API要求的参数对象
        SearchScenicSpotDto searchParams = new SearchScenicSpotDto();
        searchParams.setUserUpload(false);
        searchParams.setKeyword("");
        searchParams.setTag("google");
        searchParams.setInternational(true); // 国外数据
        searchParams.setPageIndex(pageIndex);
        searchParams.setPageSize(pageSize);
        searchParams.setCountryId(countryId);

        // Each country has its own request, and groups are appended in the order their answers are
        // handled, so group order follows that order rather than the country list.
        NetReqManager.getStreetListNew(searchParams, new DataCallback() {
            @Override
            public void onCountriesLoaded(List<CountryVO> countries) {
            }
            @Override
            public void onScenicSpotsLoaded(List<ScenicSpotVO> data) {
                runOnUiThread(() -> {
                    addStreets(data, countryName, countryId);
                });
            }

            private void addStreets(List<ScenicSpotVO> streets, String countryName, long countryId) {
                // A country with no spots adds no group.
                if (streets == null || streets.isEmpty()) {
                    return;
                }
                StreetGroup group=new StreetGroup();
                if (adapter != null) {
                    // The first group to arrive seeds the adapter through setData with
                    // streetItems. Every later group is appended with addData.
                    if (adapter.getItemCount() == 0) {
                        group.streets = streets;
                        group.name = countryName;
                        group.id =countryId;
                        streetItems.add(group);
                        adapter.setData(streetItems);
                    } else {
                        group.streets = streets;
                        group.name = countryName;
                        group.id =countryId;
                        adapter.addData(group);
                    }
                }
            }
        });
    }


    @Override
    public boolean isEventBusEnabled() {
        return false;
    }


    @Override
    public int getContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.item_recy;
    }

    @Override
    public void initViews() {
        // Building the list also starts the first network load.
        setupRecycler();
    }

    @Override
    public boolean needsLoadingHelper() {
        return false;
    }

}
