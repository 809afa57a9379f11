/*
 * Opens a web page in a full-screen WebView and exposes a JObject bridge to its scripts under the
 * name "sm". When the configured URL is empty, it shows a placeholder text instead and never
 * creates the WebView. That is why the back handling and onDestroy check webView for null.
 */
package com.jalbedor.sm_fl.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.branolio.calculator.jscript.JObject;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.ui.splash.ADConstant;

/**
 * 任务中心（领金币/福利）：打开 ADConstant.APP_TASK_URL 的任务网页，网页通过 "sm" 桥调用登录、看视频、分享
 */
public class HomaMainActivity extends AppCompatActivity {
    WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("任务中心");
        // The open event is reported before the URL check, so it is sent even when only the
        // placeholder is shown.
        ApiUtils.report("task_center_open");
        if (TextUtils.isEmpty(ADConstant.APP_TASK_URL)) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText("任务中心暂未开放，敬请期待");
            setContentView(empty);
            return;
        }
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JObject(webView), "sm");
        webView.loadUrl(ADConstant.APP_TASK_URL);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and only leaves the activity once there is
        // nothing left to go back to.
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
