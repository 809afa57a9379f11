/*
 * Horizontal reward-video cover whose layout holds an app icon, a download area and a progress
 * container. bindView loads the icon from the ad's image URL. If the inherited download binder
 * exists, bindView also hands it the download area. onCompletion runs the base completion step and
 * then hides the progress container.
 */
package com.dallara.fs.view.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.view.reward.CoverOptions;
import com.sylavex.cooperativestorelib.R;

public class RewardCoverDownloadH3 extends BaseRewardCover {
    public LinearLayout download;
    public LinearLayout progressBar;

    public RewardCoverDownloadH3(Activity activity, AdBase bean, CoverOptions options) {
        super(activity, bean, options);
    }

    @Override
    public int getVoiceIcon(boolean isVoiceOff) {
        return isVoiceOff ? R.drawable.ad_reward_ic_voice_off_h_style1 : R.drawable.ad_reward_ic_voice_on_h_style1;
    }

    @Override
    public void bindView(View parent, AdBase bean) {
        ImageView icon = parent.findViewById(R.id.xm_iv_icon);
        AdManager.getInstance().loadImage(parent.getContext(), icon, bean.getImageUrl());
        download = parent.findViewById(R.id.xm_ll_download);
        progressBar = parent.findViewById(R.id.ll_progress);
        if (downloadBinder != null) {
            downloadBinder.bindDownloadView(download);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_dialog_cover_style_h_3;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Relies on bindView having run first, because progressBar is only assigned there.
        // INVISIBLE keeps the container's space, so the rest of the layout does not shift.
        progressBar.setVisibility(View.INVISIBLE);
    }
}
