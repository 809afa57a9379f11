/*
 * WebView client for the news ad page that logs every URL passed to shouldOverrideUrlLoading and
 * otherwise keeps the default WebViewClient decision.
 */
package com.sylavex.ads;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylavex.cooperativestorelib.news.NewsAdWebViewActivity;

public class AdWebViewClient extends WebViewClient {
    public AdWebViewClient(NewsAdWebViewActivity newsAdWebViewActivity) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("TASK", "task list  shouldOverrideUrlLoading = " + url);
        return super.shouldOverrideUrlLoading(view, url);
    }

}
