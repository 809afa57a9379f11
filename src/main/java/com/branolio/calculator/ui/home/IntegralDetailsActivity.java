/*
 * Lists the user's points records from the greenDAO IntegralBean table and runs a once-a-day
 * sign-in that adds points. The running balance lives in SPUtil under "total", and each change is
 * also stored as a database row. The sign-in path updates both stores, then refills the shown list
 * in place. Buttons close the page, open ExchangeActivity or start the sign-in. EventBus String
 * messages are received only to be logged.
 */
package com.branolio.calculator.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branolio.calculator.R;
import com.branolio.calculator.adapter.IntegralDetailAdapter;
import com.branolio.calculator.app.MyApplication;
import com.branolio.calculator.bean.IntegralBean;
import com.branolio.calculator.ui.BaseActivity;

import com.branolio.calculator.greendao.IntegralBeanDao;
import com.branolio.calculator.util.SPUtil;
import com.branolio.calculator.util.ToastUtil;
import com.branolio.calculator.view.SignDialog;
import com.branolio.calculator.view.SignedResultDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralDetailsActivity extends BaseActivity  implements View.OnClickListener {
    private RecyclerView recycleview;
    private IntegralDetailAdapter adapter;

    private List<IntegralBean> list = new ArrayList<>();
    /**
     * Points granted per sign-in. The value is added to the balance and also stored as the row's
     * change amount.
     */
    static final long SIGN_POINTS = 1000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so EventBus does not keep delivering to a
        // finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(String message){
        Log.d("eventbusss",message);
    }

    /**
     *  初始化界面和控件
     */
    @Override
    protected void initView(){
        recycleview = findViewById(R.id.recycleview);


        recycleview.setLayoutManager(new LinearLayoutManager(this));

        // Replaces the field with all stored rows. The adapter below receives this same list
        // object, and showSign later refills it instead of reassigning it.
        list =  MyApplication.getDaoSession().getIntegralBeanDao().loadAll();
        Log.d("taggg",""+list.size());
        adapter = new IntegralDetailAdapter(this,list);
        recycleview.setAdapter(adapter);

        //设置点击事件
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_record).setOnClickListener(this);
        findViewById(R.id.tv_sign).setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_record:
                startActivity(new Intent(this,ExchangeActivity.class));
                break;
            case R.id.tv_sign:
                showSign();
                break;

        }
    }

    /** Daily sign-in: SignDialog, then a record of SIGN_POINTS points and SignedResultDialog. */
    private void showSign() {
        // Date key in yyyy-MM-dd form from the device clock. A signed row with the same key blocks
        // a second sign-in that day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        IntegralBeanDao dao = MyApplication.getDaoSession().getIntegralBeanDao();
        if (dao.queryBuilder().where(IntegralBeanDao.Properties.IsSigned.eq(true),
                IntegralBeanDao.Properties.DateString.eq(today)).count() > 0) {
            ToastUtil.showToast(this, "今天已经签到过了");
            return;
        }
        SignDialog signDialog = new SignDialog(this);
        // Any click dismisses the dialog, but only a btn_sign click goes on to award points.
        signDialog.setOnConfirmListenerr(v -> {
            signDialog.dismiss();
            if (v.getId() != R.id.btn_sign) {
                return;
            }
            // The balance defaults to 0L, so the Long cast holds on first use. For example, a
            // stored 2500 becomes 3500, which is saved and also written into the new row.
            long total = (Long) SPUtil.get(this, "total", 0L) + SIGN_POINTS;
            SPUtil.put(this, "total", total);
            // The row carries today's key and the signed flag, so the check above finds it on the
            // next attempt the same day.
            dao.insert(new IntegralBean(null, System.currentTimeMillis(), today, total, SIGN_POINTS, "签到",
                    true, false, false, false, false));
            // Reloads from the database into the list object given to the adapter, then notifies
            // it so the new row appears.
            list.clear();
            list.addAll(dao.loadAll());
            adapter.notifyDataSetChanged();
            SignedResultDialog result = new SignedResultDialog(this);
            result.setOnConfirmListenerr(view -> result.dismiss());
            result.setTip("签到成功，+" + SIGN_POINTS + "积分");
            result.show();
        });
        signDialog.show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_details;
    }

    @Override
    public boolean isOpenAd() {
        return false;
    }

}
