/*
 * Hosts the welfare-centre web page and serves the calls it makes through the FLSClient bridge.
 * Bridge methods arrive off the main thread, so most of them post onto the shared main handler
 * before opening the news or task list, playing a reward video, showing a dialog or finishing;
 * downloads run on their own thread. Answers go back through callJs, which also posts to that
 * handler, and task completions arrive through the taskListener this activity registers in
 * FLSManager. Back first walks web history, then may offer the stay dialog built from the page's
 * stayConfig.
 */
package com.sylavex.cooperativestorelib.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sylavex.ads2.ApkInstallTask;
import com.sylavex.ads2.DownloadFailureTask;
import com.sylavex.ads2.DownloadProgressRunnable;
import com.sylavex.ads2.DownloadSuccessTask;
import com.sylavex.ads2.RewardAdLoader;
import com.sylavex.ads2.RewardVideoLoader;
import com.sylavex.adview.NewsDoneDialog;
import com.sylavex.callback.OnItemClickListener;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.Task.TaskListActivity;
import com.sylavex.cooperativestorelib.main.entity.FLSStayConfig;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.sylavex.cooperativestorelib.main.interfaces.TaskListener;
import com.sylavex.cooperativestorelib.news.NewsListActivity;
import com.sylavex.dialog2.DialogContract;
import com.sylavex.dialog2.StayDialog;
import com.sylavex.viewholder.CommonViewHolder;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The welfare centre (福利中心): the H5 task wall in a WebView. The page drives the native parts
 * through the JS bridge "FLSClient" (news list, task list, reward video, coin dialog, stay dialog,
 * downloads) and is answered through its client* JS functions.
 */
public class FLSWebActivity extends Activity {
    public WebView webView;
    /**
     * Passed into both ad loaders; showRewardDialog stores what its loader returns, and that
     * dialog is passed in again on the next call.
     */
    public DialogContract rewardDialog;
    /**
     * Set only by the page through setStayConfig; while it is null, back leaves without a dialog.
     */
    public FLSStayConfig stayConfig;
    public StayDialog stayDialog;
    /**
     * Bridge methods run on a WebView background thread, so UI work and JS calls are posted
     * through this main-thread handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Registered in FLSManager so that completions from TaskListActivity reach the page as
     * clientCallTaskComplete.
     */
    private final TaskListener taskListener = new TaskListener() {
        @Override
        public void taskComplete(String clientData) {
            callJs("clientCallTaskComplete", clientData);
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fls_web_activity);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Registered before the page loads; onDestroy removes it only if no newer instance has
        // replaced it.
        FLSManager.getInstance().taskListener = taskListener;
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // The page reaches the Bridge methods as window.FLSClient.
        webView.addJavascriptInterface(new Bridge(), "FLSClient");
        webView.loadUrl(pageUrl());
    }

    /** The centre's URL with the launch values as query parameters; blank when none is set. */
    public String pageUrl() {
        String base = FLSManager.getInstance().flsUrl;
        if (TextUtils.isEmpty(base)) {
            // Without a configured URL, a blank page loads instead.
            return "about:blank";
        }
        Uri.Builder b = Uri.parse(base).buildUpon();
        // Every launch value is appended, and missing ones are sent as empty: with only userId
        // "u1", the query is userId=u1&p1=&p2=&p3=&deviceId=.
        for (String key : new String[]{"userId", "p1", "p2", "p3", "deviceId"}) {
            String value = getIntent().getStringExtra(key);
            b.appendQueryParameter(key, value == null ? "" : value);
        }
        return b.build().toString();
    }

    /** Calls the page function fn with string arguments, if the page defines it. */
    public void callJs(String fn, String... args) {
        StringBuilder sb = new StringBuilder();
        for (String a : args) {
            // Each argument becomes a quoted, escaped JSON string literal and null becomes "", so
            // ("1", null) is passed as "1","".
            sb.append(sb.length() == 0 ? "" : ",").append(JSONObject.quote(a == null ? "" : a));
        }
        // The typeof guard makes a call to a function the page does not define do nothing.
        final String js = "javascript:if(typeof " + fn + " != 'undefined'){" + fn + "(" + sb + ")}else{}";
        // Posted because callers include the download thread, and the WebView must be used on the
        // main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }

    /** Plays a reward video for the page's entity and reports the result to clientCallVideoComplete. */
    public void lookVideo(String json, final String param) {
        CallbackEntity entity = CallbackEntity.transEntity(json);
        if (entity == null) {
            // Unreadable JSON is answered with code "-1", so the page hears back even then.
            callJs("clientCallVideoError", "-1", "bad config", param);
            return;
        }
        // initAdSdks does real work at most once and returns at once on a null config.
        FLSManager.getInstance().initAdSdks(entity.adConfig);
        RewardVideoLoader.showRewardVideo(this, entity, new IRewardVideoListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdShow() {
                callJs("clientCallVideoShow", param);
            }

            @Override
            public void onComplete(RewardVideoResult result) {
                // "1" when the reward was verified, else "0", followed by the page's own param.
                callJs("clientCallVideoComplete", result.isVerified() ? "1" : "0", param);
            }

            @Override
            public void onError(RewardVideoError error) {
                // A null error still gets an answer, with "-1" and an empty message.
                callJs("clientCallVideoError", error == null ? "-1" : String.valueOf(error.getCode()),
                        error == null ? "" : error.getMessage(), param);
            }
        }, rewardDialog);
    }

