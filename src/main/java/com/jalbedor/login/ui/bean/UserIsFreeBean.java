/*
 * Unlike the other replies, the payload sits under data, holding three flags read through isLogin,
 * isOpen and isShowicon.
 */
package com.jalbedor.login.ui.bean;

/**
 * 会员页开关：是否需要登录后购买、是否开放、是否显示图标
 */
public class UserIsFreeBean {
    private int code;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean isLogin;
        private boolean isOpen;
        private boolean isShowicon;

        public boolean isLogin() {
            return isLogin;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public boolean isShowicon() {
            return isShowicon;
        }
    }
}
