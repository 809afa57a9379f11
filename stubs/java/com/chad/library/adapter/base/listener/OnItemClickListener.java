// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library, not served): a small working replacement on RecyclerView: row click callback.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
