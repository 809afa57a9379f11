/*
 * pay starts this screen for a result from the top activity. checkAndFinish runs the paid query at
 * most once, sets the activity result and passes the outcome to the static errorBack, which report
 * consumes so that it fires at most once.
 */
package com.jalbedor.h5pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalbedor.h5pay.H5PayUtils;
import com.jalbedor.h5pay.SmPay;

/**
 * 打开 H5 支付页；微信/支付宝的跳转交给对应 App。返回时向服务端查询订单：
 * 已支付回报 SUCCESS 并 RESULT_OK，否则回报 RESULT（未支付）。
 */
public class PayWebViewActivity extends AppCompatActivity {
    /**
     * Static, and read by report, which clears it.
     */
    public static SmPay.ErrorBack errorBack;
    private WebView webView;
    private String payNo;
    private boolean finishing;

    /**
     * 从最上层页面打开支付页，结果通过 onActivityResult(reqCode) 与 errorBack 返回
     */
    public static void pay(String payLink, String payNo, int reqCode) {
        Activity top = ActivityUtils.getTopActivity();
        // With no activity to start from, the flow ends at once as unpaid.
        if (top == null) {
            report(SmPay.ErrType.RESULT);
            return;
        }
        Intent intent = new Intent(top, PayWebViewActivity.class);
        intent.putExtra("payLink", payLink);
        intent.putExtra("payNo", payNo);
        top.startActivityForResult(intent, reqCode);
    }

    private static void report(SmPay.ErrType type) {
        SmPay.ErrorBack back = errorBack;
        // Cleared before the call, so a later report, or one triggered from inside the callback,
        // does not reach the same callback again.
        errorBack = null;
        if (back != null) {
            back.err(type);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payNo = getIntent().getStringExtra("payNo");
        String payLink = getIntent().getStringExtra("payLink");
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // http and https pages load in the WebView, and any other scheme is handed to an
                // ACTION_VIEW intent.
                if (url.startsWith("http")) {
                    return false;
                }
                // If no app handles the scheme, the exception is ignored; returning true still
                // stops the WebView from loading it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                }
                return true;
            }
        });
        if (TextUtils.isEmpty(payLink)) {
            // With no pay link, the order is checked and the page closes straight away.
            checkAndFinish();
            return;
        }
        webView.loadUrl(payLink);
    }

    @Override
    public void onBackPressed() {
        // Back never navigates within the page; it always starts the paid check and closes.
        checkAndFinish();
    }

    private void checkAndFinish() {
        // finishing stops repeated back presses from starting several queries while one is in
        // flight.
        if (finishing) {
            return;
        }
        finishing = true;
        H5PayUtils.queryPaid(payNo, paid -> {
            // setResult comes before finish so that the starting activity receives the code in
            // onActivityResult.
            setResult(paid ? RESULT_OK : RESULT_CANCELED);
            report(paid ? SmPay.ErrType.SUCCESS : SmPay.ErrType.RESULT);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
