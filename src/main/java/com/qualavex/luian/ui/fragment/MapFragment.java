/*
 * Shows a map fragment that locates the user, centres the map on the first valid fix and limits
 * deep zoom behind a paid feature. onMapLoaded starts the location chain: GPS and permission
 * checks lead to startLocation, whose listener hands each fix to handleLocation and then to the
 * shared MyApplication location and a PositionEvent. needsInitialZoom and awaitingFirstFix decide
 * whether a fix moves the camera, and moveToCurrentLocation re-arms the second flag. Lifecycle
 * callbacks forward to the MapView and pause or resume the location client and orientation helper.
 */
package com.qualavex.luian.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.log.core.util.Logger;
import app.core.base.dialog.LoadingDialog;
import common.base.app.dialog.MapTypeDialog;
import common.widget.dialog.AlertDialog2;
import common.config.core.store.AppConfig;

import app.randomname.GpsUtils;
import app.randomname.OrientationHelper;
import app.randomname.PermissionGroup;
import app.randomname.PermissionHelper;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.qualavex.luian.MyApplication;
import com.qualavex.luian.bean.event.PositionEvent;
import com.qualavex.luian.databinding.FragmentMapBinding;
import com.qualavex.luian.dialog.DialogLogHintNew;
import com.qualavex.luian.netManas.AppExecutors;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.netManas.constants.FeatureEnum;
import com.qualavex.luian.netManas.util.PublicUtil;
import com.qualavex.luian.netManas.util.SharePreferenceUtils;
import com.qualavex.luian.ui.BaseFragment;
import com.qualavex.luian.ui.DataListActivity;
import com.qualavex.luian.ui.LoginActivity;
import com.qualavex.luian.ui.AddressLKSearchActivity;
import com.nnjyhe.gaoqingditu.R;

import org.greenrobot.eventbus.EventBus;

public class MapFragment extends BaseFragment<FragmentMapBinding> implements BaiduMap.OnMapLoadedCallback, View.OnClickListener, OrientationHelper.OrientationListener {

    /**
     * True until the first valid fix has been handled; handleLocation then applies zoom 15 once
     * and clears it, so later re-centring keeps the user's zoom.
     */
    public boolean needsInitialZoom = true;
    /**
     * Street-view lookup client, used from a background thread by fetchStreetView.
     */
    public PanoramaRequest panoramaRequest;
    public LoadingDialog loadingDialog;
    public OrientationHelper orientationHelper;
    public BaiduMap baiduMap;
    public LocationClient locationClient;
    public BMapManager mapManager = null;
    /**
     * Null until the first street-view lookup succeeds, then 1 if the fixed point has street view
     * and 0 if not.
     */
    public Integer panoramaState;
    /**
     * While true, the next valid fix re-centres the map and adds a marker. handleLocation clears
     * it and moveToCurrentLocation sets it again.
     */
    public boolean awaitingFirstFix = true;
    /**
     * Last choice made in MapTypeDialog, passed back as its preselection. The default 1 matches
     * the setMapType(1) in initViews.
     */
    public int mapTypeIndex = 1;
    public BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        // Enforces the zoom gate only after a gesture or animation ends. The snap back to 15 ends
        // with zoom 15, which is not above 17, so it does not open the dialog again.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            Logger.log("map.zoom = " + mapStatus.zoom);
            // Gate applies only in pay mode and only when the MAP_VR feature is not usable.
            // Example: zoom 18 without the feature animates back to 15 and shows the unlock
            // dialog.
            if (mapStatus.zoom > 17) {
                try {
                    if (CacheUtils.isNeedPay()) {
                        if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                            MapFragment.this.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
                            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                            builder.setTitle("VIP会员专享");
                            builder.configTitle(params -> params.bold = true);
                            builder.setWidth(0.5f);
                            builder.setText("继续放大地图，请解锁VIP会员");
                            builder.setNegative("取消", null);
                            builder.setPositive("解锁", view -> {
                                // A stored user name means a logged-in user, who gets the loading
                                // dialog. Otherwise a login hint is shown whose confirm button
                                // opens LoginActivity.
                                if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                                    showLoadingDialog();
                                } else {
                                    DialogLogHintNew loginHint = DialogLogHintNew.newInstance();
                                    loginHint.setOnConfirmListener(s -> {
                                        MapFragment.this.startActivity(new Intent(MapFragment.this.requireActivity(), LoginActivity.class));
                                    });
                                    loginHint.show(MapFragment.this.getChildFragmentManager(), "DialogLogHintNew");
                                }
                                return true;
                            });
                            builder.show(getChildFragmentManager());
                        }
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
    };

