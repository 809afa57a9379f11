/*
 * Runnable that makes the owner's containerLayout visible. It does nothing when views or that
 * layout is null, for example when the layout lacks the view.
 */
package com.sylavex.dialog2;

import android.view.View;

public class ContainerShowTask implements Runnable {
    public final BaseAdDialog owner;

    @Override
    public void run() {
        if (owner.views != null && owner.views.containerLayout != null) {
            owner.views.containerLayout.setVisibility(View.VISIBLE);
        }
    }

    public ContainerShowTask(BaseAdDialog owner) {
        this.owner = owner;
    }
}
