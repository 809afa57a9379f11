/*
 * Single-layout list adapter built on LoadMoreAdapter. Every data row inflates getLayoutId and is
 * filled by the subclass's convert. Each bind attaches row click, row long-press and child click
 * handlers. Those handlers capture the bind-time data position and read items at that index when
 * triggered, so rows must be rebound after items move. Header and load-more rows come from the
 * base class.
 */
package com.sylavex.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.callback.OnItemChildClickListener;
import com.sylavex.callback.OnItemChildLongClickListener;
import com.sylavex.callback.OnItemClickListener;
import com.sylavex.viewholder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class TaskListAdapter<T> extends LoadMoreAdapter<T> {

    /**
     * Must stay aligned with childClickListeners: an id at index i fires the listener at index i,
     * so each registered id needs a listener at the same index.
     */
    public ArrayList<Integer> childViewIds = new ArrayList<>();
    public ArrayList<OnItemChildClickListener<T>> childClickListeners = new ArrayList<>();
    /**
     * Left null means row clicks are ignored, since ItemClickListener checks for null.
     */
    public OnItemClickListener<T> itemClickListener;
    public OnItemChildLongClickListener<T> itemLongClickListener;

    public TaskListAdapter(Context context, List<T> items, boolean useEmpty) {
        super(context, items, useEmpty);
    }

    abstract public int getLayoutId();

    abstract public void convert(CommonViewHolder holder, T item);

    @Override
    public int getDataViewType(int i, T model) {
        // The value is not one of the extra constants and is below 200000, so isDataViewType
        // accepts it and every data row shares one layout.
        return 100001;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Non-data types go to createCommonViewHolder, which builds header and load-row holders.
        return isDataViewType(viewType) ? CommonViewHolder.create(context, getLayoutId(), parent)
                : super.createCommonViewHolder(parent, viewType);
    }

    /**
     * Binding passes each item to the subclass's convert. Listeners are recreated on each bind
     * with that bind's position; a child listener is set only if the layout contains the id.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int rawPosition) {
        if (isDataViewType(viewHolder.getItemViewType())) {
            // Converts the adapter position to an items index. For example, 1 header and position
            // 4 give item 3.
            int position = rawPosition - getHeaderCount();
            CommonViewHolder holder = (CommonViewHolder) viewHolder;
            T item = items.get(position);
            convert(holder, item);

            holder.rootView.setOnClickListener(new ItemClickListener(this, holder, position));
            // The long-press handler always consumes the press, so a row click does not also fire.
            holder.rootView.setOnLongClickListener(new ItemLongClickListener(this, holder, position));
            for (int i = 0; i < childViewIds.size(); i++) {
                if (holder.rootView.findViewById(childViewIds.get(i)) != null) {
                    holder.rootView.findViewById(childViewIds.get(i)).setOnClickListener(new ChildClickListener(this, i, holder, position));
                }
            }
        }
    }
}
