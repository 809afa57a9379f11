package com.bytedance.sdk.dp.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bytedance.sdk.dp.R;

/**
 * 自定义失败页视图
 */
@SuppressLint("AppCompatCustomView")
public class DPAuthorErrorView extends TextView {

    public DPAuthorErrorView(Context context) {
        super(context);
        setupView();
    }

    public DPAuthorErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public DPAuthorErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DPAuthorErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView();
    }

    /**
     * Every constructor runs this after super, so it overrides any text size, gravity or
     * background given in XML.
     */
    private void setupView() {
        setTextSize(14);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        setBackgroundColor(getResources().getColor(R.color.ttdp_draw_author_activity_bg));
        SpannableStringBuilder tip = new SpannableStringBuilder("加载失败，点击重试");
        // The offsets index the 9-character tip. 0–5 is the failure part in 50% white (alpha
        // 0x80), and 5–9 is the retry prompt in full white. Changing the text means updating both
        // ranges.
        tip.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.setSpan(new ForegroundColorSpan(Color.WHITE), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(tip);
    }

}
