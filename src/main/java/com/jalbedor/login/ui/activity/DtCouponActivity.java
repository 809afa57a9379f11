/*
 * Lists the user's coupons and returns the choice to the caller. onCreate reads goodsMoney and
 * builds a scrollable list above a "no coupon" button; load fetches ticket/GetTicketListByUser,
 * filters the result into coupons and calls show. A tap on a coupon ends through choose; the
 * button and the back key end through backWithout. Every exit sets RESULT_OK, so callers tell
 * outcomes apart by the back extra.
 */
package com.jalbedor.login.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.jalbedor.login.ui.bean.UserDtCouponBean;
import com.jalbedor.login.ui.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择优惠券。extras：goodsMoney（当前套餐价）、userId、userToken。
 * 返回：选了券 back=false、isBackForExChange（券的门槛高于当前套餐，需换套餐）、TrigerMoney、TicketValue、TicketId；
 * 不用券/无券 back=true、resultStr（true 表示没有可用的券）。
 */
public class DtCouponActivity extends AppCompatActivity {
    private final List<UserDtCouponBean.DtCoupon> coupons = new ArrayList<>();
    private LinearLayout listView;
    private double goodsMoney;
    /**
     * True after an empty response or a parse error; it picks the failure text and keeps resultStr
     * false on back.
     */
    private boolean loadFailed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择优惠券");
        goodsMoney = getIntent().getDoubleExtra("goodsMoney", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        listView = new LinearLayout(this);
        listView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listView);
        // Width match_parent, height 0 with weight 1, so the list takes the space left above the
        // button.
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        Button none = new Button(this);
        none.setText("不使用优惠券");
        none.setOnClickListener(v -> backWithout(false));
        root.addView(none);
        setContentView(root);
        load();
    }

    private void load() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getIntent().getStringExtra("userId"));
        params.put("token", getIntent().getStringExtra("userToken"));
        LoginHttp.post("ticket/GetTicketListByUser", params, body -> {
            // Cleared first so a repeated load does not duplicate entries.
            coupons.clear();
            loadFailed = TextUtils.isEmpty(body);
            if (!loadFailed) {
                try {
                    UserDtCouponBean bean = GsonUtils.fromJson(body, UserDtCouponBean.class);
                    if (bean != null && bean.getDetail() != null) {
                        for (UserDtCouponBean.DtCoupon c : bean.getDetail()) {
                            // Null, used and ticket-less coupons are dropped, which lets show and
                            // choose dereference getTicketInfos without checks.
                            if (c != null && !c.isUsed() && c.getTicketInfos() != null) {
                                coupons.add(c);
                            }
                        }
                    }
                } catch (Exception ignored) {
                    loadFailed = true;
                }
            }
            show();
        });
    }

    private void show() {
        listView.removeAllViews();
        if (coupons.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(loadFailed ? "优惠券加载失败" : "暂无可用优惠券");
            listView.addView(empty);
            return;
        }
        int pad = DisplayUtil.dip2px(this, 12);
        for (UserDtCouponBean.DtCoupon c : coupons) {
            TextView item = new TextView(this);
            item.setPadding(pad, pad, pad, pad);
            item.setTextColor(Color.parseColor("#333333"));
            // When the threshold exceeds the plan price the label adds a change-plan note; with
            // goodsMoney 30 and a 50-yuan threshold it is flagged.
            item.setText("满" + c.getTicketInfos().getTrigerMoney() + "元减" + c.getMoney() + "元"
                    + (c.getTicketInfos().getTrigerMoney() > goodsMoney ? "（需更换套餐）" : ""));
            item.setOnClickListener(v -> choose(c));
            listView.addView(item);
        }
    }

    void choose(UserDtCouponBean.DtCoupon c) {
        Intent data = new Intent();
        data.putExtra("back", false);
        // Same comparison as the label: true tells the caller the coupon needs a pricier plan.
        data.putExtra("isBackForExChange", c.getTicketInfos().getTrigerMoney() > goodsMoney);
        data.putExtra("TrigerMoney", c.getTicketInfos().getTrigerMoney());
        data.putExtra("TicketValue", c.getMoney());
        data.putExtra("TicketId", c.getTicketInfos().getTicketId());
        setResult(RESULT_OK, data);
        finish();
    }

    private void backWithout(boolean noCoupon) {
        Intent data = new Intent();
        data.putExtra("back", true);
        data.putExtra("resultStr", noCoupon);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // resultStr is true only when loading succeeded and nothing was usable; after a failed
        // load or with coupons listed it is false, as it always is from the button.
        backWithout(!loadFailed && coupons.isEmpty());
    }
}
