/*
 * Stores login and membership state in one private SharedPreferences file, reached through sp(),
 * so every getter and setter here reads and writes the same store. Setters use apply(), which
 * updates the in-memory values at once and writes to disk later, so a get right after a set
 * already sees the new value. Missing booleans read as false and missing strings as "". logout()
 * resets the login and membership keys together in a single edit.
 */
package com.jalbedor.login.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalbedor.login.ui.bean.UserBean;

/**
 * 登录模块的用户与会员状态（整个 App 据此判断是否为会员）。
 * 会员状态只由会员页根据服务端返回的用户信息写入。
 */
public class SharedPUtils {
    private static final String FILE = "jalbedor_login_user";
    private static final String KEY_IS_VIP = "isVip";
    private static final String KEY_IS_VIP_LIFE = "isVipLife";
    private static final String KEY_VIP_EXPIRE = "vipExpire";
    private static final String KEY_VIP_NAME = "vipName";
    private static final String KEY_USER_SUCCESS = "userSuccess";
    private static final String KEY_USER_LOGIN = "userLogin";
    private static final String KEY_ANONYMITY_NAME = "appsetAnonyMityName";

    /**
     * Going through the application context means any Context, including a short-lived Activity,
     * reaches the same file without the preferences holding on to that Activity.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getIsVip(Context context) {
        return sp(context).getBoolean(KEY_IS_VIP, false);
    }

    public static void setIsVip(Context context, boolean isVip) {
        sp(context).edit().putBoolean(KEY_IS_VIP, isVip).apply();
    }

    public static boolean getIsVipLife(Context context) {
        return sp(context).getBoolean(KEY_IS_VIP_LIFE, false);
    }

    public static void setIsVipLife(Context context, boolean isVipLife) {
        sp(context).edit().putBoolean(KEY_IS_VIP_LIFE, isVipLife).apply();
    }

    /**
     * The expiry is kept as an unparsed string; "" means none has been stored.
     */
    public static String getVipExpire(Context context) {
        return sp(context).getString(KEY_VIP_EXPIRE, "");
    }

    public static void setVipExpire(Context context, String expire) {
        sp(context).edit().putString(KEY_VIP_EXPIRE, expire).apply();
    }

    public static String getVipName(Context context) {
        return sp(context).getString(KEY_VIP_NAME, "");
    }

    public static void setVipName(Context context, String name) {
        sp(context).edit().putString(KEY_VIP_NAME, name).apply();
    }

    /**
     * 是否已登录
     */
    public static boolean getUserSuccess(Context context) {
        // True only after setUserSuccess(true) has been called; logout() sets it back to false.
        return sp(context).getBoolean(KEY_USER_SUCCESS, false);
    }

    public static void setUserSuccess(Context context, boolean success) {
        sp(context).edit().putBoolean(KEY_USER_SUCCESS, success).apply();
    }

    /**
     * 登录成功时保存的用户，未登录时为 null
     */
    public static UserBean.User getUserLogin(Context context) {
        // An empty or absent entry means there is no saved user. Malformed JSON is also returned
        // as null rather than thrown, so callers only need a null check.
        String json = sp(context).getString(KEY_USER_LOGIN, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserBean.User.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Generic access to the same file: any key, including the named ones above, can be read or
     * overwritten here, with "" as the default.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getAppsetAnonyMityName(Context context) {
        return sp(context).getString(KEY_ANONYMITY_NAME, "");
    }

    public static void setAppsetAnonyMityName(Context context, String name) {
        sp(context).edit().putString(KEY_ANONYMITY_NAME, name).apply();
    }

    /**
     * 退出登录：清除用户与会员状态
     */
    public static void logout(Context context) {
        // All resets go through one editor so they take effect together; the anonymity name and
        // any keys written through putString are left in place.
        sp(context).edit().remove(KEY_USER_LOGIN).putBoolean(KEY_USER_SUCCESS, false)
                .putBoolean(KEY_IS_VIP, false).putBoolean(KEY_IS_VIP_LIFE, false)
                .putString(KEY_VIP_EXPIRE, "").putString(KEY_VIP_NAME, "").apply();
    }
}
