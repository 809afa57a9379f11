/*
 * Runnable that makes a NewsDoneDialog's close button visible; the dialog posts it to the main
 * looper after its configured delay.
 */
package com.sylavex.adview;

import android.view.View;

import com.sylavex.cooperativestorelib.R;

public class CloseButtonTask implements Runnable {
    @Override
    public void run() {
        this.dialog.findViewById(R.id.hh_iv_close).setVisibility(View.VISIBLE);
    }

    public final NewsDoneDialog dialog;

    public CloseButtonTask(NewsDoneDialog dialog) {
        this.dialog = dialog;
    }
}
