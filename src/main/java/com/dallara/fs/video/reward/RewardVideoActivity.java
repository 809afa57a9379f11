/*
 * Runs one full-screen video ad showing. start parks the ad, its callback and its download
 * listener in a static session map under a fresh id, then launches the activity. onCreate takes
 * the session out, builds the style's cover factory, starts playback and starts a one-second
 * ticker that counts down the seconds left. Completion or a player error stops the ticker and
 * shows the end card. Cover and card clicks report an ad click, either close finishes the screen,
 * and onDestroy reports the close with 1 only when the played seconds reached the duration.
 */
package com.dallara.fs.video.reward;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dallara.fs.FullScreenVideoMaterial;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.download.AdDownloadListener;
import com.dallara.fs.impl.AdActions;
import com.dallara.fs.view.factory.BannerCoverFactory;
import com.dallara.fs.view.factory.CardCoverFactory;
import com.dallara.fs.view.factory.CenterCoverFactory;
import com.dallara.fs.view.factory.CompactCoverFactory;
import com.dallara.fs.view.factory.CountdownCoverFactory;
import com.dallara.fs.view.factory.FullCoverFactory;
import com.dallara.fs.view.factory.GridCoverFactory;
import com.dallara.fs.view.factory.ListCoverFactory;
import com.dallara.fs.view.factory.PopupCoverFactory;
import com.dallara.fs.view.factory.RatingCoverFactory;
import com.dallara.fs.view.factory.SplitCoverFactory;
import com.dallara.fs.view.factory.StripCoverFactory;
import com.dallara.fs.view.factory.TopMarginCoverFactory;
import com.dallara.fs.view.factory.VideoCoverFactory;
import com.dallara.fs.view.factory.WideCoverFactory;
import com.dallara.fs.view.reward.AdViewCallback;
import com.dallara.fs.view.reward.CoverOptions;
import com.dallara.fs.view.reward.DownloadBinder;
import com.sylavex.cooperativestorelib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The reward-video player: plays the ad's video full screen under the cover of the ad's style,
 * counts the seconds left, and shows the style's end card when the video ends. Closing the end
 * card closes the screen.
 */
public class RewardVideoActivity extends Activity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, CoverOptions.Listener, DialogConfig.Listener {
    /**
     * Intent extra that holds the session id, not the ad itself.
     */
    public static final String EXTRA_ID = "fs_reward_id";
    /** Number of styles; an ad's reward style is taken modulo this. */
    public static final int STYLE_COUNT = 15;

    /**
     * Hands objects that cannot travel in an Intent from start to onCreate; access goes through
     * its own lock, which also guards nextId.
     */
    private static final Map<String, Session> SESSIONS = new HashMap<>();
    private static int nextId;

    static class Session {
        AdBase ad;
        RewardVideoCallback callback;
        AdDownloadListener downloadListener;
    }

    private Session session;
    private AdViewCallback factory;
    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * duration and played are both in whole seconds; completed stops the ticker and blocks
     * repeated completion handling.
     */
    private int duration;
    private int played;
    private boolean completed;

    /** Opens the player for the ad; the callback hears of its show, clicks, end and close. */
    public static void start(Activity activity, AdBase ad, RewardVideoCallback callback, AdDownloadListener downloadListener) {
        Session s = new Session();
        s.ad = ad;
        s.callback = callback;
        s.downloadListener = downloadListener;
        String id;
        synchronized (SESSIONS) {
            // Ids count up from 1 per process, so the first call uses "1". The entry is stored
            // before startActivity so that onCreate can find it.
            id = String.valueOf(++nextId);
            SESSIONS.put(id, s);
        }
        activity.startActivity(new Intent(activity, RewardVideoActivity.class).putExtra(EXTRA_ID, id));
    }

