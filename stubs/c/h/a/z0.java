// Stand-in for AgentWeb's WebViewClient (obfuscated c.h.a.z0).
package c.h.a;

import android.webkit.WebViewClient;

public class z0 extends WebViewClient {
}
