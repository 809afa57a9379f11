/*
 * End card with icon, title and wide action button; it only names its layout, and
 * TailDialogBase.show does every binding.
 */
package com.dallara.fs.view.reward.tail;

import android.app.Activity;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.view.tail.TailDialogBase;
import com.sylavex.cooperativestorelib.R;

/** End card with icon, title and a wide action button. */
public class BannerDialog extends TailDialogBase {

    public BannerDialog(Activity activity, AdBase adData, DialogConfig config) {
        super(activity, adData, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_banner;
    }

    /**
     * Left empty because nothing beyond the base's icon, title, description and click binding is
     * needed.
     */
    @Override
    public void setupViews() {
    }
}
