/*
 * Small centred end card; it names only its layout and relies on TailDialogBase.show for all view
 * and click binding.
 */
package com.dallara.fs.view.reward.tail;

import android.app.Activity;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.view.tail.TailDialogBase;
import com.sylavex.cooperativestorelib.R;

/** Small centred end card floating over the last frame. */
public class CenterDialog extends TailDialogBase {

    public CenterDialog(Activity activity, AdBase adData, DialogConfig config) {
        super(activity, adData, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_center;
    }

    /**
     * Left empty because the base already binds icon, title, description and clicks.
     */
    @Override
    public void setupViews() {
    }
}
