package com.qualavex.luian.n;

import com.qualavex.luian.netManas.AppExecutors;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.base.callback.StringCallback;

import com.qualavex.luian.bean.event.StreetMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Plain HTTP on the network threads. The app server's address is the "app.server" setting, which
 * points at this machine unless set otherwise.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public static String serverUrl(String path) {
        return System.getProperty("app.server", "http://127.0.0.1:18089/") + path;
    }

    /**
     * Sends the request off the main thread: a GET without a body, else a POST of the JSON body.
     * The callback gets the answer's body, or null when the request failed.
     */
    public void request(String url, String jsonBody, StringCallback callback) {
        AppExecutors.runNetworkIO(() -> callback.onResult(fetch(url, jsonBody)));
    }

    /** Sends the request on the calling thread, as request does, and returns the body or null. */
    public String fetch(String url, String jsonBody) {
        String result = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (jsonBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    in.transferTo(body);
                    result = body.toString(StandardCharsets.UTF_8.name());
                }
            }
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** GETs the url and posts the event: success and the body, or success false on failure. */
    public void doGet(String url, StreetMessageEvent.BaiduLocationMessageEvent event) {
        request(url, null, result -> {
            event.success = result != null;
            event.result = result;
            EventBus.getDefault().post(event);
        });
    }
}
