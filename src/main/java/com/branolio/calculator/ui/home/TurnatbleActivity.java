/*
 * Hosts a WebView whose address is fetched asynchronously under the key "s4", with a back button
 * and a title bar that follows the page title. Navigation is limited to http, https and file
 * links. "wtloginmqq" links are handed to another app and close this screen, while other schemes
 * are dropped. Page script gets JObject under the name "sm", and location is granted when both
 * location permissions are held. The lifecycle methods pause, resume and destroy the WebView.
 * onResume calls the page's handlePlayCallBack once each time RewardUtils.isShowed has been set.
 */
package com.branolio.calculator.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.branolio.calculator.R;
import com.branolio.calculator.jscript.JObject;
import com.branolio.calculator.util.ActionHttp;
import com.branolio.calculator.util.RewardUtils;
import com.jalbedor.baselibrary.activity.BaseActivity;

import pub.devrel.easypermissions.EasyPermissions;

public class TurnatbleActivity extends BaseActivity {
    private WebView webview_main;
    private TextView iv_title;
    /**
     * Starts empty rather than null, so the equals and isEmpty checks below work before the
     * fetched value arrives.
     */
    private String url = "";

    {
        this.isAutoSizeEnable = false;
    }

    @Override
    protected void initView() {

        // The fetch is asynchronous, so url is usually still empty at the log line and in
        // setListener. The callback loads the page itself once a WebView exists.
        ActionHttp.getValueAsync("s4", () -> {
            url = ActionHttp.getValue("s4");
            // The value may arrive after the page was set up: load it then.
            if (webview_main != null && !TextUtils.isEmpty(url)) {
                webview_main.loadUrl(url);
            }
        });

        Log.d("mrs","==========url==========="+url);
        // setListener dereferences webview_main, so it relies on this method having already found
        // the view.
        loadViewLayout();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        setListener();

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    protected void loadViewLayout() {

        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        this.webview_main = findViewById(R.id.web_view);
        this.iv_title = findViewById(R.id.tv_title);
        WebSettings webSettings = this.webview_main.getSettings();
        if (webSettings != null) {
            settingWebView(webSettings);
        }

        this.webview_main.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest req) {
                // Below API 21 no scheme check is made, and the default handling decides.
                if (Build.VERSION.SDK_INT >= 21) {
                    Uri uri = req.getUrl();
                    Log.d("snmitest", "webview:url=" + req.getUrl());
                    LogUtils.w(uri.getScheme(), uri.getHost(), uri.getAuthority());
                    String scheme = uri.getScheme();
                    if (scheme != null) {
                        // For http, https and file the switch falls through to super, which
                        // returns false, so the WebView loads the link. For "wtloginmqq" an
                        // outside app gets it and the screen closes. Any other scheme returns
                        // true, so nothing loads. A null scheme also goes to super.
                        switch (scheme) {

                            case "https":
                            case "http":
                            case "file":
                                break;
                            case "wtloginmqq":
                                Intent intent = new Intent();
                                intent.setData(Uri.parse(String.valueOf(req.getUrl())));
                                intent.setAction(Intent.ACTION_VIEW);
                                // Needed in case the scheme is handled by an activity in another
                                // task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                                TurnatbleActivity.this.finish();
                                return true;
                            default:
                                return true;
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(webView, req);
            }
        });
        this.webview_main.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String str) {
                super.onReceivedTitle(webView, str);
                // For that one fixed address the title is set to a constant text; for any other
                // url the page's own non-empty title is shown.
                if (!url.equals("http://verify.h5120.com")) {
                    if (!TextUtils.isEmpty(str) && TurnatbleActivity.this.iv_title != null) {
                        TurnatbleActivity.this.iv_title.setText(str);
                    }
                } else {
                    TurnatbleActivity.this.iv_title.setText("职场攻略");
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (EasyPermissions.hasPermissions(TurnatbleActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // The final true asks the WebView to remember the grant for this origin.
                    callback.invoke(origin, true, true);
                } else {
                    // The prompt callback is not answered here. Once the result arrives,
                    // onRequestPermissionsResult reloads url with request code 101.
                    EasyPermissions.requestPermissions(TurnatbleActivity.this, "需要获取定位的权限", 101, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });

        this.webview_main.getSettings().setGeolocationEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; any other outcome, including another request code,
        // shows the toast.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            webview_main.loadUrl(url);
        } else {
            Toast.makeText(this, "需要定位权限", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"JavascriptInterface"})
    protected void setListener() {
        if (!TextUtils.isEmpty(this.url)) {
            this.webview_main.loadUrl(this.url);
            Log.d("snmitest", "urltest==" + url);
        }
        // Page script reaches JObject's exposed methods through the global name "sm".
        this.webview_main.addJavascriptInterface(new JObject(this.webview_main), "sm");
    }


    @SuppressLint({"SetJavaScriptEnabled"})
    private void settingWebView(WebSettings webSettings) {
        // JavaScript must be on for both the "sm" bridge and the handlePlayCallBack call in
        // onResume.
        webSettings.setJavaScriptEnabled(true);
        // Fixing the zoom at 100 keeps page text at its own size whatever the system font scale
        // is.
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        // File pages may not read other files or other origins through script, while loading file
        // and content URLs themselves stays allowed.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
    }

    @Override
    public void onBackPressed() {

        if (this.webview_main == null) {
            super.onBackPressed();
            return;
        }

        // Back walks the page history first and leaves the screen only when there is none.
        if (this.webview_main.canGoBack()) {
            this.webview_main.goBack();

        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        if (this.webview_main != null) {
            this.webview_main.onResume();
            // pauseTimers and resumeTimers act on every WebView in the process, so each pause here
            // has a matching resume.
            this.webview_main.resumeTimers();
        }
        super.onResume();
        // The flag is cleared before the call, so one reward triggers handlePlayCallBack only
        // once. post defers the call until the view's message queue runs after resuming.
        if (RewardUtils.isShowed && webview_main != null) {
            RewardUtils.isShowed = false;
            this.webview_main.post(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webview_main.evaluateJavascript("javascript:handlePlayCallBack()", value -> {
                    });
                } else {
                    webview_main.loadUrl("javascript:handlePlayCallBack()");
                }
            });
        }
    }

    @Override
    protected void onPause() {
        if (this.webview_main != null) {
            this.webview_main.onPause();
            this.webview_main.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.webview_main != null) {
            // Destroyed after super.onDestroy; the null check covers a screen closed before the
            // layout was set up.
            this.webview_main.destroy();
        }
    }
}
