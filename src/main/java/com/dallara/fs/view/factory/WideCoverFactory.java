/*
 * Wide style of the reward-video factory. RewardCoverProgressH1, whose bar shows elapsed playback
 * worked out from the remaining time, covers the video, and TailStyleH2Dialog is the end dialog.
 * Both are built from the same activity and ad data.
 */
package com.dallara.fs.view.factory;

import android.app.Activity;

import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.view.reward.CoverOptions;
import com.dallara.fs.view.reward.CoverView;
import com.dallara.fs.view.reward.DialogView;
import com.dallara.fs.view.cover.RewardCoverProgressH1;
import com.dallara.fs.view.tail.TailStyleH2Dialog;

public class WideCoverFactory extends BaseCoverFactory {
    @Override
    public CoverView createCoverView(Activity activity, AdBase adb, CoverOptions options) {
        return new RewardCoverProgressH1(activity, adb, options);
    }

    @Override
    public DialogView createDialogView(Activity activity, AdBase bean, DialogConfig config) {
        return new TailStyleH2Dialog(activity, bean, config);
    }

}
