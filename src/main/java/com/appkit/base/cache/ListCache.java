package com.appkit.base.cache;

import com.google.gson.Gson;
import com.qualavex.luian.netManas.util.SharePreferenceUtils;

import java.lang.reflect.Type;
import java.util.List;

/** Lists kept as JSON in the app's preferences by key; get gives null for a key never put. */
public class ListCache {

    public static <T> T get(String key, Type type) {
        return new Gson().fromJson((String) SharePreferenceUtils.get("list_" + key, ""), type);
    }

    public static void put(String key, List<?> list) {
        SharePreferenceUtils.put("list_" + key, new Gson().toJson(list));
    }
}
