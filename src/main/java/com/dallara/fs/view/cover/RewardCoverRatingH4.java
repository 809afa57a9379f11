/*
 * Horizontal reward-video cover that shows the app icon, a star rating, a people count and a
 * download area. bindView fills these from the ad and attaches the download area to the inherited
 * download binder if one exists. attachDownload repeats that attachment later, using the view that
 * bindView stored.
 */
package com.dallara.fs.view.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.view.RatingView;
import com.dallara.fs.view.reward.CoverOptions;
import com.sylavex.cooperativestorelib.R;

public class RewardCoverRatingH4 extends BaseRewardCover {
    public LinearLayout download;

    public RewardCoverRatingH4(Activity activity, AdBase bean, CoverOptions options) {
        super(activity, bean, options);
    }

    @Override
    public int getVoiceIcon(boolean isVoiceOff) {
        return isVoiceOff ? R.drawable.ad_reward_ic_voice_off_style3 : R.drawable.ad_reward_ic_voice_on_style3;
    }

    @Override
    public void bindView(View parent, AdBase bean) {
        ImageView icon = parent.findViewById(R.id.xm_iv_icon);
        AdManager.getInstance().loadImage(parent.getContext(), icon, bean.getImageUrl());

        RatingView starts = parent.findViewById(R.id.xm_rs_starts);
        // The first argument is always the fixed text "5". The ad's rating count and people count
        // are turned into text by string concatenation.
        starts.setRating("5", bean.getRatingCount() + "");

        TextView peopleNum = parent.findViewById(R.id.xm_tv_people_num);
        peopleNum.setText(bean.getPeopleCount() + "");

        download = parent.findViewById(R.id.xm_ll_download);
        if (downloadBinder != null) {
            downloadBinder.bindDownloadView(download);
        }
    }

    /**
     * Lets the download view be handed to a binder that was still null while bindView ran. Until
     * bindView has run, download is still null and that null is what gets passed.
     */
    @Override
    public void attachDownload() {
        if (downloadBinder != null) {
            downloadBinder.bindDownloadView(download);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_dialog_cover_style_h_4;
    }
}
