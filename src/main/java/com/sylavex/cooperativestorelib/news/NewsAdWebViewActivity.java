/*
 * Shows one article in a WebView with a banner ad below it, and counts reading time with a 100 ms
 * Timer that runs only between onResume and onPause. The banner is tried channel by channel from a
 * sort list through loadAd; the static loadNextAd and onAdLoaded are entry points for going on
 * with the remaining channels or revealing the ad container. When the task listener fires,
 * completed stops further timing, lets back leave at once and forwards clientData to the listener
 * set on FLSManager.
 */
package com.sylavex.cooperativestorelib.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.sylavex.ads.AdConfigLoadRunnable;
import com.sylavex.ads.AdWebViewClient;
import com.sylavex.ads.GdtNewsAdListener;
import com.sylavex.ads.KsNewsAdListener;
import com.sylavex.ads.ProgressTimerTask;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.entity.NewsConfig;
import com.sylavex.cooperativestorelib.main.interfaces.LoadMaterialError;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.sylavex.cooperativestorelib.main.interfaces.TaskListener;
import com.sylavex.dialog.StayDialog;

import java.util.List;
import java.util.Timer;

/**
 * One news article of the reading task, with a banner ad under it. Reading time counts while the
 * page is in front; after newsConfig.duration seconds the article is reported complete.
 */
public class NewsAdWebViewActivity extends Activity {
    public NewsConfig newsConfig;
    public ViewGroup adContainer;
    public int progress;
    public ProgressBar progressBar;
    /**
     * Reading seconds needed; stays 10 unless the passed config gives a positive duration.
     */
    public int duration = 10;
    /**
     * Set once the task listener fires; after that onResume starts no timer and back leaves
     * without the stay dialog.
     */
    public boolean completed;
    public Timer timer;
    public WebView webView;
    public StayDialog stayDialog;
    public TaskListener taskListener = new TaskListener() {
        @Override
        public void taskComplete(String clientData) {
            completed = true;
            Toast.makeText(NewsAdWebViewActivity.this, "阅读任务完成", Toast.LENGTH_SHORT).show();
            // Forwards to the listener the app registered on FLSManager, if any; without one, only
            // this screen learns of completion.
            TaskListener pageListener = FLSManager.getInstance().taskListener;
            if (pageListener != null) {
                pageListener.taskComplete(clientData);
            }
        }
    };

    /**
     * Opens an article; noBackActive true lets back leave at once, false asks first while the
     * reading is not done. The news config travels along when opened from the news list.
     */
    public static void launch(Activity activity, String url, String cid, String aid, String title, boolean noBackActive) {
        Intent intent = new Intent(activity, NewsAdWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("cid", cid);
        intent.putExtra("aid", aid);
        intent.putExtra("title", title);
        intent.putExtra("noBackActive", noBackActive);
        // Only the news list holds a config to pass; from elsewhere the extra is absent,
        // newsConfig parses to null and duration stays 10.
        if (activity instanceof NewsListActivity) {
            intent.putExtra("json", ((NewsListActivity) activity).configJson);
        }
        activity.startActivity(intent);
    }

    public static void loadNextAd(NewsAdWebViewActivity activity, AdConfig config, MediationAdListener listener, List list) {
        activity.loadAd(config, listener, list);
    }

    public static void onAdLoaded(NewsAdWebViewActivity activity) {
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_ad_web_activity);
        newsConfig = NewsConfig.transEntity(getIntent().getStringExtra("json"));
        if (newsConfig != null && newsConfig.duration > 0) {
            duration = newsConfig.duration;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adContainer = findViewById(R.id.fv_ad);
        progressBar = findViewById(R.id.progress_bar);
        // Max is in tenths of a second, matching the 100 ms timer period: duration 10 gives 100.
        progressBar.setMax(duration * 10);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new AdWebViewClient(this));
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        // Posted rather than run inline, so ad config loading starts only after onCreate has
        // finished and the layout is set.
        new Handler(getMainLooper()).post(new AdConfigLoadRunnable(this));
    }

    /** Loads the banner from the head of sort (ks or gdt); other channels are skipped. */
    public void loadAd(AdConfig config, MediationAdListener listener, List<String> sort) {
        if (sort == null || sort.isEmpty() || config == null) {
            if (listener != null) {
                listener.onError(new LoadMaterialError(-1, "no ad"));
            }
            return;
        }
        // Consumes the head of the caller's list, so each call moves one channel further and the
        // listeners get only the channels still untried.
        String key = sort.remove(0);
        try {
            if ("ks".equals(key) && config.ks != null && config.ks.configFlow != null) {
                // parseLong throws on a missing or non-numeric id; the catch below turns that into
                // a move to the next channel.
                KsScene scene = new KsScene.Builder(Long.parseLong(config.ks.configFlow.advertId)).adNum(1).build();
                KsAdSDK.getLoadManager().loadNativeAd(scene, new KsNewsAdListener(this, config, listener, sort));
                return;
            }
            if ("gdt".equals(key) && config.gdt != null && config.gdt.configFlow != null && !TextUtils.isEmpty(config.gdt.configFlow.advertId)) {
                NativeUnifiedAD ad = new NativeUnifiedAD(this, config.gdt.configFlow.advertId, new GdtNewsAdListener(this, listener, config, sort));
                ad.loadData(1);
                return;
            }
        } catch (Exception e) {
            // a bad slot id falls through to the next channel
        }
        // Reached for unknown keys, incomplete slot config or a thrown exception; the recursion
        // ends in onError once the list is empty.
        loadAd(config, listener, sort);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps a second timer from starting when onResume repeats without onPause.
        if (!completed && timer == null) {
            timer = new Timer();
            timer.schedule(new ProgressTimerTask(this), 100, 100);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here means reading time counts only while the article is in front.
        stopTimer();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // A missing extra counts as true, so back leaves at once unless the launcher asked for
        // confirmation.
        if (completed || getIntent().getBooleanExtra("noBackActive", true)) {
            super.onBackPressed();
            return;
        }
        // The passed listener dismisses the dialog and finishes, so leaving from the dialog skips
        // super.onBackPressed.
        stayDialog = new StayDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stayDialog.dismiss();
                finish();
            }
        });
        stayDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancels a still-running timer so it does not keep ticking after the screen is gone.
        stopTimer();
        super.onDestroy();
    }
}
