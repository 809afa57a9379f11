/*
 * Horizontal reward-video cover that shows the app icon and a progress bar that fills up as the
 * video plays. Both progress callbacks pass the base class the same call first. They receive the
 * time remaining and turn it into elapsed progress by subtracting it from the maximum.
 */
package com.dallara.fs.view.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.view.reward.CoverOptions;
import com.sylavex.cooperativestorelib.R;

public class RewardCoverProgressH1 extends BaseRewardCover {
    public ProgressBar progress;

    public RewardCoverProgressH1(Activity activity, AdBase bean, CoverOptions options) {
        super(activity, bean, options);
    }

    @Override
    public int getVoiceIcon(boolean isVoiceOff) {
        return isVoiceOff ? R.drawable.ad_reward_ic_voice_off_h_style1 : R.drawable.ad_reward_ic_voice_on_h_style1;
    }

    @Override
    public void onProgress(int progressTillLastTime) {
        super.onProgress(progressTillLastTime);
        if (progressTillLastTime >= 0) {
            // Elapsed equals max minus remaining: with maxProgress 30 and 12 left, the bar shows
            // 18. Negative remaining values are skipped and leave the bar unchanged.
            int p = maxProgress - progressTillLastTime;
            progress.setProgress(p);
        }
    }

    @Override
    public void onProgressUpdate(int max, int progressTillLastTime) {
        super.onProgressUpdate(max, progressTillLastTime);
        // Max is set before progress because ProgressBar clamps progress to its current max.
        progress.setMax(max);
        progress.setProgress(max - progressTillLastTime);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindView(View parent, AdBase bean) {
        ImageView icon = parent.findViewById(R.id.xm_iv_icon);
        AdManager.getInstance().loadImage(parent.getContext(), icon, bean.getImageUrl());
        progress = parent.findViewById(R.id.progressbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_dialog_cover_style_h_2;
    }
}
