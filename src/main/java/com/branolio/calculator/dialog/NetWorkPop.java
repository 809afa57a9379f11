/*
 * Full-width popup, 60dp tall and pinned to the top of the screen, that appears only while the
 * device has no network connection. Tapping its open button sends the user to Wi-Fi settings and
 * closes it. A static isShow flag, shared by every instance, stops show from displaying it a
 * second time.
 */
package com.branolio.calculator.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.branolio.calculator.R;

public class NetWorkPop extends PopupWindow implements View.OnClickListener {
    /**
     * Nothing in this class clears it, so once it is set, show returns early on every instance.
     */
    public static boolean isShow = false;

    public NetWorkPop(Context context) {
        super(context);
        View inflate = View.inflate(context, R.layout.pop_network, null);
        setContentView(inflate);
        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(SizeUtils.dp2px(60));
        setFocusable(true);

        inflate.findViewById(R.id.pop_open).setOnClickListener(this);

    }

    public void show(View view) {
        if (!NetworkUtils.isConnected()) {
            if (!isShow) {
                isShow = true;
                showAtLocation(view, Gravity.TOP, 0, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Settings are launched from the current top activity rather than the popup's context; the
        // launch is skipped when there is none.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            topActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
        dismiss();
    }

}
