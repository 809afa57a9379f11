/*
 * Subclasses supply a layout id and optional init hooks, and onCreate applies them in that order;
 * onResume forwards each resume to a callback set through setBaseLife.
 */
package com.jalbedor.baselibrary.activity;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 基础页面：setContentView(getLayout()) 之后依次调用 initView、initData、initListener
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 是否按设计稿适配屏幕（AndroidAutoSize）；在 onCreate 之前设置
     */
    protected boolean isAutoSizeEnable = true;
    private Application.ActivityLifecycleCallbacks baseLife;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayout();
        // A layout id of 0 skips setContentView, for subclasses that set their own content in
        // initView.
        if (layout != 0) {
            setContentView(layout);
        }
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayout();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    public boolean isOpenAd() {
        return true;
    }

    /**
     * 回到本页时回调一次 onActivityResumed（例如登录返回后刷新网页）
     */
    public void setBaseLife(Application.ActivityLifecycleCallbacks life) {
        this.baseLife = life;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume while a callback is set, not only the first; the callback stays
        // until it is replaced or set to null.
        if (baseLife != null) {
            baseLife.onActivityResumed(this);
        }
    }
}
