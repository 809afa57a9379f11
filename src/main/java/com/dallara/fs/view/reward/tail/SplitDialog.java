/*
 * End card split into picture and action halves. During show it requests the ad's first image, and
 * the base's callback places the result in xm_iv_image.
 */
package com.dallara.fs.view.reward.tail;

import android.app.Activity;

import com.dallara.fs.AdImage;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.view.tail.TailDialogBase;
import com.sylavex.cooperativestorelib.R;

/** End card split into a picture half and an action half. */
public class SplitDialog extends TailDialogBase {

    public SplitDialog(Activity activity, AdBase adData, DialogConfig config) {
        super(activity, adData, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_split;
    }

    /**
     * Called before the dialog appears; an empty image list skips the request.
     */
    @Override
    public void setupViews() {
        AdImage image = adData.getImageList().isEmpty() ? null : adData.getImageList().get(0);
        if (image != null) {
            // The base's listener writes the returned drawable into xm_iv_image.
            AdManager.getInstance().openAd(activity, listener, image.getUrl());
        }
    }
}
