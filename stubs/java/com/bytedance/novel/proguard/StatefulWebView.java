// Stand-in for the ByteDance novel SDK web bridge (not served): a novel web page that keeps a state.
package com.bytedance.novel.proguard;

import android.webkit.WebView;

public abstract class StatefulWebView extends WebViewHolder {
    protected StatefulWebView(WebView webView) {
        super(webView);
    }

    public abstract void setState(String state);

    public abstract boolean isVisible();
}
