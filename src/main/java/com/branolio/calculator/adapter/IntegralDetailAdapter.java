/*
 * Binds a list of points records to RecyclerView rows, one item_integral layout per record. The
 * list passed in is stored as given and read at each bind. Changes to it show only after the
 * caller notifies the adapter. Holder looks up the three text views once per created row, and
 * onBindViewHolder fills them.
 */
package com.branolio.calculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branolio.calculator.R;
import com.branolio.calculator.bean.IntegralBean;

import java.util.List;

/**
 * Points records: type, date and the points gained (+) or spent (−).
 */
public class IntegralDetailAdapter extends RecyclerView.Adapter<IntegralDetailAdapter.Holder> {
    private final Context context;
    private final List<IntegralBean> list;

    public IntegralDetailAdapter(Context context, List<IntegralBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_integral, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        IntegralBean bean = list.get(position);
        holder.type.setText(bean.getType());
        holder.date.setText(bean.getDateString());
        // Only non-negative amounts get an explicit plus; negatives already carry their minus from
        // the number's string form: 10 → "+10", −5 → "-5", 0 → "+0".
        holder.integral.setText((bean.getIntegral() >= 0 ? "+" : "") + bean.getIntegral());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView type, date, integral;

        Holder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.tv_type);
            date = itemView.findViewById(R.id.tv_date);
            integral = itemView.findViewById(R.id.tv_integral);
        }
    }
}