    /** Shows (or refills) the coin dialog with its native ad. */
    public void showRewardDialog(String json, String param) {
        CallbackEntity entity = CallbackEntity.transEntity(json);
        if (entity == null) {
            return;
        }
        FLSManager.getInstance().initAdSdks(entity.adConfig);
        // This replacement comes after initAdSdks, so a missing adConfig reaches initAdSdks as
        // null and initialises nothing.
        if (entity.adConfig == null) {
            entity.adConfig = new AdConfig();
        }
        rewardDialog = RewardAdLoader.showAdDialog(this, entity, entity, param, webView, null, rewardDialog);
    }

    /** Downloads url into the app's download folder, reporting progress and the end to the page. */
    public void downloadFile(final String url, final String fileName, final String param) {
        // Resolved on the caller's thread; if it is null, the path check inside the thread throws
        // and the failure is reported to the page.
        final File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection c = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    File target = new File(dir, fileName);
                    // Rejects names that resolve outside the download folder, such as "../a.apk",
                    // and also an empty name, which resolves to the folder itself and so lacks the
                    // trailing separator.
                    if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        throw new IOException("invalid file name");
                    }
                    c = (HttpURLConnection) new URL(url).openConnection();
                    // This is -1 when the server sends no length; progress then stays at 0
                    // throughout.
                    int total = c.getContentLength();
                    in = c.getInputStream();
                    out = new FileOutputStream(target);
                    byte[] buf = new byte[8192];
                    int n;
                    int done = 0;
                    int lastPercent = -1;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        // The long multiply keeps done * 100 from overflowing int: 5000 of 20000
                        // bytes gives 500000 / 20000 = 25.
                        int percent = total > 0 ? (int) (done * 100L / total) : 0;
                        // Progress is posted only when the whole percent changes, not once per 8
                        // KB read.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            handler.post(new DownloadProgressRunnable(percent, webView, total, fileName));
                        }
                    }
                    // The streams are closed before success is posted, so the file is complete by
                    // the time the page hears of it.
                    out.close();
                    in.close();
                    handler.post(new DownloadSuccessTask(dir.getAbsolutePath(), fileName, webView, param));
                } catch (Exception e) {
                    // Any failure, whether a bad URL, a refused name or a read error, ends in one
                    // failure post carrying the page's param.
                    handler.post(new DownloadFailureTask(webView, e, param));
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Close errors are ignored because the outcome has already been posted by the time this runs.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is TaskListActivity's request code; data is null when that activity ended without
        // setting a result, for example when it finished from onCreate.
        if (requestCode == 10000 && data != null) {
            callJs("clientCallPageBack", data.getStringExtra("config"), data.getStringExtra("sourceType"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's own history.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // Without a stay config, or with the dialog already up, back leaves at once; so a second
        // back press while the dialog shows closes the activity.
        if (stayConfig == null || (stayDialog != null && stayDialog.isShowing())) {
            super.onBackPressed();
            return;
        }
        // The dialog's 4th listener is the leave ("go") button, the 5th the stay ("earn") one.
        stayDialog = new StayDialog(this, stayConfig, new OnItemClickListener() {
            @Override
            public void onItemClick(CommonViewHolder holder, Object task, int pos) {
                stayDialog.dismiss();
                // The tapped stay task's position goes to the page as a string.
                callJs("clientCallStayTaskClick", String.valueOf(pos));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stayDialog.dismiss();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stayDialog.dismiss();
            }
        });
        stayDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it is still this instance's listener, so a newer welfare-centre page
        // keeps its registration.
        if (FLSManager.getInstance().taskListener == taskListener) {
            FLSManager.getInstance().taskListener = null;
        }
        super.onDestroy();
    }

    /** What the page may call; every call runs on the main thread. */
    public class Bridge {
        @JavascriptInterface
        public void openNewsList(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NewsListActivity.launch(FLSWebActivity.this, json);
                }
            });
        }

        @JavascriptInterface
        public void openTaskList(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TaskListActivity.launch(FLSWebActivity.this, json);
                }
            });
        }

        @JavascriptInterface
        public void lookVideo(final String json, final String param) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FLSWebActivity.this.lookVideo(json, param);
                }
            });
        }

        @JavascriptInterface
        public void showRewardDialog(final String json, final String param) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FLSWebActivity.this.showRewardDialog(json, param);
                }
            });
        }

        /** The reward for a finished article, shown over the page in front (the article). */
        @JavascriptInterface
        public void showNewsDoneDialog(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CallbackEntity entity = CallbackEntity.transEntity(json);
                    // The dialog opens over the resumed activity, such as an article page, and
                    // falls back to this one when there is none or it is finishing.
                    Activity top = FLSManager.getInstance().getTopActivity();
                    if (entity != null) {
                        if (entity.adConfig == null) {
                            entity.adConfig = new AdConfig();
                        }
                        new NewsDoneDialog(top != null && !top.isFinishing() ? top : FLSWebActivity.this, entity).show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setStayConfig(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Replaces any earlier config; the next back press reads it.
                    stayConfig = FLSStayConfig.transEntity(json);
                }
            });
        }

        @JavascriptInterface
        public void downloadFile(String url, String fileName, String param) {
            // Not posted, because downloadFile starts its own thread.
            FLSWebActivity.this.downloadFile(url, fileName, param);
        }

        @JavascriptInterface
        public void installApk(String fileName) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // A null folder is passed on as an empty path.
            handler.post(new ApkInstallTask(webView, dir == null ? "" : dir.getAbsolutePath(), fileName));
        }

        @JavascriptInterface
        public void closePage() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Finishes outright, without the stay dialog that back would offer.
                    finish();
                }
            });
        }
    }
}
