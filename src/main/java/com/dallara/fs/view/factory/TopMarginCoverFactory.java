/*
 * Top-margin style of the reward-video factory, pairing a TopMarginCover with a TopMarginDialog.
 * Unlike the base no-op, its adjustLayout moves the cover container toward the top of its parent.
 */
package com.dallara.fs.view.factory;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.view.reward.CoverOptions;
import com.dallara.fs.view.reward.CoverView;
import com.dallara.fs.view.reward.DialogView;
import com.dallara.fs.view.reward.cover.TopMarginCover;
import com.dallara.fs.view.reward.tail.TopMarginDialog;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.utils.DisplayUtils;

public class TopMarginCoverFactory extends BaseCoverFactory {
    @Override
    public CoverView createCoverView(Activity activity, AdBase adb, CoverOptions options) {
        return new TopMarginCover(activity, adb, options);
    }

    @Override
    public void adjustLayout(FrameLayout cover) {
        // The cast requires the cover's current layout params to be RelativeLayout params, meaning
        // the container sits in a RelativeLayout; otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cover.getLayoutParams();
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // 192 dp is converted to pixels using the context from ShadowServiceProxy rather than the
        // cover's own context.
        param.topMargin = DisplayUtils.dpToPx(ShadowServiceProxy.getInstance().getContext(), 192);
        // Setting the params again makes the edited rule and margin take effect.
        cover.setLayoutParams(param);
    }

    @Override
    public DialogView createDialogView(Activity activity, AdBase bean, DialogConfig config) {
        return new TopMarginDialog(activity, bean, config);
    }

}
