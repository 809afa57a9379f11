/*
 * Draws a compact download control whose label and small status icon follow a DownloadStatus
 * value. setStatus filters out repeated or too-frequent updates, stores the new status and posts
 * this view to a main-looper handler, which calls refreshView so layout and redraw run on the UI
 * thread. When the parent gives no exact size, onMeasure derives the size from the text size, and
 * it stores the result in width and height for onDraw to pass to the drawing helpers. onDraw maps
 * the status code to a label and hands it to drawTextWithIcon or drawTextButton depending on
 * style; both share one Paint and one lazily created StatusIconDrawer.
 */
package com.dallara.shadow.mediation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.DownloadStatus;

public class DownloadButton extends View {

    /**
     * Values for style: STYLE_TEXT fills a rounded background and left-aligns icon and text, while
     * STYLE_ICON draws no background and centers icon and text as one group.
     */
    public static final int STYLE_TEXT = 1;
    public static final int STYLE_ICON = 2;

    public Context context;
    public Paint paint;
    public DownloadStatus status;
    /**
     * Set only in onMeasure and read by onDraw, so the helpers draw into the last measured size
     * rather than getWidth()/getHeight().
     */
    public int width;
    public int height;
    public int style;
    public int textColor;
    public int backgroundColor;
    public int textSize;
    /**
     * Created on the first draw with the text color passed at that moment and reused afterwards,
     * so its icon color is the one from that first draw.
     */
    public StatusIconDrawer iconDrawer;
    /**
     * Time in milliseconds of the last accepted setStatus call; it starts at 0, so the first call
     * passes the 50 ms throttle.
     */
    public long lastUpdateTime;

    public Bitmap progressBitmap;
    public GradientDrawable borderDrawable;
    /**
     * Bound to the main looper so refreshView runs on the UI thread even when setStatus is called
     * from another thread; each message carries the view to refresh in obj.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            final DownloadButton view = (DownloadButton) msg.obj;
            view.refreshView();    // 重新绘制界面
        }
    };

    /**
     * Computed once when the class loads, from the proxy's shared context rather than the view's
     * context: 8 dp for horizontalPadding, 3 dp for iconSpacing, with verticalPadding reusing the
     * 3 dp value.
     */
    public static final int horizontalPadding = ShadowServiceProxy.getInstance().dpToPx(ShadowServiceProxy.getInstance().getContext(), 8.0F);
    public static final int iconSpacing = ShadowServiceProxy.getInstance().dpToPx(ShadowServiceProxy.getInstance().getContext(), 3.0F);
    public static final int verticalPadding = iconSpacing;

    public DownloadButton(Context context) {
        super(context);
        initView(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // requestLayout reruns onMeasure so width and height are refreshed, and invalidate
        // schedules onDraw with the new status.
        requestLayout();
        invalidate();
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);   // 抗锯齿
        // Defaults are the icon style, a text size from the proxy's getPixelSize for 11, and a
        // non-null initial status, so onDraw and setStatus can dereference this.status before any
        // update arrives.
        style = STYLE_ICON;
        int hhsq_px_11 = ShadowServiceProxy.getInstance().getPixelSize(context, 11.0F);
        textSize = hhsq_px_11;
        textColor = Color.parseColor("#43689b");
        status = new DownloadStatus(1, 0);

    }

