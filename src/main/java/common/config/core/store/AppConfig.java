/*
 * Reads two map-page settings from SharePreferenceUtils, falling back to true and an empty string
 * when unset; the casts expect those types to be stored.
 */
package common.config.core.store;

import com.qualavex.luian.netManas.util.SharePreferenceUtils;

/**
 * Stored display settings of the map page.
 */
public class AppConfig {

    public static boolean isShowLayout() {
        return (Boolean) SharePreferenceUtils.get("showLayout", true);
    }

    public static String getContent() {
        return (String) SharePreferenceUtils.get("content", "");
    }
}
