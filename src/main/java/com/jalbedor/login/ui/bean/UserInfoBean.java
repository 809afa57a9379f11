/*
 * Status code plus expiry details: the token and VIP expiry strings and the VIP level name. Both
 * expiry strings use the first pattern AppUtilsDevices.parse tries, so DateTimeSP can tell whether
 * they have passed and DateTimeSPYear whether the VIP is lifetime.
 */
package com.jalbedor.login.ui.bean;

/**
 * 用户信息：登录与会员的到期时间（yyyy-MM-dd HH:mm:ss）
 */
public class UserInfoBean {
    private int code;
    private Detail detail;

    public int getCode() {
        return code;
    }

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        private String TokenExpired;
        private String VIPExpired;
        private String VIPLevelName;

        public String getTokenExpired() {
            return TokenExpired;
        }

        public String getVIPExpired() {
            return VIPExpired;
        }

        public String getVIPLevelName() {
            return VIPLevelName;
        }
    }
}