    /**
     * 在一个有图标的按钮上画文字（无背景色）
     *
     * @param canvas    画布
     * @param width     整个View的宽度
     * @param iconColor 画图标的颜色，就是文字的颜色
     * @param height    整个View的高度
     */
    private void drawTextWithIcon(Canvas canvas, int width, int height, int state,
                                  String msg, int iconColor, int textSize) {
        if (iconDrawer == null) {
            iconDrawer = new StatusIconDrawer(getContext(), iconColor);
        }

        // 画图标
        paint.setColor(iconColor);
        // The text size must be set before measureText and getFontMetrics because both read it
        // from the shared paint, which onMeasure and the other drawer also change.
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(msg);// 获得文本的宽度

        // Centers icon, gap and text as one group: with width 100, ICON_SIZE 20, iconSpacing 6 and
        // textWidth 44, iconLeft = (100 - 20 - 6 - 44) / 2 = 15.
        float iconLeft = (width - StatusIconDrawer.ICON_SIZE - iconSpacing - textWidth) / 2;
        float iconTop = (height - StatusIconDrawer.ICON_SIZE) / 2;
        iconDrawer.drawStatusIcon(canvas, state, iconLeft, iconTop);

        // 画文字
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;

        // Starts the text at the group's left edge plus the icon and gap, so the 15 from the
        // example above becomes 15 + 20 + 6 = 41.
        float textLeft = (width - StatusIconDrawer.ICON_SIZE - iconSpacing - textWidth) / 2
                + StatusIconDrawer.ICON_SIZE + iconSpacing;
        // Baseline that vertically centers the font box: fm.top is negative, so with height 40,
        // top -22, bottom 6 and descent 5, fontHeight is 28 and the baseline is (40 + 28) / 2 - 5
        // = 29.
        float textTop = (height + fontHeight) / 2 - fm.descent;

        canvas.drawText(msg, textLeft, textTop, paint);
    }

    /**
     * 在一个有文字的按钮上画文字（有背景色）
     *
     * @param canvas          画布
     * @param width           整个View的宽度
     * @param height          整个View的高度
     * @param textColor       文字的颜色
     * @param textSizePixsels 文字的大小，单位是像素
     */
    private void drawTextButton(Canvas canvas, int width, int height, String msg,
                                int textColor, int textSizePixsels) {
        // Corner radius of 5 dp, recomputed on every draw; the rounded background covers the whole
        // measured area.
        int radius = ShadowServiceProxy.getInstance().dpToPx(context, 5.0F);
        // 1.画背景
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // 2.如果画布大于等于文字的大小了，就画上文字
        if (width >= textSizePixsels && height >= textSizePixsels) {
            if (iconDrawer == null) {
                iconDrawer = new StatusIconDrawer(getContext(), textColor);
            }
            // 画图标
            float iconLeft = horizontalPadding;
            float iconTop = (height - StatusIconDrawer.ICON_SIZE) / 2;
            // Reads this.status directly rather than a parameter, so the icon follows the stored
            // status.
            iconDrawer.drawStatusIcon(canvas, status.getStatus(), iconLeft, iconTop);

            // 画文字
            paint.setTextSize(textSizePixsels);
            paint.setColor(textColor);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float fontHeight = fm.bottom - fm.top;

            float textLeft = horizontalPadding + StatusIconDrawer.ICON_SIZE + iconSpacing;
            float textTop = (height + fontHeight) / 2 - fm.descent;
            canvas.drawText(msg, textLeft, textTop, paint);
        }
    }

    /**
     * 在一个进度条按钮上画文字（有背景色）
     *
     * @param canvas          画布
     * @param width           整个View的宽度
     * @param height          整个View的高度
     * @param textColor       文字的颜色
     * @param textSizePixsels 文字的大小，单位是像素
     */
    private void drawProgressButton(Canvas canvas, int width, int height, String msg,
                                    int textColor, int textSizePixsels) {
        int radius = ShadowServiceProxy.getInstance().dpToPx(context, 5.0F);
        int border = ShadowServiceProxy.getInstance().dpToPx(context, 1.0F);
        if (progressBitmap == null) {
            progressBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas1 = new Canvas(progressBitmap);


            // 画填充的圆角矩形进度底图
            paint.setColor(Color.parseColor("#b3deff"));
            paint.setStyle(Paint.Style.FILL);
            RectF rect1 = new RectF(0, 0, width, height);
            canvas1.drawRoundRect(rect1, radius, radius, paint);
        }
        // 画进度底色
        int progress_width = status.getProgress() * width / 100;
        if (status.getProgress() > 0 && status.getProgress() != 100) {
            Rect rectSrc = new Rect(0, 0, progress_width, height);
            canvas.drawBitmap(progressBitmap, rectSrc, rectSrc, paint);
        }

        // 如果画布大于等于文字的大小了，就画上文字
        if (width >= textSizePixsels && height >= textSizePixsels) {
            // 画文字
            paint.setTextSize(textSizePixsels);
            paint.setColor(textColor);
            float textLenth = paint.measureText("立即下载");
            Paint.FontMetrics fm = paint.getFontMetrics();
            float fontHeight = fm.bottom - fm.top;

            float textLeft = (width - textLenth) / 2;
            float textTop = (height + fontHeight) / 2 - fm.descent;
            canvas.drawText(msg, textLeft, textTop, paint);

            if (borderDrawable == null) {
                borderDrawable = new GradientDrawable();
                borderDrawable.setBounds(0, 0, width, height);
                borderDrawable.setStroke(border, backgroundColor);
                borderDrawable.setCornerRadius(radius);
            }
            borderDrawable.draw(canvas);
        }
    }

