/*
 * Plays a local video file in a WebView page and reports through the activity result whether it
 * played to the end. The page's video-end event and banner click call into Bridge. onEnded only
 * records completion; the result is set when the user presses back, through finishWith. A missing
 * video file ends the activity at once with no reward.
 */
package com.jalbedor.sm_fl.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;

/**
 * 自有激励视频：在网页里播放 filesDir/reward.mp4，播完得到奖励（RESULT_OK，back=false）；
 * 中途返回不给奖励（back=true）。点视频下方横幅打开保存的 dplink。
 */
public class RewardVideoWvActivity extends AppCompatActivity {
    private WebView webView;
    /**
     * Set only on the UI thread, after the page reports the video's end; onBackPressed reads it to
     * choose the result.
     */
    boolean completed;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File video = new File(getFilesDir(), "reward.mp4");
        if (!video.exists()) {
            // Without the file there is nothing to play, so the caller gets RESULT_CANCELED with
            // back=true straight away.
            finishWith(false);
            return;
        }
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // File access lets the page load the video from app storage through its file URI.
        webView.getSettings().setAllowFileAccess(true);
        // Lets the video's autoplay start without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.addJavascriptInterface(new Bridge(), "reward");
        // The banner image URL comes from the SPUtils key "banner2". When it is empty, no banner
        // element is added, so onBanner cannot be triggered.
        String banner = SPUtils.getInstance().getString("banner2");
        String html = "<html><body style='margin:0;background:#000'>"
                + "<video src='" + Uri.fromFile(video) + "' autoplay playsinline style='width:100%'"
                + " onended='reward.onEnded()'></video>"
                + (TextUtils.isEmpty(banner) ? "" : "<img src='" + banner + "' style='width:100%' onclick='reward.onBanner()'/>")
                + "</body></html>";
        webView.loadDataWithBaseURL("file:///", html, "text/html", "utf-8", null);
    }

    class Bridge {
        @JavascriptInterface
        public void onEnded() {
            // JavaScript interface methods run on a background thread, so the flag is written on
            // the UI thread, where onBackPressed reads it.
            runOnUiThread(() -> completed = true);
        }

        @JavascriptInterface
        public void onBanner() {
            // An empty stored link means the click does nothing. A failure to start the activity,
            // such as no app handling the link, is swallowed.
            String link = SPUtils.getInstance().getString("dplink");
            if (TextUtils.isEmpty(link)) {
                return;
            }
            runOnUiThread(() -> {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception ignored) {
                }
            });
        }
    }

    private void finishWith(boolean rewarded) {
        Intent data = new Intent();
        // back is the inverse of rewarded: for example, a finished video gives RESULT_OK with
        // back=false.
        data.putExtra("back", !rewarded);
        setResult(rewarded ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(completed);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
