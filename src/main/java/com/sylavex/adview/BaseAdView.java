/*
 * Base LinearLayout for the ad views, holding one OnItemClickListener of TaskEntity; ad-click
 * callbacks call it with null, null and 0 when it is set.
 */
package com.sylavex.adview;

import android.content.Context;
import android.widget.LinearLayout;

import com.sylavex.callback.OnItemClickListener;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

public class BaseAdView extends LinearLayout {

    public OnItemClickListener<TaskEntity> itemClickListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public OnItemClickListener<TaskEntity> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener<TaskEntity> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
