/*
 * End card under a top margin; it supplies only its layout, and TailDialogBase.show does all
 * binding.
 */
package com.dallara.fs.view.reward.tail;

import android.app.Activity;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.view.tail.TailDialogBase;
import com.sylavex.cooperativestorelib.R;

/** End card placed under a top margin, matching its cover. */
public class TopMarginDialog extends TailDialogBase {

    public TopMarginDialog(Activity activity, AdBase adData, DialogConfig config) {
        super(activity, adData, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_top_margin;
    }

    /**
     * Nothing to add beyond the base's binding of icon, title, description and clicks.
     */
    @Override
    public void setupViews() {
    }
}
