// Stand-in for the ByteDance novel SDK web bridge (not served): holds a novel web page.
package com.bytedance.novel.proguard;

import android.webkit.WebView;

public abstract class WebViewHolder {
    private final WebView webView;

    protected WebViewHolder(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Passes an event on to the page. */
    public abstract void onEvent(String event, String data);
}
