/*
 * Click span for agreement text: the colour set through setSpanTextColor is applied on each draw,
 * and a tap is forwarded to the SpanClickListener if one is set.
 */
package com.jalbedor.login.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 协议文字的可点击片段，不带下划线
 */
public class FreenoteClickSpan extends ClickableSpan {
    private final Context context;
    private final String text;
    /**
     * Default link colour until setSpanTextColor is called.
     */
    private int spanTextColor = Color.parseColor("#3F88F5");
    private SpanClickListener spanClickListener;

    public FreenoteClickSpan(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void setSpanTextColor(int color) {
        this.spanTextColor = color;
    }

    public void setSpanClickListener(SpanClickListener listener) {
        this.spanClickListener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Without a listener a tap does nothing.
        if (spanClickListener != null) {
            spanClickListener.onSpanClick();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(spanTextColor);
        // Turns off the underline that ClickableSpan would otherwise draw.
        ds.setUnderlineText(false);
    }

    public interface SpanClickListener {
        void onSpanClick();
    }
}