    /** The style's cover and end-card factory. */
    public static AdViewCallback createFactory(int style) {
        // Any int maps to one of 15 factories. For example, 17 gives 2 (StripCoverFactory) and -1
        // gives 1 (WideCoverFactory). Integer.MIN_VALUE stays negative under Math.abs, giving -8,
        // and falls to the default, as 14 does.
        switch (Math.abs(style) % STYLE_COUNT) {
            case 0: return new CompactCoverFactory();
            case 1: return new WideCoverFactory();
            case 2: return new StripCoverFactory();
            case 3: return new RatingCoverFactory();
            case 4: return new FullCoverFactory();
            case 5: return new BannerCoverFactory();
            case 6: return new CardCoverFactory();
            case 7: return new CenterCoverFactory();
            case 8: return new CountdownCoverFactory();
            case 9: return new GridCoverFactory();
            case 10: return new ListCoverFactory();
            case 11: return new PopupCoverFactory();
            case 12: return new SplitCoverFactory();
            case 13: return new TopMarginCoverFactory();
            default: return new VideoCoverFactory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (SESSIONS) {
            // Removing the entry makes each session single-use: a second onCreate with the same
            // intent finds nothing and finishes.
            session = SESSIONS.remove(getIntent().getStringExtra(EXTRA_ID));
        }
        if (session == null || session.ad == null) {
            finish();
            return;
        }
        setContentView(R.layout.xm_activity_reward_video);
        videoView = findViewById(R.id.xm_video_view);
        FrameLayout cover = findViewById(R.id.xm_fl_cover);
        factory = createFactory(session.ad.getRewardStyle());
        factory.adjustLayout(cover);
        CoverOptions options = new CoverOptions();
        options.muted = session.ad.isMuted();
        options.listener = this;
        // A tap on the download button goes through onCoverClick, so it is reported as an ad click
        // like any other.
        options.downloadBinder = new DownloadBinder() {
            @Override
            public void bindDownloadView(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCoverClick();
                    }
                });
            }
        };
        factory.showCover(this, cover, session.ad, options);
        if (session.ad.isDownload()) {
            factory.attachDownload();
            if (session.downloadListener != null) {
                session.downloadListener.onIdle();
            }
        }
        // Starts from the ad's own duration so the count shows before the player is prepared;
        // onPrepared may replace it.
        duration = session.ad.getDuration();
        factory.onStart();
        // Shows the full count before the first tick, for example 15 of 15 seconds.
        factory.onProgressUpdate(duration, duration);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        AdManager.getInstance().getVideoPlayer().play(videoView, session.ad.getVideoUrl(), options.muted);
        AdActions.reportShow(session.ad);
        if (session.callback != null) {
            session.callback.onAdShow();
        }
        handler.postDelayed(ticker, 1000);
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (completed) {
                return;
            }
            // Uses the player position in whole seconds when it is above 0, and otherwise advances
            // by one per tick. For example, a position of 4500 ms gives 4, and with a duration of
            // 15 the cover shows 11.
            played = videoView != null && videoView.getCurrentPosition() > 0 ? videoView.getCurrentPosition() / 1000 : played + 1;
            factory.onProgress(Math.max(0, duration - played));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        // Applies the ad's current mute state now, because setMuted does nothing until the player
        // exists.
        setMuted(session.ad.isMuted());
        // Only a positive player duration replaces the ad's value; for example, 30500 ms gives 30
        // seconds.
        if (mp.getDuration() > 0) {
            duration = mp.getDuration() / 1000;
            factory.onProgressUpdate(duration, duration - played);
        }
    }

    private void setMuted(boolean muted) {
        if (mediaPlayer != null) {
            float v = muted ? 0f : 1f;
            mediaPlayer.setVolume(v, v);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completed) {
            return;
        }
        completed = true;
        // Raising played to the duration makes onDestroy report the close as watched to the end.
        played = Math.max(played, duration);
        handler.removeCallbacks(ticker);
        if (session.callback != null) {
            session.callback.onVideoComplete();
            session.callback.onRewardVerify();
        }
        showEndCard();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (session.callback != null) {
            session.callback.onVideoError();
        }
        completed = true;
        handler.removeCallbacks(ticker);
        showEndCard();
        // Returning true marks the error as handled, so the player does not also call
        // onCompletion. played is left as it was, so the close reports 1 only if it had already
        // reached the duration.
        return true;
    }

    private void showEndCard() {
        // End cards in dialog style leave the video view visible behind them.
        if (!factory.isDialogStyle()) {
            videoView.setVisibility(View.GONE);
        }
        factory.showDialog(this, session.ad, new DialogConfig(this));
    }

    @Override
    public void onVoiceChanged(boolean off) {
        // Flips the ad's stored mute state only when it differs, so the model and the player
        // volume stay in agreement.
        if (off != session.ad.isMuted()) {
            session.ad.toggleMute();
        }
        setMuted(off);
    }

    @Override
    public void onCoverClick() {
        onDialogClick();
    }

    @Override
    public void onCoverClose() {
        finish();
    }

    /**
     * Clicks on the cover, the download button and the end card all land here: the click is
     * reported first, then the callback hears of it.
     */
    @Override
    public void onDialogClick() {
        AdActions.click(this, session.ad);
        if (session.callback != null) {
            session.callback.onAdClick();
        }
    }

    @Override
    public void onDialogClose() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so that none run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (session != null && session.callback != null) {
            // For example, a duration of 15 with 15 seconds played gives 1, 10 seconds played
            // gives 0, and a duration of 0 always gives 0.
            session.callback.onAdClose(duration > 0 && played >= duration ? 1 : 0); // 1: watched to the end
        }
        super.onDestroy();
    }

    /** Plays an interstitial on this screen, passing the events on to its show listener. */
    public static class ShowAdapter implements RewardVideoCallback {
        private final FullScreenVideoMaterial.ShowListener listener;

        public ShowAdapter(FullScreenVideoMaterial.ShowListener listener) {
            this.listener = listener;
        }

        @Override public void onAdShow() { if (listener != null) listener.onAdShow(); }
        @Override public void onAdClick() { if (listener != null) listener.onAdClicked(); }
        /**
         * ShowListener has no completion or reward event, so these two are dropped, as is the
         * close type.
         */
        @Override public void onVideoComplete() { }
        @Override public void onVideoError() { if (listener != null) listener.onError(); }
        @Override public void onRewardVerify() { }
        @Override public void onAdClose(int closeType) { if (listener != null) listener.onAdClose(); }
    }
}
