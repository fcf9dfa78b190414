package com.qualavex.luian.netManas;

import android.text.TextUtils;

import com.qualavex.luian.netManas.constants.FeatureEnum;
import com.qualavex.luian.netManas.util.SharePreferenceUtils;

/**
 * The stored account and purchase state.
 */
public class CacheUtils {

    public static boolean isNeedPay() {
        return (Boolean) SharePreferenceUtils.get("isNeedPay", true);
    }

    /**
     * True only while the stored expiry time (milliseconds, kept as a string) of the feature's VIP
     * purchase lies in the future.
     */
    public static boolean canUse(FeatureEnum feature) {
        String expiry = (String) SharePreferenceUtils.get("vipExpiry_" + feature.name(), "");
        return !TextUtils.isEmpty(expiry) && Long.parseLong(expiry) > System.currentTimeMillis();
    }

    public static UserPassword getUserPassword() {
        return new UserPassword((String) SharePreferenceUtils.get("userName", ""));
    }

    public static void saveUserPassword(String userName, String password) {
        SharePreferenceUtils.put("userName", userName);
        SharePreferenceUtils.put("userPassword", password);
    }

    public static class UserPassword {
        private final String userName;

        public UserPassword(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
