/*
 * Callback receiving a holder, an item and its position; StayDialog hands one to TaskAdapter.
 */
package com.sylavex.callback;

import com.sylavex.viewholder.CommonViewHolder;

public interface OnItemClickListener<T> {

    void onItemClick(CommonViewHolder holder, T t, int pos);

}
