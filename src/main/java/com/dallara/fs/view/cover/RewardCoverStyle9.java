/*
 * Floating reward-video cover that shows only the app icon, loaded from the ad's image URL. On
 * completion it hides the inherited progress bar, tip view and close view instead of running the
 * base completion step.
 */
package com.dallara.fs.view.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.view.reward.CoverOptions;
import com.sylavex.cooperativestorelib.R;

public class RewardCoverStyle9 extends BaseRewardCover {
    public ImageView icon;

    public RewardCoverStyle9(Activity activity, AdBase bean, CoverOptions options) {
        super(activity, bean, options);
    }

    @Override
    public int getVoiceIcon(boolean isVoiceOff) {
        return isVoiceOff ? R.drawable.ad_reward_ic_voice_off_style9 : R.drawable.ad_reward_ic_voice_on_style9;
    }

    @Override
    public void bindView(View parent, AdBase bean) {
        if (parent != null && bean != null) {
            icon = parent.findViewById(R.id.xm_iv_icon);
            // The context is taken from the found icon view, so the layout must contain that view
            // for this call to succeed.
            AdManager.getInstance().loadImage(icon.getContext(), icon, bean.getImageUrl());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style9;
    }

    /**
     * Does not call super.onCompletion, so any base completion behaviour is skipped for this
     * style. Each inherited view is checked for null before it is hidden.
     */
    @Override
    public void onCompletion() {
        if (rewardProgressBar != null) {
            rewardProgressBar.setVisibility(View.GONE);
        }
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
        }
    }
}
