/*
 * Split cover with a title at the top and an action row at the bottom. It gives BaseRewardCover
 * its layout and h_style1 sound icons, and binds only the ad icon from the ad's image URL.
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

/** Title at the top, action row at the bottom. */
public class SplitCover extends BaseRewardCover {

    public SplitCover(Activity activity, AdBase bean, CoverOptions options) {
        super(activity, bean, options);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_cover_split;
    }

    @Override
    public int getVoiceIcon(boolean isVoiceOff) {
        return isVoiceOff ? R.drawable.ad_reward_ic_voice_off_h_style1 : R.drawable.ad_reward_ic_voice_on_h_style1;
    }

    /**
     * A null ad returns before the icon lookup; other views stay as the layout and base set them.
     */
    @Override
    public void bindView(View parent, AdBase bean) {
        if (bean == null) {
            return;
        }
        ImageView icon = parent.findViewById(R.id.xm_iv_icon);
        AdManager.getInstance().loadImage(activity, icon, bean.getImageUrl());
    }
}
