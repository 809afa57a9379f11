/*
 * Compact style of the reward-video factory. RewardCoverStyle3 shows the icon, rating and download
 * area during playback, and TailStyleH1Dialog is the end dialog. Both are built from the same
 * activity and ad data.
 */
package com.dallara.fs.view.factory;

import android.app.Activity;

import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.view.reward.CoverOptions;
import com.dallara.fs.view.reward.CoverView;
import com.dallara.fs.view.reward.DialogView;
import com.dallara.fs.view.cover.RewardCoverStyle3;
import com.dallara.fs.view.tail.TailStyleH1Dialog;

public class CompactCoverFactory extends BaseCoverFactory {
    @Override
    public CoverView createCoverView(Activity activity, AdBase adb, CoverOptions options) {
        return new RewardCoverStyle3(activity, adb, options);
    }

    @Override
    public DialogView createDialogView(Activity activity, AdBase bean, DialogConfig config) {
        return new TailStyleH1Dialog(activity, bean, config);
    }

}
