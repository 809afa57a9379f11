/*
 * Holds a result code, a message and a nested payload carrying two URL strings, all read and
 * written through plain getters and setters; the outer bean and its payload both implement
 * Serializable.
 */
package com.branolio.calculator.bean;

import java.io.Serializable;

public class AppPrivacyBean implements Serializable {

    private int code;
    private String Msg;
    private AppPrivacy data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }


    public AppPrivacy getData() {
        return data;
    }

    public void setData(AppPrivacy data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each AppPrivacy instance is bound to an enclosing AppPrivacyBean
     * instance; its fields start with capitals while the accessors use ordinary bean casing.
     */
    public class AppPrivacy implements Serializable {
        private String AppPrivacyUrl;
        private String AppUserUrl;

        public String getAppPrivacyUrl() {
            return AppPrivacyUrl;
        }

        public void setAppPrivacyUrl(String appPrivacyUrl) {
            AppPrivacyUrl = appPrivacyUrl;
        }

        public String getAppUserUrl() {
            return AppUserUrl;
        }

        public void setAppUserUrl(String appUserUrl) {
            AppUserUrl = appUserUrl;
        }
    }
}
