/*
 * Row click handler that MultiTypeAdapter creates on each bind. It passes the holder, the item at
 * the saved position, that position and the row's view type to itemClickListener, and does nothing
 * if no listener is set.
 */
package com.sylavex.adapter;

import android.view.View;

import com.sylavex.viewholder.CommonViewHolder;

public class MultiTypeClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final CommonViewHolder holder;
    public final int position;
    public final int viewType;

    public MultiTypeClickListener(MultiTypeAdapter adapter, CommonViewHolder holder, int position, int viewType) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemChildEvent(holder, adapter.items.get(position), position, viewType);
        }
    }
}
