/*
 * Endpoint strings and a request flag shared app-wide as mutable statics; MAINURL is resolved
 * once, at class load, through BackendHost.url, while the others are fixed literals.
 */
package com.branolio.calculator.constant;

public class ConstantWeb {
    public static String GETAPPPRIVACYURI = "http://203.0.113.1:95/api/wifiTask/getAppPrivacyUrl";
    public static String MAINURL = com.branolio.calculator.net.BackendHost.url("http://main.example/");
    public static String MAINURL_TEST = "http://203.0.113.2:8022/";
    public static String WEBURL = "http://203.0.113.3/r/?rno=3545";
    /**
     * The two WEBURL_MAIN values are relative paths that differ only by the "/i" segment.
     */
    public static String WEBURL_MAIN_ONE = "ecfe3dd9/i?scid=20940";
    public static String WEBURL_MAIN_TWO = "ecfe3dd9?scid=20940";
    public static boolean REQUEST_SUCCESS = false;
}
