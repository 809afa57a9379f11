/*
 * Adapter for lists with several row layouts, built on LoadMoreAdapter. Subclasses pick a view
 * type per item and a layout per type, then fill rows in convert. Each bind attaches a row click
 * handler that reports the view type, plus click handlers for any registered child ids found in
 * the row. Unlike TaskListAdapter, it sets no long-press handler.
 */
package com.sylavex.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.callback.OnItemChildClickListener;
import com.sylavex.callback.OnItemChildEventListener;
import com.sylavex.viewholder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTypeAdapter<T> extends LoadMoreAdapter<T> {

    /**
     * Indices must match childClickListeners: the id at index i fires the listener at index i.
     */
    public ArrayList<Integer> childViewIds = new ArrayList<>();
    public ArrayList<OnItemChildClickListener<T>> childClickListeners = new ArrayList<>();
    public OnItemChildEventListener<T> itemClickListener;

    public MultiTypeAdapter(Context context, List<T> items, boolean useEmpty) {
        // The third argument becomes loadMoreEnabled in the base class.
        super(context, items, useEmpty);
    }


    abstract public  void convert(final CommonViewHolder holder, T item, int position, int viewType);

    abstract public int getLayoutId(int viewType);

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Data types inflate the subclass layout for that type; header and extra types go to the
        // base class.
        return isDataViewType(viewType) ? CommonViewHolder.create(context, getLayoutId(viewType), parent)
                : super.createCommonViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int rawPosition) {
        int viewType = viewHolder.getItemViewType();
        if (isDataViewType(viewType)) {
            int position = rawPosition - getHeaderCount();
            CommonViewHolder holder = (CommonViewHolder) viewHolder;
            T item = items.get(position);
            convert(holder, item,position,viewType);
            // Captures the bind-time data position and view type, and passes both to
            // itemClickListener on click.
            holder.rootView.setOnClickListener(new MultiTypeClickListener(this, holder, position, viewType));
            for (int i = 0; i < childViewIds.size(); i++) {
                if (holder.rootView.findViewById(childViewIds.get(i)) != null) {
                    // Passes the index i, not the id, so the click handler can find the matching
                    // listener.
                    holder.rootView.findViewById(childViewIds.get(i)).setOnClickListener(new MultiTypeChildClickListener(this, i, holder, position));
                }
            }
        }
    }
}
