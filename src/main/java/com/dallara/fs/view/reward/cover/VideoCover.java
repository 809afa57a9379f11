/*
 * Cover placed under the video with a description and a count of players. It supplies
 * BaseRewardCover with its layout and style9 sound icons, and binds the ad icon plus the player
 * count from the ad.
 */
package com.dallara.fs.view.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.view.cover.BaseRewardCover;
import com.dallara.fs.view.reward.CoverOptions;
import com.sylavex.cooperativestorelib.R;

/** Description and number of players under the video. */
public class VideoCover extends BaseRewardCover {

    public VideoCover(Activity activity, AdBase bean, CoverOptions options) {
        super(activity, bean, options);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_cover_video;
    }

    @Override
    public int getVoiceIcon(boolean isVoiceOff) {
        return isVoiceOff ? R.drawable.ad_reward_ic_voice_off_style9 : R.drawable.ad_reward_ic_voice_on_style9;
    }

    /**
     * Returns early for a null ad, so neither the icon nor the count is written.
     */
    @Override
    public void bindView(View parent, AdBase bean) {
        if (bean == null) {
            return;
        }
        ImageView icon = parent.findViewById(R.id.xm_iv_icon);
        AdManager.getInstance().loadImage(activity, icon, bean.getImageUrl());
        // The people count is turned into text by concatenation before the inherited bindText
        // writes it.
        bindText(R.id.xm_tv_people_num, bean.getPeopleCount() + "");
    }
}
