/*
 * Shows membership packages as fixed-size horizontal cards, each built in code with a name, the
 * current price and a struck-through original price. The selection lives in the adapter as isClick
 * plus selectPos. A tap calls setisClicks, which records the tapped position and rebinds every
 * card, so the old card loses its highlight and the new one gains it; the position then goes to
 * the listener. Callers may also call setisClicks themselves, and passing false shows no card as
 * selected.
 */
package com.jalbedor.login.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbedor.login.ui.bean.VipPrices;
import com.jalbedor.login.ui.utils.DisplayUtil;

import java.util.List;

/**
 * 会员套餐（横向卡片）：名称、现价、原价；选中的卡片高亮
 */
public class ByVipAdapter extends RecyclerView.Adapter<ByVipAdapter.Holder> {
    private final Context context;
    private final List<VipPrices.Prices> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts true with selectPos 0, so the first card is highlighted before any tap.
     */
    private boolean isClick = true;
    private int selectPos = 0;

    public ByVipAdapter(Context context, List<VipPrices.Prices> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * @param isClick 是否显示选中状态
     * @param pos     选中的位置
     */
    public void setisClicks(boolean isClick, int pos) {
        this.isClick = isClick;
        this.selectPos = pos;
        // A full rebind is needed because both the previously selected card and the new one change
        // appearance.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        // Cards are 104 by 120 dp; at density 2.0, 104 dp gives 208.5, which dip2px rounds to 208
        // px.
        int w = DisplayUtil.dip2px(context, 104);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(w, DisplayUtil.dip2px(context, 120));
        // 4 dp on each side gives 8 dp between neighbouring cards.
        lp.setMargins(DisplayUtil.dip2px(context, 4), 0, DisplayUtil.dip2px(context, 4), 0);
        card.setLayoutParams(lp);
        return new Holder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VipPrices.Prices prices = list.get(position);
        holder.name.setText(prices.getGoodsName());
        // Prices are doubles joined directly to the text, so 19.9 shows as ¥19.9 and 20 shows as
        // ¥20.0.
        holder.priceNow.setText("¥" + prices.getPriceNow());
        holder.price.setText("¥" + prices.getPrice());
        // A card counts as selected only when selection display is on and the card sits at
        // selectPos.
        boolean selected = isClick && position == selectPos;
        // A fresh background is built on each bind so a recycled card never keeps the previous
        // item's colours.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DisplayUtil.dip2px(context, 8));
        bg.setColor(selected ? Color.parseColor("#FFF6E9") : Color.WHITE);
        bg.setStroke(DisplayUtil.dip2px(context, selected ? 2 : 1), Color.parseColor(selected ? "#E3B46B" : "#EEEEEE"));
        holder.itemView.setBackground(bg);
        holder.itemView.setSelected(selected);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, because items may
            // have moved since; NO_POSITION means the holder is being removed, so the tap is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            setisClicks(true, pos);
            if (onItemClickListener != null) {
                onItemClickListener.onClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the three text views added to the card in the order name, current price, original
     * price.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView priceNow;
        final TextView price;

        Holder(LinearLayout card) {
            super(card);
            name = new TextView(card.getContext());
            name.setTextColor(Color.parseColor("#333333"));
            priceNow = new TextView(card.getContext());
            priceNow.setTextColor(Color.parseColor("#FF5A3C"));
            priceNow.setTextSize(22);
            price = new TextView(card.getContext());
            price.setTextColor(Color.parseColor("#999999"));
            // Adds the strike-through flag while keeping the paint's existing flags.
            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            card.addView(name);
            card.addView(priceNow);
            card.addView(price);
        }
    }
}
