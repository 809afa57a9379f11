/*
 * Lists membership benefits vertically, one row per PrerogativeBean.Prerogative, with a larger
 * dark title above a smaller grey description. onCreateViewHolder builds the padded container and
 * Holder creates and adds the two text views. onBindViewHolder then only sets their text, so any
 * row can be reused for any item.
 */
package com.jalbedor.login.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbedor.login.ui.bean.PrerogativeBean;
import com.jalbedor.login.ui.utils.DisplayUtil;

import java.util.List;

/**
 * 会员权益列表：标题与说明
 */
public class PrerogativeVipAdapter extends RecyclerView.Adapter<PrerogativeVipAdapter.Holder> {
    private final Context context;
    private final List<PrerogativeBean.Prerogative> list;

    public PrerogativeVipAdapter(Context context, List<PrerogativeBean.Prerogative> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        // 8 dp of padding on every side of each row.
        int pad = DisplayUtil.dip2px(context, 8);
        item.setPadding(pad, pad, pad, pad);
        // Full parent width, with height following the text, so long descriptions wrap onto more
        // lines.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PrerogativeBean.Prerogative p = list.get(position);
        holder.title.setText(p.getTitle());
        holder.description.setText(p.getDescription());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Builds the title and description views once per row; binding later only replaces their text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        Holder(LinearLayout item) {
            super(item);
            title = new TextView(item.getContext());
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(15);
            description = new TextView(item.getContext());
            description.setTextColor(Color.parseColor("#999999"));
            description.setTextSize(12);
            item.addView(title);
            item.addView(description);
        }
    }
}
