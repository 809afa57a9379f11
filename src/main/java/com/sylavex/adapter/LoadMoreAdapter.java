/*
 * Base RecyclerView adapter that orders positions as header views first, then data items, then one
 * load-more row when loadMoreEnabled is set and the list is not empty. Subclasses give data view
 * types through getDataViewType, build data holders themselves, and hand every other type to
 * createCommonViewHolder. When attached with loadMoreEnabled and a loadMoreListener, it installs a
 * LoadMoreScrollListener. That listener watches for the last row coming into view and calls
 * loadMoreIfNeeded, which fires the listener once until appendItems clears loadTriggered. The load
 * row shows one shared footerContainer whose content setFooterView and hideFooter swap.
 */
package com.sylavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sylavex.callback.BooleanCallback;
import com.sylavex.viewholder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types of rows that are not data. isDataViewType rejects them, so the types
     * getDataViewType returns must differ from these.
     */
    private static final int EXTRA_VIEW_LOAD = 100002;
    private static final int EXTRA_VIEW_HEADER = 100003;
    private static final int EXTRA_VIEW_NONE = 100004;
    private static final int EXTRA_VIEW_FOOTER = 100005;

    public Context context;
    public List<T> items;
    public boolean loadMoreEnabled;
    /**
     * Read in onScrolled: when it is false, reaching the end hides the footer instead of asking
     * for more.
     */
    public boolean hasMore = true;
    /**
     * Set when the load listener fires and cleared by appendItems, so it blocks repeat calls in
     * between.
     */
    public boolean loadTriggered;
    /**
     * Set at the end of each onScrolled pass that does not return early. While it is true,
     * onScrolled neither loads nor hides the footer, and onScrollStateChanged loads once scrolling
     * stops at the end.
     */
    public boolean loading;
    public BooleanCallback loadMoreListener;
    /**
     * The single container that serves as the load row's item view. createCommonViewHolder or
     * setFooterView creates it on first need.
     */
    public RelativeLayout footerContainer;
    /**
     * loadMoreIfNeeded fires only while this exact view is footerContainer's first child.
     */
    public View headerView;
    public View footerView;
    public View emptyView;
    public View loadingView;

    /**
     * Keyed by view type. The header at position i uses the key at index i, and
     * createCommonViewHolder finds its view again by that key.
     */
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    public boolean headersEnabled = true;
    private LoadMoreScrollListener scrollListener;

    public LoadMoreAdapter(Context context, List<T> items, boolean loadMoreEnabled) {
        this.context = context;
        // A null list becomes an empty ArrayList, so later size, get and addAll calls need no null
        // check.
        this.items = items == null ? new ArrayList<T>() : items;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public int getHeaderCount() {
        if (this.headersEnabled) {
            return this.headerViews.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With no items, only header rows exist, since getItemCount then counts headers alone.
        if (this.items.isEmpty()) {
            return headersEnabled && isHeaderPosition(position) ?
                    headerViews.keyAt(position) :EXTRA_VIEW_NONE;
        } else if (headersEnabled && isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isLoadMorePosition(position)) {
            return EXTRA_VIEW_LOAD;
        } else {
            // Data index is the position minus the header count. For example, with 2 headers,
            // position 3 reads items.get(1).
            return getDataViewType(position - getHeaderCount(), items.get(position - getHeaderCount()));

        }

    }

    public abstract int getDataViewType(int i, T model);

    /**
     * A header key only reaches createCommonViewHolder in subclasses if it is rejected here, so
     * header keys must be one of the extra constants or at least 200000.
     */
    public boolean isDataViewType(int viewType) {
        return viewType != EXTRA_VIEW_HEADER &&
                viewType != EXTRA_VIEW_LOAD &&
                viewType != EXTRA_VIEW_NONE &&
                viewType != EXTRA_VIEW_FOOTER &&
                viewType < 200000;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Layout position is used because the check compares against the current row layout.
        int position = holder.getLayoutPosition();
        if (isLoadMorePosition(position) || isExtraPosition(position)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Only staggered grids need this: full span stretches header and load rows across
            // every column.
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                params.setFullSpan(true);
            }
        }
    }

    public final boolean isLoadMorePosition(int position) {
        // The last position counts as the load row. For example, 2 headers and 3 items give a
        // count of 6, so position 5 is the load row.
        return this.loadMoreEnabled && position >= getItemCount() - 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Header and load rows take the full span count, and data rows take one cell.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isLoadMorePosition(position) || isHeaderPosition(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
        // The scroll listener is only installed here, so loadMoreListener must be set before the
        // adapter is attached. An earlier listener is removed first so scrolls are not handled
        // twice.
        if (this.loadMoreEnabled && this.loadMoreListener != null) {
            if (this.scrollListener != null) {
                recyclerView.removeOnScrollListener(this.scrollListener);
            }
            this.scrollListener = new LoadMoreScrollListener(this, layoutManager);
            recyclerView.addOnScrollListener(this.scrollListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Dropping the listener on detach keeps it from holding this adapter after the
        // RecyclerView lets go.
        if (this.scrollListener != null) {
            recyclerView.removeOnScrollListener(this.scrollListener);
            this.scrollListener = null;
        }
    }

    public final boolean isExtraPosition(int position) {
        return isHeaderPosition(position);
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    @Override
    public int getItemCount() {
        if (this.items.isEmpty()) {
            return getHeaderCount();
        } else {
            // With items present: 3 items, load-more on and 2 headers give 3 + 1 + 2 = 6.
            return this.items.size() + (this.loadMoreEnabled && !this.items.isEmpty() ? 1 : 0) + getHeaderCount();
        }
    }


    /**
     *  根据viewType 创建不同的viewholder
     */
    public @NonNull CommonViewHolder createCommonViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommonViewHolder holder = null;
        // Registered header types win over the fixed extra types.
        if (headersEnabled && headerViews.get(viewType) != null) {
            return new CommonViewHolder(headerViews.get(viewType));
        } else {
            switch (viewType) {
                case EXTRA_VIEW_HEADER:
                    holder = new CommonViewHolder(null);
                    break;
                case EXTRA_VIEW_NONE:
                    //数据为空时给一个空View
                    holder = new CommonViewHolder(new View(context));
                    break;
                case EXTRA_VIEW_LOAD:
                    //加载更多  用布局  如果为空 给一个对象进行占位
                    if (footerContainer == null) {
                        // Every load-row holder wraps the same container, so footer changes made
                        // through setFooterView show in it.
                        footerContainer = new RelativeLayout(context);
                    }
                    holder = new CommonViewHolder(footerContainer);
                    break;
                case EXTRA_VIEW_FOOTER:
                    holder = new CommonViewHolder(null);
                    break;
            }
        }
        return holder;
    }

    public void hideFooter() {
        // Falls back to a blank View when no footerView is set, which empties the load row.
        setFooterView(footerView == null ? new View(context) : footerView);
    }

    public final void setFooterView(View view) {
        // A null view is ignored and keeps the current footer content.
        if (view == null) {
            return;
        }
        if (footerContainer == null) {
            footerContainer = new RelativeLayout(context);
        }
        // Clearing first keeps exactly one child, which loadMoreIfNeeded reads as child 0.
        footerContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerContainer.addView(view, layoutParams);

    }

    public void appendItems(List<T> list) {
        //重置上拉加载
        this.loadTriggered = false;
        int rangeStart = this.items.size();
        if (rangeStart > this.items.size() || rangeStart < 0) {
            return;
        }
        // Inserts at the current end, so new items follow existing ones.
        this.items.addAll(rangeStart, list);
        // When the list was empty and load-more is on, the load row appears too. For example, 1
        // header and 3 new items give an insert at 1 of 4 rows. Appending an empty list inserts
        // nothing.
        notifyItemRangeInserted(rangeStart + getHeaderCount(),
                list.size() + (rangeStart == 0 && this.loadMoreEnabled && !list.isEmpty() ? 1 : 0));
        notifyItemRangeChanged(rangeStart + getHeaderCount(), items.size() - rangeStart);

    }

    private void loadMoreIfNeeded() {
        // Fires only when footerContainer's first child is headerView, no load is pending, and a
        // listener exists. It passes false to the callback.
        if (footerContainer.getChildAt(0) == headerView && !this.loadTriggered && this.loadMoreListener != null) {
            this.loadTriggered = true;
            this.loadMoreListener.onResult(false);
        }
    }

    /**
     * Checks, on each scroll step and each return to idle, whether the last adapter position is
     * visible.
     */
    public static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        public final LoadMoreAdapter adapter;
        public final RecyclerView.LayoutManager layoutManager;

        public LoadMoreScrollListener(LoadMoreAdapter adapter, RecyclerView.LayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Triggers loading when scrolling settles on the last row while loading is set.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && this.adapter.loading
                    && findLastVisiblePosition(this.adapter, this.layoutManager) + 1 == this.adapter.getItemCount()) {
                this.adapter.loadMoreIfNeeded();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItem = findLastVisiblePosition(this.adapter, this.layoutManager);
            if (lastVisibleItem + 1 == this.adapter.getItemCount()) {
                // An emptyView or loadingView being set blocks both loading and footer hiding.
                if (this.adapter.emptyView != null || this.adapter.loadingView != null) {
                    return;
                }
                // A list holding only headers never asks for more.
                if (this.adapter.headerViews.size() > 0 && this.adapter.headersEnabled && this.adapter.items.isEmpty()) {
                    return;
                }
                // hasMore with no load pending tries loadMoreIfNeeded and skips setting loading.
                // With hasMore false, the footer is hidden instead.
                if (this.adapter.hasMore && !this.adapter.loading) {
                    this.adapter.loadMoreIfNeeded();
                    return;
                } else if (!this.adapter.loading) {
                    this.adapter.hideFooter();
                }
            }
            // Reached on every pass that did not return, including scrolls that never reach the
            // end.
            this.adapter.loading = true;
        }
    }

    private static int findLastVisiblePosition(LoadMoreAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        // Layout managers other than linear (which includes grid) and staggered return -1, which
        // equals count − 1 only for an empty adapter.
        int lastVisibleItemPosition = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Staggered grids report one last position per span, so the largest one is taken.
            int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            lastVisibleItemPosition = lastPositions[0];
            for (int pos : lastPositions) {
                if (pos > lastVisibleItemPosition) {
                    lastVisibleItemPosition = pos;
                }
            }
        }
        return lastVisibleItemPosition;
    }
}
