package com.bytedance.sdk.dp.core.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.proguard.model.User;
import com.bytedance.sdk.dp.proguard.utils.FollowUtils;

/**
 * 顶部作者信息视图（自带标题条）
 */
public class DPAuthorHoverView extends LinearLayout {

    private OnHoverActionListener listener;
    private RelativeLayout titleLayout;
    private ImageView closeButton;
    private ImageView menuButton;
    private TextView nameView;
    private TextView followView;
    private TextView worksView;

    public DPAuthorHoverView(Context context) {
        super(context);
        initView(context);
    }

    public DPAuthorHoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DPAuthorHoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DPAuthorHoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates into this view, so the layout must provide all six ids with the cast view types.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setClickable(true);
        setFocusable(true);
        inflate(context, R.layout.ttdp_view_author_hover, this);
        titleLayout = (RelativeLayout) findViewById(R.id.ttdp_author2_hover_layout);
        closeButton = (ImageView) findViewById(R.id.ttdp_author2_hover_close);
        menuButton = (ImageView) findViewById(R.id.ttdp_author2_hover_menu);
        nameView = (TextView) findViewById(R.id.ttdp_author2_hover_name);
        followView = (TextView) findViewById(R.id.ttdp_author2_hover_follow);
        worksView = (TextView) findViewById(R.id.ttdp_author2_hover_works);
        // Clicks are forwarded only while a listener is set; before setListener they are dropped.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick(v);
                }
            }
        });
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick(v);
                }
            }
        });
        followView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(v);
                }
            }
        });
    }

    public void setListener(OnHoverActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 before the first layout pass.
     */
    public int getTitleHeight() {
        return titleLayout.getHeight();
    }

    /**
     * Hiding the title also hides the works count. Together with setWorksVisible this keeps the
     * works count from showing without the title.
     */
    public void setTitleVisible(boolean visible) {
        titleLayout.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            worksView.setVisibility(GONE);
        }
    }

    /**
     * Showing the works count forces the title visible. Hiding it leaves the title unchanged.
     */
    public void setWorksVisible(boolean visible) {
        worksView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            titleLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * A null user leaves the previous author on screen. Once the user is followed, the button is
     * GONE even though its text and style are still updated.
     */
    public void bindAuthor(User info) {
        if (info == null) {
            return;
        }
        nameView.setText(info.getName());
        boolean following = FollowUtils.isFollowing(info);
        followView.setBackgroundResource(following ? R.drawable.ttdp_shape_author2_follow_yes : R.drawable.ttdp_shape_author2_follow);
        followView.setText(following ? "已关注" : "+关注");
        followView.setTextColor(following ? getResources().getColor(R.color.ttdp_white_e6) : Color.WHITE);
        followView.setVisibility(following ? GONE : VISIBLE);
    }

    public void setWorksCount(int count) {
        worksView.setText(getResources().getString(R.string.ttdp_author_works_count, count));
    }


    /**
     * Callbacks for the close, menu and follow controls; each receives the clicked view.
     */
    public interface OnHoverActionListener {
        void onCloseClick(View view);
        void onMenuClick(View view);
        void onFollowClick(View view);
    }

}
