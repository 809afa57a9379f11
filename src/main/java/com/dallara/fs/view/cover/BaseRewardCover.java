/*
 * Provides the shared part of a reward-video cover. show inflates the subclass's layout into the
 * container, looks up the optional common views, and wires the voice, close and action clicks to
 * the options listener. It then fills the title and description and calls bindView for the
 * subclass's own views. The countdown methods write the seconds left and reveal the close button
 * at zero. bindImage depends on show having run first.
 */
package com.dallara.fs.view.cover;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.view.reward.CoverOptions;
import com.dallara.fs.view.reward.CoverView;
import com.dallara.fs.view.reward.DownloadBinder;
import com.sylavex.cooperativestorelib.R;

/**
 * Base of the reward-video covers. show() inflates the style's layout into the container and
 * binds the common views every cover layout has (voice toggle, seconds left, tip, close), then
 * the style's own views through bindView.
 */
public abstract class BaseRewardCover implements CoverView {
    public final Activity activity;
    public final AdBase adBase;
    public final CoverOptions options;
    public DownloadBinder downloadBinder;
    /** Video length in seconds, set by onProgressUpdate. */
    public int maxProgress;
    public boolean voiceOff;
    public View rootView;
    public TextView rewardProgressBar;
    public View tipView;
    public View closeView;
    public ImageView voiceView;

    public BaseRewardCover(Activity activity, AdBase bean, CoverOptions options) {
        this.activity = activity;
        this.adBase = bean;
        // A null options is replaced by an empty one, so options is never null afterwards.
        this.options = options != null ? options : new CoverOptions();
        this.downloadBinder = this.options.downloadBinder;
        // Starts from the requested mute state; the voice button flips it from there.
        this.voiceOff = this.options.muted;
    }

    public abstract int getLayoutId();

    public abstract void bindView(View parent, AdBase bean);

    public abstract int getVoiceIcon(boolean isVoiceOff);

    @Override
    public void show(ViewGroup container) {
        // Inflating against the container without attaching gives the root the container's layout
        // params; the root is then added explicitly.
        rootView = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        container.addView(rootView);
        // Any of these may be null because layouts differ; every use below checks first.
        rewardProgressBar = rootView.findViewById(R.id.xm_tv_reward_progress);
        tipView = rootView.findViewById(R.id.xm_tv_tip);
        closeView = rootView.findViewById(R.id.xm_iv_cover_close);
        voiceView = rootView.findViewById(R.id.xm_iv_voice);
        if (voiceView != null) {
            voiceView.setImageResource(getVoiceIcon(voiceOff));
            voiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cover's own flag flips first, then the icon and the listener get the new
                    // state, so the activity silences the player when the value is true.
                    voiceOff = !voiceOff;
                    voiceView.setImageResource(getVoiceIcon(voiceOff));
                    if (options.listener != null) {
                        options.listener.onVoiceChanged(voiceOff);
                    }
                }
            });
        }
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (options.listener != null) {
                        options.listener.onCoverClose();
                    }
                }
            });
        }
        View action = rootView.findViewById(R.id.xm_tv_action);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.listener != null) {
                    options.listener.onCoverClick();
                }
            }
        };
        // The action view sends cover clicks; attachDownload later hands this same view to the
        // download binder.
        if (action != null) {
            action.setOnClickListener(click);
        }
        // Title and description are set before bindView, so a subclass can overwrite them.
        bindText(R.id.xm_tv_title, adBase == null ? null : adBase.getTitle());
        bindText(R.id.xm_tv_desc, adBase == null ? null : adBase.getDescription());
        bindView(rootView, adBase);
    }

    /** Loads the ad's first picture into the view with this id, if the layout has one. */
    public void bindImage(int id) {
        ImageView image = rootView.findViewById(id);
        // Needs rootView from show; with no image view or no pictures, it does nothing.
        if (image != null && adBase != null && !adBase.getImageList().isEmpty()) {
            AdManager.getInstance().loadImage(activity, image, adBase.getImageList().get(0).getUrl());
        }
    }

    public void bindText(int id, CharSequence text) {
        View v = rootView == null ? null : rootView.findViewById(id);
        // A null text leaves the view's current text, and a missing or non-text view is ignored.
        if (v instanceof TextView && text != null) {
            ((TextView) v).setText(text);
        }
    }

    @Override
    public void onStart() {
        if (rewardProgressBar != null) {
            rewardProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(int progressTillLastTime) {
        // Negative values are not shown, and at 0 or below the close button appears. For example,
        // 3 shows "3s", while 0 shows "0s" plus the close button.
        if (rewardProgressBar != null && progressTillLastTime >= 0) {
            rewardProgressBar.setText(progressTillLastTime + "s");
        }
        if (closeView != null && progressTillLastTime <= 0) {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressUpdate(int max, int progressTillLastTime) {
        // Stores the new length, then shows the seconds left through onProgress.
        maxProgress = max;
        onProgress(progressTillLastTime);
    }

    @Override
    public void onCompletion() {
        if (rewardProgressBar != null) {
            rewardProgressBar.setVisibility(View.GONE);
        }
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void attachDownload() {
        // Does nothing before show, without a binder, or when the layout has no action view.
        View download = rootView == null ? null : rootView.findViewById(R.id.xm_tv_action);
        if (downloadBinder != null && download != null) {
            downloadBinder.bindDownloadView(download);
        }
    }

    @Override
    public void setTitle(String title) {
        // Writes to the action view, so the title here is the button's label.
        bindText(R.id.xm_tv_action, title);
    }
}
