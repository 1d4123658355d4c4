/*
 * Wraps one private SharedPreferences file with typed getters and setters that fall back to an
 * empty string or false when a key is absent. String lists are stored as JSON text under a normal
 * string key. Writes use apply, which updates memory at once and writes to disk in the background.
 */
package com.hjq.usedcar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 本地存储（SharedPreferences）
 */
public final class UserPreference {

    private static final String NAME = "user_preference";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时返回空字符串
     */
    public static String getSettingString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setSettingString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 false
     */
    public static boolean getSettingBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setSettingBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 以 JSON 保存字符串列表
     */
    public static void setDataList(Context context, String key, List<String> list) {
        setSettingString(context, key, new Gson().toJson(list));
    }

    /**
     * 读取字符串列表，没有保存过时返回空列表
     */
    public static List<String> getDataList(Context context, String key) {
        String json = getSettingString(context, key);
        // An absent key reads as an empty string, and that is treated as no saved list.
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // A value under this key that is not a JSON array of strings makes Gson throw here.
        return new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    public static void removeKey(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void cleanAllKey(Context context) {
        // Removes every key in this file, including saved lists.
        getPreferences(context).edit().clear().apply();
    }
}
