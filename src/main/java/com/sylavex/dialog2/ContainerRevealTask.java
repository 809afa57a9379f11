/*
 * Runnable that makes the owner's containerLayout visible, with no null checks on views or the
 * layout.
 */
package com.sylavex.dialog2;

import android.view.View;

public class ContainerRevealTask implements Runnable {

    public final BaseAdDialog owner;

    @Override
    public void run() {
        owner.views.containerLayout.setVisibility(View.VISIBLE);
    }

    public ContainerRevealTask(BaseAdDialog owner) {
        this.owner = owner;
    }
}
