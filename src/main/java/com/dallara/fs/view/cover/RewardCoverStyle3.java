/*
 * Horizontal reward-video cover that shows the app icon, a star rating and a download area.
 * bindView fills the icon and rating from the ad and hands the download area to the inherited
 * binder. attachDownload can repeat that hand-off later.
 */
package com.dallara.fs.view.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.view.RatingView;
import com.dallara.fs.view.reward.CoverOptions;
import com.sylavex.cooperativestorelib.R;

public class RewardCoverStyle3 extends BaseRewardCover {
    public LinearLayout download;

    public RewardCoverStyle3(Activity activity, AdBase bean, CoverOptions options) {
        super(activity, bean, options);
    }

    @Override
    public int getVoiceIcon(boolean isVoiceOff) {
        return isVoiceOff ? R.drawable.ad_reward_ic_voice_off_style3 : R.drawable.ad_reward_ic_voice_on_style3;
    }

    @Override
    public void bindView(View parent, AdBase bean) {
        // If parent or bean is null, nothing is bound. download then keeps its earlier value, and
        // attachDownload passes that value along.
        if (parent != null && bean != null) {
            ImageView icon = parent.findViewById(R.id.xm_iv_icon);
            AdManager.getInstance().loadImage(parent.getContext(), icon, bean.getImageUrl());

            RatingView starts = parent.findViewById(R.id.xm_rs_starts);
            // The rating text is the fixed "5" plus the ad's rating count, converted to text by
            // concatenation.
            starts.setRating("5", bean.getRatingCount() + "");

            download = parent.findViewById(R.id.xm_ll_download);
            if (downloadBinder != null) {
                downloadBinder.bindDownloadView(download);
            }
        }
    }

    @Override
    public void attachDownload() {
        if (downloadBinder != null) {
            downloadBinder.bindDownloadView(download);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_dialog_cover_style_h_1;
    }
}
