/*
 * Makes the window's status bar transparent with dark icons and lets the layout extend beneath it.
 */
package com.jalbedor.login.ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtilSDK {
    /**
     * 透明状态栏，内容延伸到状态栏下（标题栏的上边距由页面自己留出）
     */
    public static void addActionBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because it would take precedence over the colour set
        // below; drawing system bar backgrounds is needed for setStatusBarColor to have any
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
