// Stand-in for AgentWeb's settings hook (obfuscated c.h.a.a_2): g(AgentWeb) is called once the
// WebView exists; c(WebView) takes the WebView whose settings d() gives.
package c.h.a;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;

public class a_2 {
    private WebView webView;

    public void g(AgentWeb web) {
        c(web.n().a());
    }

    public void c(WebView webView) {
        this.webView = webView;
    }

    public WebSettings d() {
        return webView.getSettings();
    }
}
