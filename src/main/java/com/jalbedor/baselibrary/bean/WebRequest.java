/*
 * Carries the app name, package name, app version and channel for a switch-config request; the
 * no-argument constructor leaves all four null.
 */
package com.jalbedor.baselibrary.bean;

/**
 * 开关配置请求体
 */
public class WebRequest {
    private String AppName;
    private String PkgName;
    private String AppVersion;
    private String Channel;

    public WebRequest() {
    }

    public WebRequest(String appName, String pkgName, String appVersion, String channel) {
        AppName = appName;
        PkgName = pkgName;
        AppVersion = appVersion;
        Channel = channel;
    }
}
