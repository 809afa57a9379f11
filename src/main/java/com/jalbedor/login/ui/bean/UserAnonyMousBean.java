/*
 * Reply to anonymous device registration, giving a status code, a session token and a user id.
 */
package com.jalbedor.login.ui.bean;

/**
 * 设备匿名注册返回
 */
public class UserAnonyMousBean {
    private int code;
    private String token;
    private String userid;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }
}
