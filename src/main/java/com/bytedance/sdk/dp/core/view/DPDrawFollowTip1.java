package com.bytedance.sdk.dp.core.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bytedance.sdk.dp.R;

/**
 * 关注提示
 */
public class DPDrawFollowTip1 extends LinearLayout {

    private OnTip1ActionListener listener;
    private TextView tipView;
    private View btnView;
    private TextView btnTextView;

    public DPDrawFollowTip1(Context context) {
        super(context);
        initView(context);
    }

    public DPDrawFollowTip1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DPDrawFollowTip1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DPDrawFollowTip1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setClickable(true);
        setFocusable(true);
        inflate(context, R.layout.ttdp_view_draw_follow_tip1, this);
        // Registered through super because this class's setOnClickListener does nothing. A tap
        // anywhere on the view reaches onTipClick.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTipClick(v);
                }
            }
        });
        tipView = (TextView) findViewById(R.id.ttdp_draw_follow_tip1_tip);
        btnTextView = (TextView) findViewById(R.id.ttdp_draw_follow_tip1_btn_text);
        btnView = findViewById(R.id.ttdp_draw_follow_tip1_btn);
        // The button has its own listener, so a tap on it goes to onBtnClick, not onTipClick.
        btnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnClick(v);
                }
            }
        });
    }

    public void setTip(String tip, String btnText) {
        tipView.setText(tip);
        btnTextView.setText(btnText);
    }

    public void setListener(OnTip1ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Outside listeners are ignored so that whole-view taps always go through
     * OnTip1ActionListener; use setListener instead.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
    }


    /**
     * Callbacks fire only while a listener is set.
     */
    public interface OnTip1ActionListener {
        void onTipClick(View view);
        void onBtnClick(View view);
    }

}
