/*
 * Center style of the reward-video factory, pairing a CenterCover during playback with a
 * CenterDialog at the end. It reports isDialogStyle as true, overriding the base default of false.
 */
package com.dallara.fs.view.factory;

import android.app.Activity;

import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.view.reward.CoverOptions;
import com.dallara.fs.view.reward.CoverView;
import com.dallara.fs.view.reward.DialogView;
import com.dallara.fs.view.reward.cover.CenterCover;
import com.dallara.fs.view.reward.tail.CenterDialog;

public class CenterCoverFactory extends BaseCoverFactory {
    @Override
    public CoverView createCoverView(Activity activity, AdBase adb, CoverOptions options) {
        return new CenterCover(activity, adb, options);
    }

    @Override
    public DialogView createDialogView(Activity activity, AdBase bean, DialogConfig config) {
        return new CenterDialog(activity, bean, config);
    }


    @Override
    public boolean isDialogStyle() {
        return true;
    }

}
