/*
 * Reads and writes single values in the private preferences file named app. The typed getter or
 * putter is chosen from the runtime type of the default or of the value.
 */
package com.qualavex.luian.netManas.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualavex.luian.MyApplication;

/**
 * Typed access to the app's SharedPreferences; the default's type picks the stored type.
 */
public class SharePreferenceUtils {

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer, Long and Float defaults use their typed getter. Any other default, such as
     * a String or a Double, reads a string with default.toString(), and a null default reads a
     * string with null.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = preferences();
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // A key stored with a type other than the default's type makes SharedPreferences throw
        // ClassCastException.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        editor.apply();
    }
}
