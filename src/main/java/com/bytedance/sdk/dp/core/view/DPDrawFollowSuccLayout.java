package com.bytedance.sdk.dp.core.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.proguard.utils.UIUtils;

/**
 * 关注成功提示条，高度固定
 */

public class DPDrawFollowSuccLayout extends LinearLayout {

    /**
     * Computed once when the class loads. For example, 38 dp becomes 114 px if dp2px scales by a
     * density of 3.
     */
    public static final int FIXED_HEIGHT = UIUtils.dp2px(38);

    public DPDrawFollowSuccLayout(Context context) {
        super(context);
        initView(context);
    }

    public DPDrawFollowSuccLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DPDrawFollowSuccLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DPDrawFollowSuccLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        // Alpha 0x33 is about 20% black behind the tip.
        setBackgroundColor(Color.parseColor("#33000000"));
        inflate(context, R.layout.ttdp_draw_follow_succ_layout, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always FIXED_HEIGHT, whatever layout_height or the parent's constraint
        // says. The width still follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(FIXED_HEIGHT, MeasureSpec.EXACTLY));
    }

}
