/*
 * Wraps one private SharedPreferences file named by PREFER_NAME. Strings are stored as they are,
 * and objects and lists as fastjson text. Two flags control the guide screen and a per-version
 * new-version marker. A shared instance comes from getInstance, though the constructor is public
 * too. All writes use apply.
 */
package com.velvara.dz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.velvara.dz.data.ConstantsPreference;

import java.util.List;

/**
 * 首选项管理：字符串直接保存，对象以JSON保存
 */
public class PreferencesManager implements ConstantsPreference {
    private static PreferencesManager instance = null;
    private Context context;
    private SharedPreferences preferences;

    public PreferencesManager(Context context) {
        // Keeps the application context, so an activity passed in is not held and getInstance can
        // compare the stored context by reference.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance(Context context) {
        // 应用对象变了（如重新启动）时重新创建
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * 对象转成JSON保存，为null时清除
     */
    public void putObject(String key, Object value) {
        if (value == null) {
            // Removing the key instead of storing JSON text makes getObject and getArray return
            // null afterwards.
            preferences.edit().remove(key).apply();
        } else {
            putString(key, JSON.toJSONString(value));
        }
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        // The stored JSON must match clazz. getArray expects a JSON array, which putObject writes
        // when given a List.
        return JSON.parseObject(json, clazz);
    }

    public <T> List<T> getArray(String key, Class<T> clazz) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        return JSON.parseArray(json, clazz);
    }

    /**
     * 当前版本是否还没有清除过新版本标记，每个版本号各记一次
     */
    public boolean isNewVersion(Context context) {
        // The key ends with the version code, so version 12 reads PRE_KEY_IS_NEW_VERSION + "12",
        // and each new version code starts at true again.
        return preferences.getBoolean(PRE_KEY_IS_NEW_VERSION + getVersionCode(context), true);
    }

    public void setIsNewVersion(boolean isNewVersion, Context context) {
        preferences.edit().putBoolean(PRE_KEY_IS_NEW_VERSION + getVersionCode(context), isNewVersion).apply();
    }

    /**
     * 是否需要显示引导界面
     */
    public boolean isShowGuideView() {
        return preferences.getBoolean(PRE_KEY_IS_SHOW_GUIDE_VIEW, true);
    }

    public void setIsShowGuideView(boolean isShowGuideView) {
        preferences.edit().putBoolean(PRE_KEY_IS_SHOW_GUIDE_VIEW, isShowGuideView).apply();
    }

    private int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package falls back to 0, so the flags are then kept under the key ending
            // in 0.
            return 0;
        }
    }
}
