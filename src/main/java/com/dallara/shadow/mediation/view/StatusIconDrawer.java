/*
 * Draws small vector status icons, ICON_SIZE square, at a given top-left point, choosing the shape
 * from a status code. drawStatusIcon dispatches to one private helper. Each helper sets style and
 * color on the shared paint, moves the canvas origin to the icon's center, builds a Path relative
 * to that center and then restores the canvas. All icons use the constructor's color except the
 * error cross, which is always red.
 */
package com.dallara.shadow.mediation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dallara.shadow.base.ShadowServiceProxy;

public class StatusIconDrawer {

    /**
     * Computed once at class load through the proxy's context as 10 dp in pixels; DownloadButton
     * also uses it for layout.
     */
    public static final float ICON_SIZE = ShadowServiceProxy.getInstance().dpToPx(ShadowServiceProxy.getInstance().getContext(), 10.0F);

    public int color;
    public int iconWidth;
    public int iconHeight;
    public Paint paint;
    public float strokeWidth;

    public StatusIconDrawer(Context context, int color) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);   // 抗锯齿
        // One dp converted by hand with the display density; the download arrow shortens its lines
        // by this amount.
        strokeWidth = 1 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(strokeWidth);
        this.color = color;
        this.iconHeight = this.iconWidth = (int) ICON_SIZE;
    }

    /**
     * 画下载的图标
     *
     * @param canvas Canvas对象
     */
    private void drawDownloadIcon(Canvas canvas, float iconLeft, float iconTop) {
        paint.setStyle(Paint.Style.STROKE);  // 设置为线条
        paint.setColor(color);// 设置颜色

        // Trace with a 30 px icon and a 3 px stroke: linePadding is 5, the shaft runs from y = -15
        // to 7, the underline spans x -15..15 at y = 12, and the two wings run from the tip at (0,
        // 7) up to (12, -5) and (-12, -5).
        int linePadding = iconHeight / 6;// 画线的间隔
        canvas.save();      // 保存之前的画布
        canvas.translate(iconLeft + iconWidth / 2, iconTop + iconHeight / 2); // 把0坐标移动到中心点

        Path path = new Path();
        path.moveTo(0, -iconHeight / 2.0F);                // 画箭头的竖线
        path.lineTo(0, (iconHeight / 2.0F - strokeWidth) - linePadding);

        path.rMoveTo(-iconWidth / 2.0F, linePadding);      // 画下划线
        path.rLineTo(iconWidth, 0);

        path.rMoveTo(-iconWidth / 2.0F, -linePadding);
        path.rLineTo((iconWidth / 2.0F - strokeWidth), (-iconHeight / 2.0F + strokeWidth));

        path.moveTo(0, iconHeight / 2.0F - strokeWidth - linePadding);
        path.rLineTo((-iconWidth / 2.0F + strokeWidth), (-iconHeight / 2.0F + strokeWidth));
        canvas.drawPath(path, paint);
        canvas.restore(); // 恢复保存之前的画布
    }

    /**
     * 画错误的图标
     *
     * @param canvas Canvas对象
     */
    private void drawErrorIcon(Canvas canvas, float iconLeft, float iconTop) {
        paint.setStyle(Paint.Style.STROKE);  // 设置为线条
        paint.setColor(Color.RED);// 设置颜色

        canvas.save();      // 保存之前的画布
        canvas.translate(iconLeft + iconWidth / 2.0F, iconTop + iconHeight / 2.0F); // 把0坐标移动到中心点

        Path path = new Path();
        // Cross over the middle half of the box: one stroke runs from (w/4, -h/4) to (-w/4, h/4),
        // then the relative move returns up to (-w/4, -h/4) for the second stroke.
        path.moveTo(iconWidth / 4.0F, -iconHeight / 4.0F);
        path.lineTo(-iconWidth / 4.0F, iconHeight / 4.0F);

        path.rMoveTo(0, -iconHeight / 2.0F);
        path.rLineTo(iconWidth / 2.0F, iconHeight / 2.0F);
        canvas.drawPath(path, paint);
        canvas.restore(); // 恢复保存之前的画布
    }

    /**
     * 画完成的图标
     *
     * @param canvas Canvas对象
     */
    private void drawCheckIcon(Canvas canvas, float iconLeft, float iconTop) {
        paint.setStyle(Paint.Style.STROKE);  // 设置为线条
        paint.setColor(color);// 设置颜色

        canvas.save();      // 保存之前的画布
        canvas.translate(iconLeft + iconWidth / 2.0F, iconTop + iconHeight / 2.0F); // 把0坐标移动到中心点

        Path path = new Path();
        // Check mark spanning the full box, from the left middle down to the bottom center and up
        // to the top-right corner.
        path.moveTo(-iconWidth / 2.0F, 0);
        path.lineTo(0, iconHeight / 2.0F);
        path.lineTo(iconWidth / 2.0F, -iconHeight / 2.0F);
        canvas.drawPath(path, paint);
        canvas.restore(); // 恢复保存之前的画布
    }

    /**
     * 画暂停的图标
     *
     * @param canvas Canvas对象
     */
    private void drawPauseIcon(Canvas canvas, float iconLeft, float iconTop) {
        paint.setStyle(Paint.Style.STROKE);  // 设置为线条
        paint.setColor(color);// 设置颜色

        canvas.save();      // 保存之前的画布
        canvas.translate(iconLeft + iconWidth / 2.0F, iconTop + iconHeight / 2.0F); // 把0坐标移动到中心点

        Path path = new Path();
        // A new Path starts at the origin, which after translate is the icon center, so these
        // relative moves place two vertical bars at x = -w/4 and w/4, each half the icon height.
        path.rMoveTo(-iconWidth / 4.0F, iconHeight / 4.0F);
        path.rLineTo(0, -iconHeight / 2.0F);

        path.rMoveTo(iconWidth / 2.0F, 0);
        path.rLineTo(0, iconHeight / 2.0F);
        canvas.drawPath(path, paint);
        canvas.restore(); // 恢复保存之前的画布
    }

    /**
     * 画开始的图标
     *
     * @param canvas Canvas对象
     */
    private void drawPlayIcon(Canvas canvas, float iconLeft, float iconTop) {
        // The only filled icon; the shared paint keeps FILL until the next helper runs, and every
        // other helper sets STROKE first.
        paint.setStyle(Paint.Style.FILL);  // 设置为填充
        paint.setColor(color);// 设置颜色

        canvas.save();      // 保存之前的画布
        canvas.translate(iconLeft + iconWidth / 2.0F, iconTop + iconHeight / 2.0F); // 把0坐标移动到中心点

        Path path = new Path();
        // Right-pointing triangle inside the middle half of the box.
        path.moveTo(iconWidth / 4.0F, 0);
        path.lineTo(-iconWidth / 4.0F, -iconHeight / 4.0F);
        path.lineTo(-iconWidth / 4.0F, iconHeight / 4.0F);
        path.close();
        canvas.drawPath(path, paint);
        canvas.restore(); // 恢复保存之前的画布
    }

    /**
     * 根据状态画图标
     *
     * @param canvas Canvas对象
     * @param status 下载的状态
     * @param x      图标左上角的x坐标
     * @param y      图标左上角的y坐标
     */
    public void drawStatusIcon(Canvas canvas, int status, float x, float y) {
        // Code -1 draws nothing, 2 draws pause bars, 3 a check mark, 5 a red cross and 6 a play
        // triangle; every other code, including 1 and 4, draws the download arrow.
        switch (status) {
            case -1:
                break;
            case 2:
                drawPauseIcon(canvas, x, y);
                break;
            case 3:
                drawCheckIcon(canvas, x, y);
                break;
            case 5:
                drawErrorIcon(canvas, x, y);
                break;
            case 6:
                drawPlayIcon(canvas, x, y);
                break;
            default:
                drawDownloadIcon(canvas, x, y);
                break;
        }
    }
}
