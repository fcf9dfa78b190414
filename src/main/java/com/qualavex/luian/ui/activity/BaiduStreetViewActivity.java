/*
 * Shows a Baidu street-view web page in an AgentWeb view placed in web_layout. Started with a
 * ScenicSpotVO, it loads the spot's URL at once. Started with coordinates, it converts them to
 * Mercator x and y and sends a lookup through HttpManager. It then waits for the answer as a
 * BaiduLocationMessageEvent on the main thread, pulls the panorama id from the JSON, and loads a
 * street-view URL built from it. On the coordinate path, any failed step ends in a toast instead
 * of a page. The activity registers itself with EventBus in initView and unregisters in onDestroy.
 */
package com.qualavex.luian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.base.util.CoordinateUtil;

import c.h.a.a_2;
import c.h.a.z0;

import com.just.agentweb.AgentWeb;
import com.qualavex.luian.bean.event.StreetMessageEvent;
import com.qualavex.luian.databinding.ActivityBaiduStreetviewBinding;
import com.qualavex.luian.n.HttpManager;
import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;
import com.qualavex.luian.netManas.util.SharePreferenceUtils;
import com.nnjyhe.gaoqingditu.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduStreetViewActivity extends BaseActivity<ActivityBaiduStreetviewBinding> implements View.OnClickListener {


    /**
     * Set by loadStreetByUrl; stays null if no page is ever loaded, for example after a failed
     * lookup.
     */
    private AgentWeb mAgentWeb;

    /**
     * Coordinates are passed without a title, so the title view keeps the layout's text.
     */
    public static void startMe(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, BaiduStreetViewActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        context.startActivity(intent);
    }

    /** Opens the spot's page, titled with its name. */
    public static void startMe(Context context, ScenicSpotVO spot) {
        Intent intent = new Intent(context, BaiduStreetViewActivity.class);
        intent.putExtra("url", spot.getUrl());
        intent.putExtra("title", spot.getName());
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Registered here rather than through BaseActivity's isEventBusEnabled, and before
        // loadStreetData, so the subscriber exists before the lookup is sent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        double latitude = intent.getDoubleExtra("latitude", 0.0D);
        double longitude = intent.getDoubleExtra("longitude", 0.0D);
        // A non-empty url takes priority; the coordinates are used only when no url was passed,
        // and they default to 0.0 if absent.
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // Replaces the onBackPressed listener that BaseActivity.setBackClick put on the same view,
        // so the back icon goes through onClick and finishes.
        findViewById(R.id.ivBack).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(url)) {
            loadStreetByUrl(url);
        } else {
            loadStreetData(latitude, longitude);
        }
    }

    private void loadStreetByUrl(String url) {
        System.out.println("-----" + url);
        LinearLayout webLayout = findViewById(R.id.web_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AgentWeb.c_2 builder = AgentWeb.s(this)
                .K(webLayout, layoutParams).a();
        // Links starting with "baidumap" are never loaded; empty and all other links get the
        // default handling.
        builder.d(new z0() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String requestUrl = request.getUrl().toString();
                if (TextUtils.isEmpty(requestUrl) || !requestUrl.startsWith("baidumap")) {
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    // The flag lives in shared preferences, so it is true only until the first
                    // interception across all launches. That one time, the url argument of
                    // loadStreetByUrl is loaded again; later interceptions are simply dropped.
                    Boolean isFirstLoad = (Boolean) SharePreferenceUtils.get("isFirstLoad",true);
                    if (isFirstLoad) {
                        BaiduStreetViewActivity.this.mAgentWeb.m().loadUrl(url);
                        SharePreferenceUtils.put("isFirstLoad",false);

                    }
                    return true;
                }
            }


        });
        builder.c(AgentWeb.SecurityType.STRICT_CHECK);

        builder.b(new a_2() {

            @Override
            public void g(AgentWeb web) {
                super.c(web.n().a());
                WebSettings webSettings = d();
                webSettings.setJavaScriptEnabled(true);  //支持js
                webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
                webSettings.setLoadsImagesAutomatically(true);  //自动加载图片
                webSettings.setBlockNetworkImage(false);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                // Every load here bypasses the cache, so the page is fetched fresh each time it
                // opens.
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置缓冲加载模式
                webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110"); // 手动设置移动端UA
            }
        });
        AgentWeb.f_2 preAgentWeb = builder.a();
        preAgentWeb.b();
        // mAgentWeb is only assigned here, once loading of url has been started.
        this.mAgentWeb = preAgentWeb.a(url);

    }

    private void loadStreetData(double latitude, double longitude) {
        // The converter takes longitude first, the reverse of this method's parameter order.
        Map<String, Double> map = CoordinateUtil.convertToMercator(longitude, latitude);
        // intValue truncates toward zero, so 12958180.7 becomes 12958180 before it goes into the
        // query.
        int x = map.get("x").intValue();
        int y = map.get("y").intValue();
        String url = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1", x, y);
        // The reply comes back through EventBus as an event of this type, handled by
        // processBaiduLocationData.
        HttpManager.getInstance().doGet(url, new StreetMessageEvent.BaiduLocationMessageEvent());
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_baidu_streetview;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public boolean isAdControlEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mAgentWeb != null) {
            this.mAgentWeb.d();
        }
        // Unregistered here because BaseActivity only unregisters when isEventBusEnabled is true,
        // which this class leaves false.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adControl exists because isAdControlEnabled returns true.
        adControl.showBanner(findViewById(R.id.adLinearLayout), this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBaiduLocationData(StreetMessageEvent.BaiduLocationMessageEvent event) {
        // Three failures end the same way, with a toast and no page: a failed request, an empty
        // body, and a body without a panorama id.
        if (event.success) {
            String result = event.result;
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(this, "加载街景出错", Toast.LENGTH_SHORT).show();
                return;
            }
            String streetId = getBaiduStreetId(result);
            if (TextUtils.isEmpty(streetId)) {
                Toast.makeText(this, "加载街景出错", Toast.LENGTH_SHORT).show();
                return;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("https://map.baidu.com/mobile/webapp/index/streetview/");
            // A fixed view heading, pitch and panorama type come first; the panorama id is
            // appended last as pid.
            builder.append("ss_heading=772.1054172772455");
            builder.append("&ss_pitch=-16.529575445825927");
            builder.append("&ss_panoType=street");
            builder.append("&third_party=uriapi&hidenav=1");
            builder.append("&pid=");
            builder.append(streetId);
            loadStreetByUrl(builder.toString());
        } else {
            Toast.makeText(this, "加载街景出错", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads content[0].ID, so {"content":[{"ID":"abc"}]} yields "abc". Malformed JSON, a missing
     * or empty content array, or a first element that is not an object all give "". optString also
     * gives "" when ID is absent, so callers only need an emptiness check.
     */
    private String getBaiduStreetId(String json) {
        try {
            JSONArray content = new JSONObject(json).optJSONArray("content");
            if (content != null && content.length() > 0) {
                JSONObject jsonObject = content.optJSONObject(0);
                if (jsonObject != null) {
                    return jsonObject.optString("ID");
                }
            }
        } catch (JSONException e) {
        }
        return "";
    }

}
