// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): status and navigation bar helpers.
package com.bytedance.sdk.dp.proguard.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarHelper {
    /** Draws the content under a transparent status bar. */
    public static void translucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Lays the content out full screen behind the status bar. */
    public static void adjustStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setNavigationBar(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
