/*
 * Image view that erases a subclass-defined region from its image. Subclasses build maskPath in
 * updateMask, which onSizeChanged calls whenever the size changes. onDraw paints the image into an
 * offscreen layer and clears the pixels under the path before the layer is composited.
 */
package com.dallara.shadow.mediation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.sylavex.widget.BaseImageView;

public abstract class MaskedImageView extends BaseImageView {

    public Path maskPath;
    public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskedImageView(Context context) {
        super(context);
        initPaint();
    }

    public MaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        // CLEAR mode makes every pixel the path covers transparent instead of painting a color.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public abstract void updateMask(int width, int height);

    @Override
    public void onDraw(Canvas canvas) {
        // The offscreen layer confines the clearing to the image's own pixels; drawing straight
        // onto the canvas would also wipe what lies beneath the view.
        int saveCount = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 255, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // Until a subclass assigns maskPath, the image is drawn unmasked.
        if (maskPath != null) {
            canvas.drawPath(maskPath, maskPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            updateMask(w, h);
        }
    }
}
