/*
 * Draws a translucent white gradient band over the children after they draw, moves it a step each
 * frame and re-posts a redraw every 16 ms until show turns false.
 */
package com.sylavex.cooperativestorelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around an ad card with a light band that sweeps across it while shown.
 */
public class NMoveSparkFrameLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean show = true;
    private float offset;

    public NMoveSparkFrameLayout(Context context) {
        this(context, null);
    }

    public NMoveSparkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Starts (true) or stops (false) the sweeping highlight. */
    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public boolean isShow() {
        return show;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth();
        // Returning before postInvalidateDelayed ends the redraw loop; setShow(true) restarts it
        // through invalidate.
        if (!show || w <= 0) {
            return;
        }
        float band = w / 4f;
        // Offset 0 puts the band just off the left edge and 1 just off the right: with w 400 the
        // band is 100, so offset 0.5 gives x 150.
        float x = offset * (w + band) - band;
        paint.setShader(new LinearGradient(x, 0, x + band, 0,
                new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(x, 0, x + band, getHeight(), paint);
        // Steps 0.02 per frame, about fifty frames per sweep, then wraps to 0 to start again.
        offset = offset >= 1f ? 0f : offset + 0.02f;
        postInvalidateDelayed(16);
    }
}
