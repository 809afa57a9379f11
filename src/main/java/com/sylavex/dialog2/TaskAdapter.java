/*
 * Binds FLSStayConfig.Task items into item_flsstay_task_view rows for the stay dialog's list,
 * building on TaskListAdapter. convert fills four texts and the right-hand button image of each
 * row.
 */
package com.sylavex.dialog2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.adapter.TaskListAdapter;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.entity.FLSStayConfig;
import com.sylavex.viewholder.CommonViewHolder;

import java.util.List;

public class TaskAdapter extends TaskListAdapter<FLSStayConfig.Task> {
    /**
     * useanim is passed through unchanged; StayDialog passes false.
     */
    public TaskAdapter(Context context, List<FLSStayConfig.Task> datas, boolean useanim) {
        super(context, datas, useanim);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flsstay_task_view;
    }

    @Override
    public void convert(CommonViewHolder holder, FLSStayConfig.Task task) {
        TextView title = (TextView) holder.findView(R.id.tv_fls_title);
        TextView max = (TextView) holder.findView(R.id.tv_fls_stay_max);
        TextView money = (TextView) holder.findView(R.id.tv_fls_money);
        TextView unit = (TextView) holder.findView(R.id.tv_fls_unit);
        ImageView go = (ImageView) holder.findView(R.id.iv_flsstay_go);

        if (task != null) {
            title.setText(task.title);
            max.setText(task.wordLeft);
            money.setText(task.wordFuhao + task.wordMiddle);
            unit.setText(task.wordRight);
            FLSManager.getInstance().getImageLoader().loadImage(holder.rootView.getContext(), go, task.imgRightBtn);
        }
    }
}
