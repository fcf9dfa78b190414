/*
 * Shows one tab of scenic spots in a two-column grid, picking its source from the type argument: 3
 * loads VR spots, 2 foreign, 1 domestic, and 0 mixes up to six from each of the three. A page
 * counter drives paging: onLoadMore raises it and calls loadData again. Each single-source
 * callback appends what came back, keeps load-more on only after a full page of 20, and lowers the
 * counter when the list is null. Every DataRepository callback posts its work with runOnUiThread
 * before touching the adapter or binding. A tapped spot goes through openScenicSpot, which may
 * show the host's VIP dialog instead of the street view screen.
 */
package com.qualavex.luian.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.core.base.callback.DataCallback;
import app.core.base.data.DataRepository;
import app.randomname.GpsUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.qualavex.luian.databinding.FragmentItemListTransBinding;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.netManas.common.vo.CountryVO;
import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;
import com.qualavex.luian.netManas.constants.FeatureEnum;
import com.qualavex.luian.ui.activity.BaiduStreetViewActivity;
import com.qualavex.luian.ui.adapters.InternalListLeftAdapter;
import com.nnjyhe.gaoqingditu.R;

import java.util.List;

public class MainListListDataFragment extends BaseFragment<FragmentItemListTransBinding> implements OnLoadMoreListener {
    /**
     * Zero-based page index passed to every DataRepository call, starting at 0 for the first load.
     */
    public int page = 0;
    /**
     * Defaults to 1 but is overwritten whenever arguments exist. Bundle.getInt returns 0 for a
     * missing key, so arguments without "type" give the mixed tab rather than 1.
     */
    public int type = 1;
    public InternalListLeftAdapter leftAdapter;
    public DataRepository dataRepo;

    @Override
    public void initViews() {
        setupViews();
    }

    public final void setupViews() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        // A new repository is made per setupViews call, and every load in loadData goes through
        // this instance.
        dataRepo = new DataRepository();

        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off. Load-more starts on for types 1 to 3 and off for type 0, and no
        // type 0 callback turns it back on.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(type != 0);

        // Clicks on a spot in the adapter come back to openScenicSpot.
        leftAdapter = new InternalListLeftAdapter(this::openScenicSpot);
        binding.recyclerView.setAdapter(leftAdapter);

