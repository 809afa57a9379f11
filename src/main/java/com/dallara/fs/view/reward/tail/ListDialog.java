/*
 * End card listing title, description and app name; the base binds the first two and this style
 * adds the app name in setupViews.
 */
package com.dallara.fs.view.reward.tail;

import android.app.Activity;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.view.tail.TailDialogBase;
import com.sylavex.cooperativestorelib.R;

/** End card listing title, description and app name. */
public class ListDialog extends TailDialogBase {

    public ListDialog(Activity activity, AdBase adData, DialogConfig config) {
        super(activity, adData, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_list;
    }

    @Override
    public void setupViews() {
        // A null app name is skipped by setText, so the inflated text stays.
        setText(R.id.xm_tv_app_name, adData.getAppName());
    }
}
