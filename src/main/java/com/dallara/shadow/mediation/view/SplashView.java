package com.dallara.shadow.mediation.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * The view a splash load puts into the host's container. Each source draws into getContainer();
 * setContainer(shown) keeps only the container of the source that won, null clears it.
 */
public class SplashView extends FrameLayout {
    private FrameLayout container;

    public SplashView(Activity activity) {
        super(activity);
        container = new FrameLayout(activity);
        addView(container, new LayoutParams(-1, -1));
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void setContainer(ViewGroup shown) {
        if (shown == null) {
            removeAllViews();
            return;
        }
        if (shown == container) {
            return;
        }
        ViewParent parent = shown.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(shown);
        }
        removeAllViews();
        addView(shown, new LayoutParams(-1, -1));
    }
}
