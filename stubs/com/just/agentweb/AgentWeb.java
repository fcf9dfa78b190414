// Stand-in for AgentWeb, a WebView wrapper library that no registry here serves: a plain WebView
// put into the given parent, set up through the settings hook (c.h.a.a_2), with the given client
// (c.h.a.z0), loading the url. Obfuscated member names as the app calls them.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import c.h.a.a_2;
import c.h.a.z0;

public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static b_2 s(Activity activity) {
        return new b_2(activity);
    }

    /** The url loader. */
    public WebView m() {
        return webView;
    }

    /** The web creator, whose a() is the WebView. */
    public AgentWeb n() {
        return this;
    }

    public WebView a() {
        return webView;
    }

    public void d() {
        webView.destroy();
    }

    public static class b_2 {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;

        b_2(Activity activity) {
            this.activity = activity;
        }

        public b_2 K(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }

    public static class c_2 {
        private final b_2 parent;
        private z0 client;
        private a_2 settings;

        c_2(b_2 parent) {
            this.parent = parent;
        }

        public c_2 d(z0 client) {
            this.client = client;
            return this;
        }

        public c_2 c(SecurityType type) {
            return this;
        }

        public c_2 b(a_2 settings) {
            this.settings = settings;
            return this;
        }

        public f_2 a() {
            WebView webView = new WebView(parent.activity);
            parent.parent.addView(webView, parent.params);
            AgentWeb web = new AgentWeb(webView);
            if (settings != null) settings.g(web);
            if (client != null) webView.setWebViewClient(client);
            return new f_2(web);
        }
    }

    public static class f_2 {
        private final AgentWeb web;

        f_2(AgentWeb web) {
            this.web = web;
        }

        public f_2 b() {
            return this;
        }

        public AgentWeb a(String url) {
            web.webView.loadUrl(url);
            return web;
        }
    }
}
