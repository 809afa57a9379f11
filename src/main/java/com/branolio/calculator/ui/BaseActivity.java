package com.branolio.calculator.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. A screen that returns a layout from getLayout gets it set and then
 * initView, initData and initListener called in that order; a screen returning 0 sets its content
 * and calls the hooks itself.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayout();
        if (layout != 0) {
            setContentView(layout);
            initView();
            initData();
            initListener();
        }
    }

    protected int getLayout() {
        return 0;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /** Whether this screen may show ads (false for VIP users and ad-free screens). */
    public abstract boolean isOpenAd();
}
