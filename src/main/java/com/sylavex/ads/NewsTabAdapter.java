/*
 * Adapter that shows each news tab as one row of the same layout, writing the tab name into the
 * title and colouring it by whether the tab is selected.
 */
package com.sylavex.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.sylavex.adapter.MultiTypeAdapter;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.entity.NewsTabEntity;
import com.sylavex.viewholder.CommonViewHolder;

import java.util.List;

public class NewsTabAdapter extends MultiTypeAdapter {


    public NewsTabAdapter(Context context, List datas, boolean supportLoadMore) {
        super(context, datas, supportLoadMore);
    }

    @Override
    public int getDataViewType(int position, Object item) {
        NewsTabEntity tab = (NewsTabEntity) item;
        // Every item maps to view type 0, so a single layout serves all tabs.
        return 0;
    }


    @Override
    public void convert(CommonViewHolder holder, Object child, int position, int viewType) {
        bindTabView(holder, (NewsTabEntity) child);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_more_tab_view;
    }

    public final void bindTabView(CommonViewHolder holder, NewsTabEntity tab) {
        TextView tvItem = (TextView) holder.findView(R.id.tv_title);
        tvItem.setText(tab.name);
        // Selected tabs get the first colour and all others the second.
        tvItem.setTextColor(Color.parseColor(tab.isSelected ? "#D8342D" : "#333333"));
    }

}
