/*
 * Card style of the reward-video factory. A CardCover sits over the video while it plays, and a
 * CardDialog is created when the base class shows the end dialog. Both are built from the same
 * activity and ad data.
 */
package com.dallara.fs.view.factory;

import android.app.Activity;

import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.view.reward.CoverOptions;
import com.dallara.fs.view.reward.CoverView;
import com.dallara.fs.view.reward.DialogView;
import com.dallara.fs.view.reward.cover.CardCover;
import com.dallara.fs.view.reward.tail.CardDialog;

public class CardCoverFactory extends BaseCoverFactory {
    @Override
    public CoverView createCoverView(Activity activity, AdBase adb, CoverOptions options) {
        return new CardCover(activity, adb, options);
    }

    @Override
    public DialogView createDialogView(Activity activity, AdBase bean, DialogConfig config) {
        return new CardDialog(activity, bean, config);
    }

}
