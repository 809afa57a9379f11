/*
 * A test screen where the button copies the typed text into ADConstant.APP_TASK_URL and then opens
 * MainCalculateActivity. Setup also writes is_ad_order = 3 to shared preferences, starts GDT
 * interstitial support inside the frame layout fl, and shows a coin dialog straight away.
 */
package com.branolio.calculator.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.branolio.calculator.R;
import com.jalbedor.baselibrary.activity.BaseActivity;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.sm_fl.dialog.ADDilaog;
import com.jalbedor.sm_fl.dialog.GetCoinDialog;
import com.jalbedor.sm_fl.inlate.GDTInterstitialUtils;

public class MainTestActivity extends BaseActivity {
    private ADDilaog adDilaog;
    private GetCoinDialog coinDialog;


    @Override
    protected void initView() {
        EditText et = findViewById(R.id.et_url);
        findViewById(R.id.btn_goto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static field is assigned before startActivity, so the typed value is already
                // in place when MainCalculateActivity is launched.
                ADConstant.APP_TASK_URL=et.getText().toString();
                startActivity(new Intent(MainTestActivity.this,MainCalculateActivity.class));
            }
        });
        SPStaticUtils.put("is_ad_order",3);
        GDTInterstitialUtils.initGDT(this,(FrameLayout) findViewById(R.id.fl));
        // The dialog gets "200" and 3 with an empty click callback, so tapping it runs no code on
        // this screen.
        coinDialog= new GetCoinDialog(this, "200", 3, new GetCoinDialog.OnClick() {
            @Override
            public void onClick() {
            }
        });
        coinDialog.show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main_test;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public boolean isOpenAd() {
        return false;
    }
}
