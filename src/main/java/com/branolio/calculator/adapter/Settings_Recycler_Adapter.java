/*
 * Binds a list of strings to rows of the given layout through BaseQuickAdapter, which inflates
 * layoutResId for each row and calls convert with that row's item.
 */
package com.branolio.calculator.adapter;

import androidx.annotation.Nullable;

import com.branolio.calculator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Settings rows: one title each.
 */
public class Settings_Recycler_Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Settings_Recycler_Adapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The layout passed in must contain a TextView with id set_item_title.
        holder.setText(R.id.set_item_title, item);
    }
}
