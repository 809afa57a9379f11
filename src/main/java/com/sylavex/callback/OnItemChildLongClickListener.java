/*
 * Callback for a long click, receiving a holder, an item and a position.
 */
package com.sylavex.callback;

import com.sylavex.viewholder.CommonViewHolder;

public interface OnItemChildLongClickListener<T> {

    void onItemChildLongClick(CommonViewHolder holder, T t, int pos);

}
