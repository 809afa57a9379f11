/*
 * Retention dialog built once in the constructor. The benefit list is bound to a RecyclerView
 * through PrerogativeVipAdapter, and the coupon texts, two buttons and an ad slot are kept for
 * later setters. Because setCancelable(false) blocks back presses and outside taps, the dialog
 * closes only when a caller's buy or leave listener calls cloaseDialog. Texts and listeners may be
 * set before or after showDialog.
 */
package com.jalbedor.login.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbedor.lib.R;
import com.jalbedor.lib.utils.DpiUtils;
import com.jalbedor.login.ui.adapter.PrerogativeVipAdapter;
import com.jalbedor.login.ui.bean.PrerogativeBean;

import java.util.List;

/**
 * 放弃开通会员时的挽留弹窗：会员权益、可用优惠券、信息流广告位
 */
public class GiveUpVipDialog {
    private final Dialog dialog;
    private final TextView dtcouponMoney;
    private final TextView dtcouponTime;
    private final TextView dtcouponTickeMoney;
    private final View buyVip;
    private final View onleaveBtn;
    private final FrameLayout adMenu;

    public GiveUpVipDialog(Context context, List<PrerogativeBean.Prerogative> prerogatives) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_giveup_layout_sdk, null);
        RecyclerView list = view.findViewById(R.id.giveup_prerogative_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The LinearLayoutManager must be set, because a RecyclerView without a layout manager
        // lays out no rows.
        list.setAdapter(new PrerogativeVipAdapter(context, prerogatives));
        dtcouponMoney = view.findViewById(R.id.dtcoupon_money);
        dtcouponTime = view.findViewById(R.id.dtcoupon_time);
        dtcouponTickeMoney = view.findViewById(R.id.dtcoupon_tickemoney);
        buyVip = view.findViewById(R.id.buy_vip);
        onleaveBtn = view.findViewById(R.id.onleave_btn);
        adMenu = view.findViewById(R.id.message_ad_menu);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        // Without this, a back press or an outside tap would close the dialog without either
        // button's listener running.
        dialog.setCancelable(false);
    }

    public void showDialog(Activity activity) {
        // Showing on a null or finishing activity is skipped silently.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void cloaseDialog() {
        // The dialog is dismissed only when visible, so repeated calls do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setDtcoupon_Money(String money) {
        dtcouponMoney.setText(money);
    }

    public void setDtcoupon_Time(String time) {
        dtcouponTime.setText(time);
    }

    public void setDtcoupon_tickeMoney(String text) {
        dtcouponTickeMoney.setText(text);
    }

    public void setbuy_vip(View.OnClickListener listener) {
        buyVip.setOnClickListener(listener);
    }

    public void setOnleave_btn(View.OnClickListener listener) {
        onleaveBtn.setOnClickListener(listener);
    }

    /**
     * 放入信息流广告
     */
    public void addViewToFrameLayout(View ad) {
        if (ad == null) {
            return;
        }
        // The ad view is detached from any earlier parent, since a View that already has a parent
        // cannot be added again. The slot is then emptied so only this ad remains; a null ad
        // leaves the slot as it was.
        DpiUtils.removeFromParent(ad);
        adMenu.removeAllViews();
        adMenu.addView(ad);
    }
}
