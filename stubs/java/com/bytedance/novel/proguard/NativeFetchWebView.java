// Stand-in for the ByteDance novel SDK web bridge (not served): a novel web page with prefetched requests.
package com.bytedance.novel.proguard;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class NativeFetchWebView extends WebViewHolder {
    protected NativeFetchWebView(WebView webView) {
        super(webView);
    }

    /** Answers true when a prefetched result for the request was (or will be) handed to callback. */
    public abstract boolean fetchResult(FetchRequest request, Function1<NetworkResponse, Unit> callback);
}
