/*
 * Draws "定位" followed by A to Z in equal-height cells and highlights the cell under the finger.
 * Each move into a new cell calls the listener and shows that letter in an optional overlay
 * TextView. Lifting or cancelling the touch clears the highlight and hides the overlay. onDraw and
 * onTouchEvent share the chosen index, which is -1 while nothing is touched.
 */
package com.branolio.calculator.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index beside the city list: touching a letter reports it and shows it in the overlay.
 */
public class SideLetterBar extends View {
    public static final String LOCATE = "定位";
    static final String[] LETTERS = {LOCATE, "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private TextView overlay;
    private int chosen = -1;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Size is 11 scaled pixels, so the letters follow the user's font-size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar has 27 equal cells. A 540 px tall bar gives 20 px per cell, and each baseline
        // sits 70% into its cell, for example 14 px for the first cell.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a cell by proportion: y 100 on a 540 px bar gives 100/540*27 = 5, which is
        // "E". A zero height skips the division and picks index 0.
        int index = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamping sends drags above or below the bar to the first or last entry.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (overlay != null) {
                overlay.setVisibility(GONE);
            }
        } else if (index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
            if (overlay != null) {
                overlay.setText(LETTERS[index]);
                overlay.setVisibility(VISIBLE);
            }
        }
        invalidate();
        // Returning true for every event keeps the later MOVE, UP and CANCEL events of the gesture
        // coming to this view.
        return true;
    }
}