    /**
     * Builds the fragment with isSearchWorld set to false in its arguments.
     */
    public static MapFragment newInstance() {
        Bundle bundle = new Bundle();
        MapFragment fragment = new MapFragment();
        bundle.putBoolean("isSearchWorld", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9007 is the request code used by openLocationSettings, so this runs on return from the
        // system location settings and asks for the permission set before starting location.
        if (requestCode == 9007) {
            PermissionHelper.request(this, "地图", PermissionHelper.PERMISSIONS, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    MapFragment.this.startLocation();
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    @Override
    public int getContentLayout(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return R.layout.fragment_map;
    }

    @Override
    public void initViews() {
        // Needs requireActivity, so it must run while the fragment is attached.
        panoramaRequest = PanoramaRequest.getInstance(requireActivity());
        orientationHelper = new OrientationHelper(requireActivity());
        orientationHelper.setOnOrientationListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.ivMyLocation.setOnClickListener(this);
        binding.ivPanorama.setOnClickListener(this);
        binding.ivMapPlus.setOnClickListener(this);
        binding.ivMapMinus.setOnClickListener(this);
        binding.linearLayout.setVisibility(AppConfig.isShowLayout() ? View.VISIBLE : View.INVISIBLE);
        binding.mapView.showZoomControls(false);
        baiduMap = binding.mapView.getMap();
        // Starts in map type 1, the same value as mapTypeIndex's default, so the type dialog's
        // first preselection matches the map.
        baiduMap.setMapType(1);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapLoadedCallback(this);
        if (!TextUtils.isEmpty(AppConfig.getContent())) {
            binding.tvContent.setText(AppConfig.getContent());
        }
        // The search bar is shown only in pay mode, so the address search can be reached only
        // there.
        binding.searchBar.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);

        binding.searchBar.setOnClickListener(v -> openAddressSearch(v));
    }

    private void openAddressSearch(View view) {
        AddressLKSearchActivity.startIntent(requireActivity(), 1);
    }

    @Override
    public boolean needsLoadingHelper() {
        return false;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Runs before super.onCreate and uses the application context rather than the activity.
        initMapManager(MyApplication.getInstance());
        super.onCreate(bundle);
    }

    /**
     * Reuses an existing manager and calls init on every call. The init callback ignores its
     * state, so only a false return is reported, as a long toast.
     */
    public void initMapManager(Context context) {
        if (mapManager == null) {
            mapManager = new BMapManager(context);
        }
        if (!mapManager.init(state -> {
        })) {
            Toast.makeText(MyApplication.getInstance()
                    , "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each call builds a new LocationClient and registers a fresh listener. The option requests
     * bd09ll coordinates with GPS, a fix every 10000 ms, altitude, address, location description
     * and device direction.
     */
    public void startLocation() {
        //定位初始化
        try {
            locationClient = new LocationClient(MyApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        //设置定位模式，默认高精度
        //LocationClientOption.LocationMode.Hight_Accuracy：高精度；
        //LocationClientOption.LocationMode. Battery_Saving：低功耗；
        //LocationClientOption.LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回结果类型， gcj02：国测局加密经纬度坐标；bd09ll：百度加密经纬度坐标；bd09：百度加密墨卡托坐标
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setScanSpan(10000);
        option.setIsNeedAltitude(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setLocationNotify(true);
        option.setNeedDeviceDirect(true);


        // Sets NORMAL mode with the direction arrow on and no custom marker. The two
        // Integer.MIN_VALUE arguments are passed to the SDK as they stand.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
        baiduMap.setMyLocationConfiguration(config);

        //注册定位监听器回调
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Null fixes are dropped before any state changes.
                if (bdLocation == null) {
                    return;
                }
                // Runs before the validity check below, so an invalid fix still reaches
                // handleLocation, which records location_permission as false and stops the client.
                handleLocation(bdLocation);
                // Latitude or longitude equal to 0 or Double.MIN_VALUE counts as no fix. The
                // labels, shared location and event are then left unchanged.
                if (bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0 ||
                        bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
                    return;
                }
                String latStr = PublicUtil.latLongitudeTransition(bdLocation.getLatitude());
                String lngStr = PublicUtil.latLongitudeTransition(bdLocation.getLongitude());

                // The prefix comes from the sign of the value. Example: latitude 39.9 gets the
                // north label, followed by the formatted value from PublicUtil.
                binding.tvLatitude.setText(getLatitudeLabel(bdLocation.getLatitude()) + latStr);
                binding.tvLongitude.setText(getLongitudeLabel(bdLocation.getLongitude()) + lngStr);
                getDirectionLabel(bdLocation.getDirection());
                MyApplication.getInstance().getLocation().setLongitude(bdLocation.getLongitude());
                MyApplication.getInstance().getLocation().setLatitude(bdLocation.getLatitude());
                MyApplication.getInstance().getLocation().setName("我的位置");
                MyApplication.getInstance().getLocation().setCity(bdLocation.getCity());
                Log.e("url", bdLocation.getAltitude() + "=bdLocation.getAltitude()");
                MyApplication.getInstance().getLocation().setAltitude(bdLocation.getAltitude());
                MyApplication.getInstance().getLocation().setAddress(bdLocation.getAddrStr());
                // Posted after the shared MyApplication location is updated, so subscribers read
                // the new values.
                EventBus.getDefault().post(new PositionEvent());
            }
        });

        // The option is applied after the listener is registered and before start.
        locationClient.setLocOption(option);
        //开启定位
        locationClient.start();

    }

    /**
     * Zero longitude yields an empty prefix. For example, -74.0 gives the west label.
     */
    public final String getLongitudeLabel(double lng) {
        if (lng > 0) {
            return "东经:";
        } else if (lng < 0) {
            return "西经:";
        }
        return "";
    }

    /**
     * Same sign rule as the longitude label, with north for positive values, south for negative
     * values and an empty prefix at zero.
     */
    public final String getLatitudeLabel(double lat) {
        if (lat > 0.0D) {
            return "北纬:";
        } else {
            return lat < 0.0D ? "南纬:" : "";
        }
    }

    /**
     * Maps a bearing in degrees to one of eight 45° sectors centred on the compass points,
     * followed by the rounded degrees. Example: 100.4 falls in (67.5, 112.5] and gives the east
     * label plus "100°". Exactly 22.5 or 337.5 counts as north, as does any negative value. NaN
     * fails every test, giving an empty label and "0°".
     */
    @NonNull
    public final String getDirectionLabel(float direction) {
        double degrees = direction;
        String label;
        if (22.5 >= degrees || degrees >= 337.5) {
            label = "北";
        } else if (22.5 < degrees && degrees <= 67.5) {
            label = "东北";
        } else if (67.5 < degrees && degrees <= 112.5) {
            label = "东";
        } else if (112.5 < degrees && degrees <= 157.5) {
            label = "东南";
        } else if (157.5 < degrees && degrees <= 202.5) {
            label = "南";
        } else if (202.5 < degrees && degrees <= 247.5) {
            label = "西南";
        } else if (247.5 < degrees && degrees <= 292.5) {
            label = "西";
        } else if (292.5 < degrees && degrees <= 337.5) {
            label = "西北";
        } else {
            label = "";
        }

        return label + Math.round(direction) + "°";
    }

    @Override
    public void onOrientationChanged(float orientation) {

    }

    /**
     * Before Android M the check is skipped and true is returned. Otherwise, when GPS is off it
     * shows a dialog whose confirm button opens location settings, and returns false so the caller
     * stops.
     */
    public final boolean ensureGpsEnabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || GpsUtils.isGpsEnabled(requireActivity())) {
            return true;
        }

        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitle("提示");
        builder.configTitle(params -> params.bold = true);
        builder.setWidth(0.5f);
        builder.setText("您的GPS未打开，某些功能不能使用，请打开GPS");
        builder.setNegative("暂不", null);
        builder.setPositive("打开", v -> openLocationSettings());
        builder.show(getChildFragmentManager());
        return false;
    }

    /**
     * Returns true as the dialog listener's result. The request code 9007 routes the return
     * through onActivityResult.
     */
    private boolean openLocationSettings() {
        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 9007);
        return true;
    }

    /**
     * Same test as ensureGpsEnabled but silent, for the passive path that must not prompt.
     */
    public final boolean isGpsEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || GpsUtils.isGpsEnabled(requireActivity());
    }

    /**
     * Re-arms awaitingFirstFix and restarts the client, so the next valid fix re-centres the map
     * and adds a marker. It also animates at once to the last stored location when that location
     * is valid, with a toast. With no client yet, it starts the full GPS and permission flow
     * instead.
     */
    public void moveToCurrentLocation() {
        awaitingFirstFix = true;
        if (locationClient != null) {
            locationClient.start();
            MapStatus.Builder builder = new MapStatus.Builder();
            double latitude = MyApplication.getInstance().getLocation().getLatitude();
            double longitude = MyApplication.getInstance().getLocation().getLongitude();
            if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
                return;
            }
            builder.target(new LatLng(latitude, longitude));
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            Toast.makeText(requireActivity(), "已移动到当前位置", Toast.LENGTH_SHORT).show();
        } else {
            requestLocationPermission(true);
        }
    }

    /**
     * Moves the camera only while a first fix is pending. An invalid fix stores
     * location_permission false and returns before the stop call, so the client keeps running
     * until a valid fix arrives.
     */
    public final void handleLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        if (needsInitialZoom || awaitingFirstFix) {
            if (location.getLatitude() == 0 || location.getLongitude() == 0
                    || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                SharePreferenceUtils.put("location_permission", false);
                return;
            }
            SharePreferenceUtils.put("location_permission", true);
            MyApplication.getInstance().getLocation().setLongitude(location.getLongitude());
            MyApplication.getInstance().getLocation().setLatitude(location.getLatitude());
            MyApplication.getInstance().getLocation().setName("我的位置");
            MyApplication.getInstance().getLocation().setCity(location.getCity());
            MyApplication.getInstance().getLocation().setAltitude(location.getAltitude());
            MyApplication.getInstance().getLocation().setAddress(location.getAddrStr());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
            // The zoom is set only on the very first fix. A fix after moveToCurrentLocation only
            // moves the centre.
            if (needsInitialZoom) {
                builder.zoom(15.0f);
                needsInitialZoom = false;
            }
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_marker);
            MarkerOptions options = new MarkerOptions().position(latLng).icon(mCurrentMarker);
            // Each accepted fix adds one more marker overlay at that position.
            baiduMap.addOverlay(options);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            awaitingFirstFix = false;
            // Takes longitude first, matching the argument order of getPanoramaInfoByLatLon.
            fetchStreetView(location.getLongitude(), location.getLatitude());
        }
        // Reached for every non-null fix that does not return early, so the client stops after one
        // callback. onResume or moveToCurrentLocation must start it again.
        locationClient.stop();
    }

    public final void fetchStreetView(final double lng, final double lat) {
        // The lookup runs on the network executor, so panoramaState is written off the main
        // thread. A failed lookup is only printed and leaves the previous state.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    BaiduPanoData panoData = panoramaRequest.getPanoramaInfoByLatLon(lng, lat);
                    if (panoData.hasStreetPano()) {
                        panoramaState = 1;
                        Logger.log("有街景 = " + panoData.toString());
                    } else {
                        panoramaState = 0;
                        Logger.log("无街景");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void showLoadingDialog() {
        // A new dialog is created on each call, so isShowing is checked on the fresh instance and
        // the previous reference is replaced.
        loadingDialog = new LoadingDialog(requireActivity());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * With force set, a GPS dialog and a permission request may appear. Without it, nothing
     * happens unless GPS is already on, and the permission is only checked. Both paths call
     * startLocation once access is available.
     */
    public void requestLocationPermission(boolean force) {
        if (force) {
            if (ensureGpsEnabled()) {
                PermissionHelper.request(this, "地图", PermissionGroup.LOCATION, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startLocation();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
            return;
        } else {
            if (isGpsEnabled()) {
                PermissionHelper.check(this, PermissionHelper.DEFAULT_LABEL, PermissionGroup.LOCATION, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startLocation();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        }

    }

    @Override
    public void onPause() {
        // The map view is paused first, then the client is stopped if running, and the my-location
        // layer and orientation sensing are turned off.
        binding.mapView.onPause();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);
        orientationHelper.stop();
        super.onPause();
    }

    @Override
    public void onResume() {

        binding.mapView.onResume();
        // Restarts an existing client only. Before the first startLocation the client is null and
        // location waits for the permission flow.
        if (locationClient != null) {
            // 开启定位
            if (!locationClient.isStarted()) {
                locationClient.start();
            }
        }
        baiduMap.setMyLocationEnabled(true);
        orientationHelper.start();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView write its own state into the bundle after the fragment's state.
        binding.mapView.onSaveInstanceState(outState);
    }

    /** The view is kept for reuse until the fragment itself goes, so the map is released here. */
    @Override
    public void onDestroy() {
        binding.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the saved state so the MapView can restore what it wrote in onSaveInstanceState.
        binding.mapView.onCreate(getActivity(), savedInstanceState);

    }

    @Override
    public void onMapLoaded() {
        // hides the map's built-in logo / zoom view
        View childAt = this.binding.mapView.getChildAt(1);
        if (childAt != null && (childAt instanceof ImageView || childAt instanceof ZoomControls)) {
            childAt.setVisibility(View.INVISIBLE);
        }

        // Location starts only after the map has loaded, so fixes never arrive before baiduMap can
        // animate. The non-forced path avoids prompting on launch.
        requestLocationPermission(false);
    }

    public void zoomOut() {
        // Animates only when the current zoom is strictly above the minimum, so a click at the
        // limit does nothing.
        if (this.baiduMap.getMinZoomLevel() < this.baiduMap.getMapStatus().zoom) {
            this.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }

    }

    public void zoomIn() {
        // Mirror of zoomOut: nothing happens once the zoom equals the map's maximum level.
        if (this.baiduMap.getMaxZoomLevel() > this.baiduMap.getMapStatus().zoom) {
            this.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMapPlus:
                zoomIn();
                break;
            case R.id.ivMapMinus:
                zoomOut();
                break;
            case R.id.ivMyLocation:
                // The button first needs GPS on and location permission, then re-centres through
                // moveToCurrentLocation.
                if (ensureGpsEnabled()) {
                    PermissionHelper.request(this, "定位", PermissionGroup.LOCATION, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            moveToCurrentLocation();
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                }
                break;
            case R.id.ivMapType:
                //显示选择地图类型
                if (ensureGpsEnabled()) {
                    PermissionHelper.request(this, "地图", PermissionGroup.LOCATION, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            new MapTypeDialog(requireActivity(), new MapTypeDialog.MapTypeListener() {
                                @Override
                                public void onMapTypeSelected(int type) {
                                    mapTypeIndex = type;
                                    applyMapType(type);
                                }
                            }, mapTypeIndex).show();
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
                break;

            case R.id.ivPanorama:
                // Opens DataListActivity with the argument 0.
                DataListActivity.startIntent(requireActivity(), 0);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a dialog choice to a map type. Type 2 shows map type 1 with traffic on and switches the
     * location layer to FOLLOWING mode. Type 3 becomes map type 2. Any other value is passed on
     * with traffic off. Non-2 types leave the location configuration as it was, so FOLLOWING stays
     * once set.
     */
    public void applyMapType(int type) {
        if (type == 2) {
            this.baiduMap.setMapType(1);
            this.baiduMap.setTrafficEnabled(true);
            this.baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        } else {
            if (type == 3) {
                type = 2;
            }

            this.baiduMap.setMapType(type);
            this.baiduMap.setTrafficEnabled(false);
        }
    }


}
