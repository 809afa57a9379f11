/*
 * Shows a web page inside one WebView with a back button and a title bar. On the first view
 * creation the fragment inflates its layout once and reads an optional "url" argument over the
 * default ADConstant address. It then wires the back button, installs a WebViewClient that filters
 * navigations by scheme and a WebChromeClient that copies page titles into the title view, and
 * loads the start URL. The field url keeps that start URL for the back button and the title rule,
 * while the client callbacks receive the link being followed. The lifecycle callbacks forward
 * resume, pause and destroy to the WebView.
 */
package com.branolio.calculator.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.branolio.calculator.R;
import com.branolio.calculator.util.DateUtils;
import com.jalbedor.lib.ui.splash.ADConstant;

/**
 * @describe: 发现
 **/
public class FindFragment extends Fragment {
    /**
     * Cached after the first inflate, so later onCreateView calls return the same view and keep
     * the WebView with its history.
     */
    private View mRootView;

    /**
     * Start address: replaced by the "url" argument in initView, and reloaded when the back button
     * has no history left.
     */
    String url = ADConstant.BAIDU_URL;
    private ImageView iv_back;
    private WebView webview_main;
    private TextView iv_title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds the view and runs initView, so a fragment whose view is
        // requested again does not reload the page.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_web, container,false);
            initView(mRootView);
        }
        return mRootView;
    }



    protected void initView(View view) {
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        // Must run before loadUrl, because it is what assigns webview_main.
        loadViewLayout(view);
        webview_main.loadUrl(url);
    }

    protected void loadViewLayout(View view) {
        iv_back = view.findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webview_main != null) {
                    // Steps back through the WebView history. With none left it reloads the start
                    // URL field and hides the button.
                    if (webview_main.canGoBack()) {
                        webview_main.goBack();
                    } else {
                        webview_main.loadUrl(url);
                        iv_back.setVisibility(View.GONE);
                    }
                }
            }
        });

        webview_main = view.findViewById(R.id.webview_main);
        iv_title = view.findViewById(R.id.iv_title);


        WebSettings settings = webview_main.getSettings();
        if (settings != null) {
            settingWebView(settings);
        }
        webview_main.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
            // 链接跳转都会走这个方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are loaded in this same WebView and consumed. Any other
                // scheme, such as tel: or mailto:, is handed to the system as an ACTION_VIEW
                // intent. If that throws, for example when no app handles the scheme, returning
                // false lets the WebView handle the link itself.
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);

                } catch (Exception e) {
                    return false;
                }
                return true;
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation shows the back button except one to APP_TASK_URL, which hides
                // it.
                if (Build.VERSION.SDK_INT >= 21) {
                    Uri url = request.getUrl();
                    if (!url.toString().equals(ADConstant.APP_TASK_URL)){
                        iv_back.setVisibility(View.VISIBLE);
                    }else{
                        iv_back.setVisibility(View.GONE);
                    }
                    LogUtils.w(url.getScheme(), url.getHost(), url.getAuthority());
                    String scheme = url.getScheme();
                    // 只放行 file、http、https,其他协议拦截
                    switch (scheme) {
                        case "file":
                        case "http":
                        case "https":
                            return super.shouldOverrideUrlLoading(view, request);
                        default:
                            return true;
                    }
                }
                // Below API 21 the request is left to the default handling, which also ends in the
                // string overload.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });




        webview_main.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (iv_title == null){
                    return;
                }
                // Compares the start URL field, not the page now shown. A fragment opened on
                // APP_TASK_URL always shows the fixed label. Any other start URL shows each
                // non-empty page title as it arrives.
                if (!url.equals(ADConstant.APP_TASK_URL)){
                    if (!TextUtils.isEmpty(title) && iv_title != null){
                        iv_title.setText(title);
                    }
                }else{
                    iv_title.setText("资讯");
                }

            }
        });

    }




    @Override
    public void onResume() {
        // Resumes this view and the JavaScript timers. pauseTimers in onPause stops those timers
        // for every WebView in the process, not only this one.
        webview_main.onResume();
        webview_main.resumeTimers();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Frees the WebView's resources; the view must not be used after this call.
        webview_main.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        webview_main.onPause();
        webview_main.pauseTimers();
        super.onPause();
    }

    /**
     * Called from loadViewLayout. Turns on JavaScript and DOM storage and fixes text zoom at 100%,
     * so the system font size does not rescale pages.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void settingWebView(WebSettings settings) {
        /*设置是否支持显示javascript脚本*/
        settings.setJavaScriptEnabled(true);
        //文字缩放比例固定为100%
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        // Pages loaded from file URLs may not read other files or cross-origin content. General
        // file and content URL access stays enabled below.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
    }
    @SuppressLint("JavascriptInterface")
    private void settingWebView(WebView view) {
        webview_main.setLayerType(View.LAYER_TYPE_NONE, null);
        webview_main.setLongClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置允许在WebView使用混合模式
            webview_main.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview_main.getSettings().setJavaScriptEnabled(true);//能够和js交互
        webview_main.getSettings().setBuiltInZoomControls(false);//缩放,设置为不能缩放可以防止页面上出现放大和缩小的图标
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview_main.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webview_main.getSettings().setDomStorageEnabled(true);
        // 开启 DOM storage API 功能
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//适应内容大小
        webview_main.getSettings().setLoadWithOverviewMode(true);
        // 方法告诉WebView以概览方式载入页面。也即最开始缩放至屏幕大小。只有 ‘WIDE_VIEWPORT_SET’ 设置为true才生效
        webview_main.getSettings().setUseWideViewPort(true);
        //设置此属性,可任意比例缩放。大视图模式
        webview_main.getSettings().setAllowFileAccess(false);
        view.getSettings().setMediaPlaybackRequiresUserGesture(false);
        view.getSettings().setLoadsImagesAutomatically(true);  //支持自动加载图片
        view.getSettings().setTextZoom(100);
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }


    /**
     * Returns true while the current time is at or before a fixed cutoff parsed by DateUtils. If
     * either parse exception is caught, the cutoff stays 0 and the result is false for any present
     * time.
     */
    private boolean isHideTab() {
        boolean isHide = false;
        long currentTimeMillis = System.currentTimeMillis();
        long hideTimeMillis = 0;
        try {
            hideTimeMillis = DateUtils.stringToLong("2021/01/01 06:00", "yyyy/MM/dd hh:mm");
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        if (currentTimeMillis <= hideTimeMillis) {
            isHide = true;
        }
        return isHide;
    }
}
