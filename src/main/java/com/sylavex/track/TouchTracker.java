package com.sylavex.track;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the current touch started, and which views lie under a touch point.
 */
public class TouchTracker {
    public static float downX;
    public static float downY;

    /**
     * The visible views under the event's point, innermost (topmost drawn) first, the root last.
     */
    public static List<View> findTouchedViews(ViewGroup root, MotionEvent event) {
        List<View> result = new ArrayList<>();
        if (root != null && event != null) {
            collect(root, (int) event.getRawX(), (int) event.getRawY(), result);
        }
        return result;
    }

    private static void collect(View view, int x, int y, List<View> out) {
        if (view.getVisibility() != View.VISIBLE || !contains(view, x, y)) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // later children draw on top, so they come first
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                collect(group.getChildAt(i), x, y, out);
            }
        }
        out.add(view);
    }

    private static boolean contains(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(x, y);
    }
}
