/*
 * A singleton that holds at most one ad view; setAdView replaces the reference, and onDestroy
 * detaches the view from a ViewGroup parent before dropping it.
 */
package com.jalbedor.lib.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * 退出挽留弹窗里的广告；onDestroy 移除并释放当前持有的广告视图
 */
public class ExitADUtils {
    private static final ExitADUtils INSTANCE = new ExitADUtils();
    private View adView;

    public static ExitADUtils getInstance() {
        return INSTANCE;
    }

    public void setAdView(View view) {
        this.adView = view;
    }

    public void onDestroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