    /**
     * 设置下载的状态
     *
     * @param status 下载的状态
     */
    public void setStatus(DownloadStatus status) {

        long curTimeMills = System.currentTimeMillis();
        // Throttle: an update arriving less than 50 ms after the last accepted one is dropped if
        // only its progress differs, while a changed status code always passes. For example, code
        // 2 at 40% is accepted at t=1000, 41% at t=1030 is dropped and 42% at t=1060 is accepted.
        // A null argument throws here.
        if (curTimeMills - lastUpdateTime < 50 && status.getStatus() == this.status.getStatus()) {
            return;
        }

        // 判断是否和当前的一样，如果一样就不刷新界面
        if (status.getStatus() == this.status.getStatus() && status.getProgress() == this.status.getProgress()) {
            return;
        }
        lastUpdateTime = curTimeMills;
        this.status = status;
        // Only accepted updates reach this point; the view travels in msg.obj so the handler knows
        // which view to refresh.
        Message msg = handler.obtainMessage();
        msg.obj = this;
        handler.sendMessage(msg);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String msg;
        // Maps status code to label: 2 shows the progress as a percentage such as 40%, codes 3, 4
        // and 1/5/6 get fixed labels, and -1 or any unlisted code falls back to the view-details
        // label.
        switch (status.getStatus()) {
            case 2:
                msg = status.getProgress() + "%";
                break;
            case 3:
                msg = "立即安装";
                break;
            case 4:
                msg = "打开应用";
                break;
            case 1:
            case 5:
            case 6:
                msg = "立即下载";
                break;
            case -1:
            default:
                msg = "查看详情";
                break;
        }

        // Any style other than the two constants draws nothing; both helpers use the width and
        // height fields set by onMeasure.
        switch (style) {
            case STYLE_TEXT:
                drawTextButton(canvas, width, height, msg, textColor, textSize);
                break;
            case STYLE_ICON:
                drawTextWithIcon(canvas, width, height, status.getStatus(), msg, textColor, textSize);
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1. 计算控件的宽度
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        // 如果不是精确值
        if (modeWidth == MeasureSpec.AT_MOST || modeWidth == MeasureSpec.UNSPECIFIED) {
            paint.setTextSize(textSize);
            float textLenth = paint.measureText("查看详情");
            // 计算图标部分
            sizeWidth = (int) (iconSpacing + StatusIconDrawer.ICON_SIZE + textLenth);
            if (style == STYLE_TEXT) {
                sizeWidth += horizontalPadding * 2;
            }
        }
        // Stored for onDraw; with an EXACTLY spec, the parent's size is used as given.
        width = sizeWidth;

        // 2. 计算控件的高度
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 如果不是精确值
        if (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED) {
            paint.setTextSize(textSize);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float fontHeight = fm.bottom - fm.top;
            sizeHeight = (int) (verticalPadding * 2 + fontHeight);
        }
        height = sizeHeight;

        // 设置控件的大小为刚刚计算的大小
        setMeasuredDimension(sizeWidth, sizeHeight);
    }
}
