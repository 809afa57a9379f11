/*
 * Subclasses must supply a layout id and initViews; initData and initListener are optional hooks
 * that do nothing by default. The layout is set first, so every hook can already find its views.
 */
package com.jalbedor.login.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 登录模块页面的基类：setContentView(getLayoutId()) 后依次调用 initViews、initData、initListener
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        initData();
        initListener();
    }

    public abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected void initData() {
    }

    protected void initListener() {
    }
}
