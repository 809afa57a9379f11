/*
 * Callback receiving a holder, an item, its position and an int action.
 */
package com.sylavex.callback;

import com.sylavex.viewholder.CommonViewHolder;

public interface OnItemChildEventListener<T> {

    void onItemChildEvent(CommonViewHolder holder, T t, int pos, int action);

}
