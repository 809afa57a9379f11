package com.sylavex.cooperativestorelib.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylavex.cooperativestorelib.main.entity.NewsConfig;
import com.sylavex.cooperativestorelib.main.entity.NewsTabEntity;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
import com.sylavex.news2.NewsCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * Fetches the news for the news list through a hidden WebView: it opens the config's newsUrl,
 * asks the page for a batch with clientLoadNews(request) and receives it through the JS bridge
 * "newsClient".onNewsLoaded(config, tabs, tasks), which is handed to the NewsCallback on the main
 * thread.
 */
public class NewsProviderManager {
    public final Activity activity;
    public final WebView webView;
    public final NewsCallback callback;
    public String configJson;
    public String cid;
    private boolean pageReady;
    private String pendingRequest;
    private boolean tabsDelivered;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public NewsProviderManager(Activity activity, WebView webView, NewsCallback callback, String configJson, String cid) {
        this.activity = activity;
        this.webView = webView;
        this.callback = callback;
        this.configJson = configJson;
        this.cid = cid;
        pendingRequest = NewsConfig.transJson(cid, "start");
        NewsConfig config = NewsConfig.transEntity(configJson);
        if (webView == null || config == null || TextUtils.isEmpty(config.newsUrl)) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(this, "newsClient");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageReady = true;
                if (pendingRequest != null) {
                    String request = pendingRequest;
                    pendingRequest = null;
                    request(request);
                }
            }
        });
        webView.loadUrl(config.newsUrl);
    }

    /** Asks for a batch; requestJson comes from NewsConfig.transJson. Sent once the page is up. */
    public void loadMore(String configJson, String requestJson) {
        this.configJson = configJson;
        if (!pageReady) {
            pendingRequest = requestJson;
            return;
        }
        request(requestJson);
    }

    private void request(String requestJson) {
        webView.loadUrl("javascript:if(typeof clientLoadNews != 'undefined'){clientLoadNews(" + JSONObject.quote(requestJson) + ")}else{}");
    }

    /** Called by the news page with the (possibly updated) config and a batch as JSON arrays. */
    @JavascriptInterface
    public void onNewsLoaded(final String config, final String tabsJson, final String tasksJson) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deliver(config, tabsJson, tasksJson);
            }
        });
    }

    /** Hands one batch to the callback: the tabs only with the first batch that has them. */
    public void deliver(String config, String tabsJson, String tasksJson) {
        List<TaskEntity> tasks = null;
        List<NewsTabEntity> tabs = null;
        boolean tasksFailed = false;
        Gson gson = new Gson();
        try {
            tasks = gson.fromJson(tasksJson, new TypeToken<List<TaskEntity>>() { }.getType());
        } catch (Exception e) {
            tasksFailed = true;
            Log.d("NewsProvider", "bad news json " + e);
        }
        try {
            tabs = gson.fromJson(tabsJson, new TypeToken<List<NewsTabEntity>>() { }.getType());
        } catch (Exception e) {
            Log.d("NewsProvider", "bad news json " + e);
        }
        String cfg = TextUtils.isEmpty(config) ? configJson : config;
        configJson = cfg;
        callback.onConfigLoaded(NewsConfig.transEntity(cfg));
        if (!tabsDelivered && tabs != null) {
            tabsDelivered = true;
            callback.onTabsLoaded(tabs);
        }
        if (!tasksFailed) {
            callback.onTasksLoaded(cfg, tasks);
        }
    }
}
