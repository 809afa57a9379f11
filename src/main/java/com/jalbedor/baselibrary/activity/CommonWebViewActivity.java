/*
 * Hosts a single WebView, created in code, that loads the url extra with JavaScript and DOM
 * storage turned on. Back steps through the page history before leaving, and the WebView is
 * destroyed together with the activity.
 */
package com.jalbedor.baselibrary.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 打开 extra "url" 的网页（广告落地页、协议页），"title"（或 "title_name"）为可选标题
 */
public class CommonWebViewActivity extends AppCompatActivity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // title_name is used whenever that extra is present, even if its value is null.
        String title = getIntent().getStringExtra(getIntent().hasExtra("title_name") ? "title_name" : "title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // With no url there is nothing to show, so the activity closes at once; the WebView is
            // still destroyed in onDestroy.
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
