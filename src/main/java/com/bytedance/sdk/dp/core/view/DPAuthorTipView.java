package com.bytedance.sdk.dp.core.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bytedance.sdk.dp.R;

/**
 * 关注提示
 */
public class DPAuthorTipView extends LinearLayout {

    private TextView keyView;
    private TextView valueView;

    public DPAuthorTipView(Context context) {
        super(context);
        initView(context);
    }

    public DPAuthorTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DPAuthorTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DPAuthorTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Both text views come from the inflated layout. The null checks in setContent cover a layout
     * that lacks either id.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.ttdp_view_author_follow, this);
        keyView = (TextView) findViewById(R.id.ttdp_view_author_follow_key);
        valueView = (TextView) findViewById(R.id.ttdp_view_author_follow_value);
    }

    /**
     * Either argument may be null, which shows empty text.
     */
    public void setContent(String key, String value) {
        if (keyView != null) {
            keyView.setText(key);
        }
        if (valueView != null) {
            valueView.setText(value);
        }
    }

}
