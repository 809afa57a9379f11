// Stand-in for the ByteDance novel SDK web bridge (not served): the web view and container a handler works in.
package com.bytedance.novel.proguard;

public class JsContext {
    private final WebViewHolder webView;
    private final Object container;

    public JsContext(WebViewHolder webView, Object container) {
        this.webView = webView;
        this.container = container;
    }

    public WebViewHolder getWebView() {
        return webView;
    }

    public Object getContainer() {
        return container;
    }
}
