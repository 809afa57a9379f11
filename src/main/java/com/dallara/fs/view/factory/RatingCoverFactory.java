/*
 * Rating style of the reward-video factory. RewardCoverRatingH4 shows the icon, star rating,
 * people count and download area during playback, and TailStyleH4Dialog is the end dialog. Both
 * are built from the same activity and ad data.
 */
package com.dallara.fs.view.factory;

import android.app.Activity;

import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.view.reward.CoverOptions;
import com.dallara.fs.view.reward.CoverView;
import com.dallara.fs.view.reward.DialogView;
import com.dallara.fs.view.cover.RewardCoverRatingH4;
import com.dallara.fs.view.tail.TailStyleH4Dialog;

public class RatingCoverFactory extends BaseCoverFactory {
    @Override
    public CoverView createCoverView(Activity activity, AdBase adb, CoverOptions options) {
        return new RewardCoverRatingH4(activity, adb, options);
    }

    @Override
    public DialogView createDialogView(Activity activity, AdBase bean, DialogConfig config) {
        return new TailStyleH4Dialog(activity, bean, config);
    }

}
