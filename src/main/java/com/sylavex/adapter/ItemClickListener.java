/*
 * Row click handler that TaskListAdapter creates on each bind. It forwards the holder, the item at
 * the saved data position, and that position to the adapter's itemClickListener, and does nothing
 * if no listener is set.
 */
package com.sylavex.adapter;

import android.view.View;

import com.sylavex.viewholder.CommonViewHolder;

public class ItemClickListener implements View.OnClickListener {
    public final TaskListAdapter adapter;
    public final CommonViewHolder holder;
    public final int position;

    public ItemClickListener(TaskListAdapter adapter, CommonViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder, adapter.items.get(position), position);
        }
    }
}
