/*
 * End card popping up from the bottom; it names its layout and leaves all binding to
 * TailDialogBase.show.
 */
package com.dallara.fs.view.reward.tail;

import android.app.Activity;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.view.tail.TailDialogBase;
import com.sylavex.cooperativestorelib.R;

/** End card popping up from the bottom. */
public class PopupDialog extends TailDialogBase {

    public PopupDialog(Activity activity, AdBase adData, DialogConfig config) {
        super(activity, adData, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_popup;
    }

    /**
     * Left empty since the base binds icon, title, description and clicks.
     */
    @Override
    public void setupViews() {
    }
}
