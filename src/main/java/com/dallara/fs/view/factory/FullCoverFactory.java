/*
 * Full style of the reward-video factory. The floating RewardCoverStyle9, which shows only the app
 * icon, covers playback, and RewardProgressDialog is the end dialog. Both are built from the same
 * activity and ad data.
 */
package com.dallara.fs.view.factory;

import android.app.Activity;

import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.view.reward.CoverOptions;
import com.dallara.fs.view.reward.CoverView;
import com.dallara.fs.view.reward.DialogView;
import com.dallara.fs.view.cover.RewardCoverStyle9;
import com.dallara.fs.view.tail.RewardProgressDialog;

public class FullCoverFactory extends BaseCoverFactory {
    @Override
    public CoverView createCoverView(Activity activity, AdBase adb, CoverOptions options) {
        return new RewardCoverStyle9(activity, adb, options);
    }

    @Override
    public DialogView createDialogView(Activity activity, AdBase bean, DialogConfig config) {
        return new RewardProgressDialog(activity, bean, config);
    }

}
