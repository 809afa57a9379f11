/*
 * Row long-press handler that TaskListAdapter creates on each bind. It forwards the holder, item
 * and saved position to itemLongClickListener when one is set.
 */
package com.sylavex.adapter;

import android.view.View;

import com.sylavex.viewholder.CommonViewHolder;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final TaskListAdapter adapter;
    public final CommonViewHolder holder;
    public final int position;

    public ItemLongClickListener(TaskListAdapter adapter, CommonViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemChildLongClick(holder, adapter.items.get(position), position);
        }
        // Returning true consumes the long press even when no listener is set, so no ordinary
        // click follows it.
        return true;
    }
}
