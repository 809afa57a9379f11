/*
 * A single tab of the news category strip. It inflates a title and an underline, styles them by
 * the tab's isSelected flag, and on click switches the owning NewsListActivity to this tab. Clicks
 * do nothing until setOnTabClickListener supplies a listener, which is then cast to
 * NewsListActivity.TabClickListener to reach the activity.
 */
package com.sylavex.adview;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.entity.NewsTabEntity;
import com.sylavex.cooperativestorelib.news.NewsListActivity;

public class NewsTabView extends LinearLayout {
    public TextView titleView;

    public TextView lineView;

    public NewsTabEntity tab;

    public NewsTabView(Context context, NewsTabEntity tab, int position) {
        super(context);
        this.tab = tab;
        this.position = position;
        initView();

    }

    public int position;

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.work_time_title_item, this);
        titleView = findViewById(R.id.hh_tab_title_entity);
        lineView = findViewById(R.id.hh_tab_line);
        titleView.setText(tab.name);
        // A selected tab gets the first colour and a visible underline. Others get the second
        // colour and an INVISIBLE line, which keeps its space.
        titleView.setTextColor(Color.parseColor(tab.isSelected ? "#D8342D" : "#333333"));
        lineView.setVisibility(tab.isSelected ? VISIBLE : INVISIBLE);
        setOnClickListener(v -> {
            if (listener != null) {
                // Clicking the tab that is already selected does nothing, so the list is not
                // reloaded.
                if (tab.isSelected) {
                    return;
                }
                // 切换到点击的分类并重新加载列表
                NewsListActivity activity = ((NewsListActivity.TabClickListener) listener).activity;
                Log.d("Task", "onTabClick = " + position);
                // The selection is updated first, then currentCid is set before the list
                // refreshes, and finally the tab is scrolled to the centre.
                NewsListActivity.selectTab(activity, position);
                activity.currentCid = tab.cid;
                activity.refreshNewsList();
                activity.tabScrollView.centerView(v);
            }
        });
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public OnTabClickListener listener;

    public interface OnTabClickListener {
    }
}
