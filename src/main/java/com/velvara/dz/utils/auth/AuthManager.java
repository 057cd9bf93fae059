/*
 * Keeps the logged-in user in a local database through UserDBManager and reports whether one
 * exists. It can also send the app to the phone login screen when no user is stored. A single
 * shared instance is created on the first getInstance call and keeps that call's context. Logging
 * out deletes the stored user and also clears CardManager's cached card list.
 */
package com.velvara.dz.utils.auth;

import android.content.Context;
import android.content.Intent;

import com.velvara.dz.db.UserDBManager;
import com.velvara.dz.ui.activity.LoginByPhoneActivty;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.card.CardManager;

import custom.base.entity.User;

public class AuthManager {
    private static volatile AuthManager instance = null;
    private Context context;

    private UserDBManager userDBManager;

    public AuthManager(Context context) {
        this.context = context;
        userDBManager = new UserDBManager(context);
    }

    /**
     * The check and the creation both run under a lock on the class, so concurrent first calls
     * still build one instance. Later calls ignore their context argument.
     */
    public static AuthManager getInstance(Context context) {
        synchronized (AuthManager.class) {
            if (instance == null) {
                instance = new AuthManager(context);
            }
        }
        return instance;
    }

    // 获取已授权用户对象
    public User getAuthorisedUser() {
        return userDBManager.getUser();
    }

    /**
     * 判断是否用户已授权登录
     */
    public boolean isAuthorised() {
        // Queries the database on every call instead of caching, so it reflects users added or
        // deleted through this class.
        return userDBManager.getUser() != null;
    }

    /**
     * 判断用户是否已经登录，未登录时跳转到登录页
     */
    public boolean isAuthorisedToLogin() {
        User user = this.getAuthorisedUser();
        boolean loggedIn;
        if (user == null) {
            context.startActivity(new Intent(context, LoginByPhoneActivty.class));
            loggedIn = false;
        } else {
            loggedIn = true;
        }
        return loggedIn;
    }

    /**
     * 获取极光推送的RegisterID
     *
     * @param context 上下文
     * @return 注册ID
     */
    public static String getJPushRegisterID(Context context) {
        return PreferencesManager.getInstance(context).getString("jpush_register_id", "");
    }

    /**
     * 通过用户授权
     *
     * @param user
     */
    public void addAuthUser(User user) {
        userDBManager.replaceDBUser(user);
    }

    /**
     * 清除授权
     */
    public void clearAuth() {
        userDBManager.deleteAll();
        CardManager.getInstance(context).clearCardList();
    }
}
