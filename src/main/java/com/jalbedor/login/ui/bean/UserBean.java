/*
 * The outer type only groups the nested class: User carries the id, nickname, avatar address and
 * token. MyFragment reads the nickname from the User that SharedPUtils returns.
 */
package com.jalbedor.login.ui.bean;

/**
 * 登录接口返回的用户信息（Gson）
 */
public class UserBean {
    public static class User {
        private String userid;
        private String nickname;
        private String headimgurl;
        private String token;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getToken() {
            return token;
        }
    }
}
