/*
 * Shows points-spending records from the greenDAO IntegralBean table. initData queries the rows
 * whose integral is below zero and sorts them by Date, newest first. Each row is formatted as
 * date, type and amount, then shown in a ListView. An empty-state text appears only when no row
 * matches.
 */
package com.branolio.calculator.ui.home;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branolio.calculator.R;
import com.branolio.calculator.app.MyApplication;
import com.branolio.calculator.bean.IntegralBean;
import com.branolio.calculator.greendao.IntegralBeanDao;
import com.branolio.calculator.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录: the points records that spent points (negative integral), newest first.
 */
public class ExchangeActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void initView() {
        findViewById(R.id.exchange_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The test is strictly less than zero, so records of zero points are left out.
        List<IntegralBean> spent = MyApplication.getDaoSession().getIntegralBeanDao().queryBuilder()
                .where(IntegralBeanDao.Properties.Integral.lt(0))
                .orderDesc(IntegralBeanDao.Properties.Date).list();
        List<String> rows = new ArrayList<>();
        for (IntegralBean bean : spent) {
            rows.add(bean.getDateString() + "  " + bean.getType() + "  " + bean.getIntegral());
        }
        ListView list = findViewById(R.id.lv_exchange);
        // ArrayAdapter with a bare layout id needs that layout's root to be a TextView, and each
        // built string fills one row.
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_loan_month, rows));
        // The empty text is toggled from the row count, so it shows exactly when the query
        // returned nothing.
        findViewById(R.id.tv_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isOpenAd() {
        return false;
    }
}
