/*
 * Child-view click handler that MultiTypeAdapter creates on each bind. It calls the child listener
 * stored at the saved index with the holder, the item at the saved position, and that position.
 */
package com.sylavex.adapter;

import android.view.View;

import com.sylavex.callback.OnItemChildClickListener;
import com.sylavex.viewholder.CommonViewHolder;

public class MultiTypeChildClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    /**
     * Holds the loop index into childClickListeners, not a resource id.
     */
    public final int viewId;
    public final CommonViewHolder holder;
    public final int position;

    public MultiTypeChildClickListener(MultiTypeAdapter adapter, int viewId, CommonViewHolder holder, int position) {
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
