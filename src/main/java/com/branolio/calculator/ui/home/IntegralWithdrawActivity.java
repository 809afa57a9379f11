/*
 * Shows the points balance and three cash-out options, and goes on to a withdrawal only when the
 * balance is high enough. initData reads the balance once from SPUtil "total", and initView builds
 * a three-column grid of options. The nested WithdrawAdapter renders each option with its points
 * price and highlights the tapped one. The withdraw button shows a toast below 500000 points and
 * otherwise opens an AdvisoryKfDialog with ADConstant.KF_NUMBER. The record button opens
 * ExchangeActivity.
 */
package com.branolio.calculator.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.branolio.calculator.R;
import com.branolio.calculator.ui.BaseActivity;
import com.branolio.calculator.util.SPUtil;
import com.branolio.calculator.util.ToastUtil;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.snmi_sugg.view.AdvisoryKfDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:  提现页面
 **/
public class IntegralWithdrawActivity extends BaseActivity  implements View.OnClickListener {
    private WithdrawAdapter withdrawAdapter;
    private List<String> strings;
    private RecyclerView recycleview;
    private TextView btn_withdraw,tv_record,tv_total;
    private ImageView  back;
    /**
     * Balance read once in initData; the withdraw check uses this stored value, not a fresh read.
     */
    private long total;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     *  初始化界面和控件
     */
    @Override
    protected void initView(){


        btn_withdraw = findViewById(R.id.btn_withdraw);
        tv_record = findViewById(R.id.tv_record);
        back = findViewById(R.id.back);
        tv_total = findViewById(R.id.tv_total);

        recycleview = findViewById(R.id.recycleview);
        // Three spans for three options, so they form a single row.
        recycleview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        strings = new ArrayList<>();
        // Option amounts as numeric strings. The adapter parses them with Integer.parseInt, so
        // each must stay a plain integer.
        strings.add("50");
        strings.add("100");
        strings.add("200");

        withdrawAdapter = new WithdrawAdapter(this, strings);
        withdrawAdapter.setOnItemClickListener( (adapter, view, position) -> {
            Log.d("selectedddd"," "+position);
            // Moves the highlight to the tapped position and redraws the grid.
            withdrawAdapter.setSelected(position);

        });
        recycleview.setAdapter(withdrawAdapter);

    }

    @Override
    protected void initData() {
        total = (Long) SPUtil.get(this,"total",0L);
        tv_total.setText(""+total);
    }

    @Override
    protected void initListener() {
        btn_withdraw.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_withdraw:
                // Balances below 500000 stop at the toast. For example, 499000 is refused and
                // 500000 opens the dialog.
                if (total <500000){
                    ToastUtil.showToast(this,"您的积分不够提现");
                    return;
                }
                new AdvisoryKfDialog(ADConstant.KF_NUMBER).showDialog(this);
                break;

            case R.id.tv_record:
                startActivity(new Intent(this,ExchangeActivity.class));
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_withdraw;
    }
    @Override
    public boolean isOpenAd() {
        return false;
    }

    class WithdrawAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        Context context;
        /**
         * Position of the highlighted option. It starts at 0, so the first option is highlighted
         * before any tap.
         */
        int selected = 0;

        public WithdrawAdapter(Context context, @Nullable List<String> data) {
            super(R.layout.item_withdraw, data);
            this.context = context;
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The points price is the amount times ten thousand: "100" shows as 100元 and 1000000分.
            helper.setText(R.id.tv_money,item+"元");
            helper.setText(R.id.tv_total,""+Integer.parseInt(item) * 10000+"分");
            // The selected row gets the highlight background and white text, others the plain
            // background and black text. Both branches set every styled view because rows are
            // rebound and reused.
            if (selected == helper.getAdapterPosition()) {
                helper.setBackgroundResource(R.id.ll_root, R.mipmap.bg_select_btn);
                helper.setTextColor(R.id.tv_money,0xFFFFFFFF);
                helper.setTextColor(R.id.tv_tip,0xFFFFFFFF);
                helper.setTextColor(R.id.tv_total,0xFFFFFFFF);
            } else {
                helper.setBackgroundResource(R.id.ll_root, R.drawable.bg_select_withdraw);
                helper.setTextColor(R.id.tv_money,0xFF000000);
                helper.setTextColor(R.id.tv_tip,0xFF000000);
                helper.setTextColor(R.id.tv_total,0xFF000000);

            }
            Log.d("heightsttt",""+helper.itemView.getHeight());

        }
        void setSelected(int selected) {
            this.selected = selected;
            // Rebinds every row so the previous highlight is cleared as well.
            notifyDataSetChanged();
        }
        int getSelected() {
            return selected;
        }
    }

}
