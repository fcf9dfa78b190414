// Stand-in for the ad service's SDK: an ad network is not rebuilt here, so no ad is ever shown and
// the containers stay as the layouts leave them.
package app.ads.control;

import android.app.Activity;
import android.view.ViewGroup;

public class AdControl {

    public void showAd(ViewGroup container, Activity activity) {
    }

    public void showBannerAd(ViewGroup container, Activity activity) {
    }

    public void showBanner(ViewGroup container, Activity activity) {
    }

    public void destroy() {
    }
}
