package com.sylavex.cooperativestorelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal tab strip whose items sit in one inner LinearLayout; centerView scrolls a tab to the
 * middle.
 */
public class CenterShowHorizontalScrollView extends HorizontalScrollView {
    private final LinearLayout linear;

    public CenterShowHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        addView(linear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public LinearLayout getLinear() {
        return linear;
    }

    /** Adds the item at index; it gets LinearLayout.LayoutParams. */
    public void addItemView(View view, int index) {
        linear.addView(view, Math.min(index, linear.getChildCount()),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** Scrolls so the view's centre is at the strip's centre (as far as the content allows). */
    public void centerView(View view) {
        if (view == null) {
            return;
        }
        int x = view.getLeft() + view.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(0, x), 0);
    }
}
