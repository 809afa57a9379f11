/*
 * ViewHolder that wraps a row view and caches child views by id. create inflates a layout into a
 * holder, and findView looks each child up once, storing it in views for later calls.
 */
package com.sylavex.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    //所有view都以键值对的形式存储下来
    public SparseArray<View> views;
    public View rootView;


    public CommonViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        views = new SparseArray<>();
    }

    //导入所需要的布局反手出一个ViewHolder,返回一个自定义的ViewHolder
    public static CommonViewHolder create(Context context, @LayoutRes int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only to resolve layout parameters.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(view);
    }

    //如果能找到subView,则立即返回，如果找不到，再重新添加正在的view,以键值对的方式存储下来，并返回这个子view
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            // A missing id stores null, so the next call searches again.
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }
}
