/*
 * Generic reply holding a status code and a message; only the code has a getter.
 */
package com.jalbedor.login.ui.bean;

public class HttpResoneBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
}