        // Initial load, with page still 0.
        loadData();
    }

    private void openScenicSpot(ScenicSpotVO spot) {
        // Blocks a spot only when all three conditions hold: it is VIP, payment is needed, and
        // CacheUtils.canUse(FeatureEnum.MAP_VR) is false. For example, a VIP spot opens directly
        // while isNeedPay() is false. A blocked spot shows the VIP dialog through the host and
        // returns without opening anything; the host must be a MainActivity, or the cast throws
        // ClassCastException.
        if (spot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.showVipDialog(0);
            }
            return;
        }
        BaiduStreetViewActivity.startMe(requireActivity(), spot);
    }

    @Override
    public int getContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_item_list_trans;
    }

    /**
     * Stores n under the "type" key in the arguments, which setupViews reads back.
     */
    @NonNull
    public static MainListListDataFragment newInstance(int n) {
        MainListListDataFragment fragment = new MainListListDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", n);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean needsLoadingHelper() {
        return false;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Requests only the current page and appends the result. Nothing here clears leftAdapter, so
     * running it twice for the same page shows those items twice.
     */
    public final void loadData() {
        if (type == 3) {// VR全景
            dataRepo.loadVr(new DataCallback() {

                @Override
                public void onScenicSpotsLoaded(List<ScenicSpotVO> spots) {
                    // A response that arrives after the fragment is detached is dropped.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (spots != null) {
                                if (spots.size() > 0) {
                                    leftAdapter.appendData(spots);
                                }
                                // Passes true only when a full page of 20 arrived. For example, 20
                                // items gives true and 13 gives false. A null list leaves the
                                // earlier state, and its page is asked for again on the next
                                // load-more.
                                binding.refreshLayout.setEnableLoadMore(spots.size() >= 20);
                            } else {
                                page--;
                            }
                            // Called on both the null and non-null paths, so the load-more footer
                            // always leaves its loading state once a response arrives.
                            binding.refreshLayout.finishLoadMore();
                        }
                    });
                }

                @Override
                public void onCountriesLoaded(List<CountryVO> countries) {

                }
            }, page);
        } else if (type == 2) {// 国外景点
            dataRepo.loadForeign(new DataCallback() {
                @Override
                public void onScenicSpotsLoaded(List<ScenicSpotVO> spots) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (spots != null) {
                                if (spots.size() > 0) {
                                    leftAdapter.appendData(spots);
                                }
                                // Same full-page rule of 20 as the VR branch, so a short page
                                // turns load-more off, and a null list is handled the same way
                                // too.
                                binding.refreshLayout.setEnableLoadMore(spots.size() >= 20);
                            } else {
                                page--;
                            }
                            binding.refreshLayout.finishLoadMore();
                        }
                    });
                }

                @Override
                public void onCountriesLoaded(List<CountryVO> countries) {

                }
            }, page);
        } else if (type == 1) {// 国内街景
            dataRepo.loadDomestic(new DataCallback() {
                // Domestic version of the same handling, run on the UI thread through the lambda
                // in onScenicSpotsLoaded.
                private void showList(List<ScenicSpotVO> spots) {
                    if (spots != null) {
                        if (spots.size() > 0) {
                            leftAdapter.appendData(spots);
                        }
                        binding.refreshLayout.setEnableLoadMore(spots.size() >= 20);
                    } else {
                        page--;
                    }
                    binding.refreshLayout.finishLoadMore();
                }

                @Override
                public void onScenicSpotsLoaded(List<ScenicSpotVO> spots) {
                    runOnUiThread(() -> showList(spots));
                }

                @Override
                public void onCountriesLoaded(List<CountryVO> countries) {

                }
            }, page);
        } else {// 探索 (混合展示前6条)
            // The explore tab fires three independent loads and appends up to 6 spots from each,
            // so each round adds at most 18. The order between sources depends on which response
            // arrives first. These callbacks never call finishLoadMore().
            dataRepo.loadDomestic(new DataCallback() {
                private void showLimitedList(List<ScenicSpotVO> spots) {
                    if (leftAdapter != null && spots != null && spots.size() > 0) {
                        // Capped at six: 9 spots go through GpsUtils.takeFirst(spots, 6), while 4
                        // spots are appended unchanged. A null or empty list appends nothing and
                        // changes no state.
                        List<ScenicSpotVO> presentSpots = spots.size() >= 6 ? GpsUtils.takeFirst(spots, 6) : spots;
                        leftAdapter.appendData(presentSpots);
                    }
                }

                @Override
                public void onScenicSpotsLoaded(List<ScenicSpotVO> spots) {
                    runOnUiThread(() -> showLimitedList(spots));
                }

                @Override
                public void onCountriesLoaded(List<CountryVO> countries) {
                    // Not used for this method
                }
            }, page);

            dataRepo.loadForeign(new DataCallback() {
                @Override
                public void onScenicSpotsLoaded(List<ScenicSpotVO> spots) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (leftAdapter != null) {
                                if (spots != null && spots.size() > 0) {

                                    // Same six-item cap as the domestic call, with the test
                                    // reversed: a list under 6 is passed as is, and 6 or more goes
                                    // through takeFirst.
                                    List<ScenicSpotVO> presentSpots = spots.size() < 6 ? spots : GpsUtils.takeFirst(spots, 6);

                                    leftAdapter.appendData(presentSpots);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onCountriesLoaded(List<CountryVO> countries) {

                }
            }, page);

            dataRepo.loadVr(new DataCallback() {

                @Override
                public void onScenicSpotsLoaded(List<ScenicSpotVO> spots) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (leftAdapter != null) {
                                if (spots != null && spots.size() > 0) {

                                    List<ScenicSpotVO> presentSpots = spots.size() < 6 ? spots : GpsUtils.takeFirst(spots, 6);

                                    leftAdapter.appendData(presentSpots);
                                }
                            }

                        }
                    });
                }

                @Override
                public void onCountriesLoaded(List<CountryVO> countries) {

                }
            }, page);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before loading, so the first load-more after the initial page 0 asks for page 1.
        page++;
        loadData();
    }
}
