/*
 * Callback receiving a CommonViewHolder, an item of type T and an int.
 */
package com.sylavex.callback;

import com.sylavex.viewholder.CommonViewHolder;

public interface OnItemChildClickListener<T> {
    void onItemChildClick(CommonViewHolder commonViewHolder, T t, int i);
}
