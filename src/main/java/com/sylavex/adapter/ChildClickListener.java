/*
 * Click handler that TaskListAdapter sets on a child view of a bound row. On click it takes the
 * child listener stored at the saved index and passes it the holder, the item at the saved
 * position, and that position.
 */
package com.sylavex.adapter;

import android.view.View;

import com.sylavex.callback.OnItemChildClickListener;
import com.sylavex.viewholder.CommonViewHolder;

public class ChildClickListener implements View.OnClickListener {
    public final TaskListAdapter adapter;
    /**
     * Holds an index into childClickListeners, not a resource id. TaskListAdapter passes the loop
     * index of the matching childViewIds entry.
     */
    public final int viewId;
    public final CommonViewHolder holder;
    public final int position;

    public ChildClickListener(TaskListAdapter adapter, int viewId, CommonViewHolder holder, int position) {
        this.adapter = adapter;
        this.viewId = viewId;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((OnItemChildClickListener) adapter.childClickListeners.get(viewId)).onItemChildClick(holder, adapter.items.get(position), position);
    }
}
