/*
 * Shows a row of filled stars followed by a count, all in one TextView.
 */
package com.dallara.fs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Star rating with the number of ratings, e.g. "★★★★★ 120". */
public class RatingView extends TextView {
    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(String max, String count) {
        int stars;
        try {
            // The star count is clamped to 0..10 and falls back to 5 when max is null or not a
            // number; for example, "12" gives 10 and "abc" gives 5.
            stars = Math.max(0, Math.min(10, Integer.parseInt(max)));
        } catch (NumberFormatException e) {
            stars = 5;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stars; i++) {
            sb.append('\u2605');
        }
        setText(sb.append(' ').append(count));
    }
}
