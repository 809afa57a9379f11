/*
 * Inflates the dialog layout once in the constructor and keeps references to its text views,
 * button and ad slot, so callers can fill the texts and click handler before or after showDialog.
 * The dialog does not close itself on a click; the caller's listener is expected to call
 * cloaseDialog.
 */
package com.jalbedor.login.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalbedor.lib.R;
import com.jalbedor.lib.utils.DpiUtils;

/**
 * 领到会员优惠券的弹窗
 */
public class DisCountMberOpenDialog {
    private final Dialog dialog;
    private final TextView money;
    private final TextView slogan;
    private final TextView sloganBottom;
    private final View immediateuse;
    private final FrameLayout adMenu;

    public DisCountMberOpenDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_opendismber_layout, null);
        money = view.findViewById(R.id.dismebr_money);
        slogan = view.findViewById(R.id.titile_slogan_text);
        sloganBottom = view.findViewById(R.id.titile_slogan_bottom_text);
        immediateuse = view.findViewById(R.id.immediateuse_btn);
        adMenu = view.findViewById(R.id.message_ad_menu);
        dialog = new Dialog(context);
        dialog.setContentView(view);
    }

    public void showDialog(Activity activity) {
        // A null or finishing activity means the dialog is skipped silently.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void cloaseDialog() {
        // Dismissing only when the dialog is showing makes repeated calls harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setDisMebrMoney(String text) {
        money.setText(text);
    }

    public void setTitileSloganText(String text) {
        slogan.setText(text);
    }

    public void setTitileSloganBottomText(String text) {
        sloganBottom.setText(text);
    }

    public void setImmediateuse_btn(View.OnClickListener listener) {
        immediateuse.setOnClickListener(listener);
    }

    public void addViewToFrameLayout(View ad) {
        if (ad == null) {
            return;
        }
        // A View may have only one parent, so the ad is detached from any previous one first.
        // Clearing the slot keeps exactly one ad in it, and a null ad leaves the slot unchanged.
        DpiUtils.removeFromParent(ad);
        adMenu.removeAllViews();
        adMenu.addView(ad);
    }
}
