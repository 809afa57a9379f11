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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralDetailsActivity extends BaseActivity  implements View.OnClickListener {
    private RecyclerView recycleview;
    private IntegralDetailAdapter adapter;

    private List<IntegralBean> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so that getMessage receives String events on the main thread.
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

        // Loads every stored IntegralBean row synchronously. The result replaces the initial empty
        // list before the adapter is built.
        list =  MyApplication.getDaoSession().getIntegralBeanDao().loadAll();
        Log.d("taggg",""+list.size());
        adapter = new IntegralDetailAdapter(this,list);
        recycleview.setAdapter(adapter);

        //设置点击事件
        findViewById(R.id.back).setOnClickListener(this);
        // The record link opens ExchangeActivity, the same target as the record link on the
        // withdraw page.
        findViewById(R.id.tv_record).setOnClickListener(this);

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

        }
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
