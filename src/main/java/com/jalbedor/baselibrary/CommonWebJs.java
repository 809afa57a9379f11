package com.jalbedor.baselibrary;

import android.webkit.WebView;

/**
 * 网页与 App 之间的 JS 桥基类，子类用 mWeb 操作所在网页
 */
public class CommonWebJs {
    protected WebView mWeb;

    public CommonWebJs(WebView webView) {
        this.mWeb = webView;
    }
}
