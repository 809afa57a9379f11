/*
 * Detaches a view from its ViewGroup parent; a null or unattached view is left unchanged.
 */
package com.jalbedor.lib.utils;

import android.view.View;
import android.view.ViewGroup;

public class DpiUtils {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
