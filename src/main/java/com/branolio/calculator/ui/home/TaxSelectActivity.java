/*
 * Shows the tax-selection layout and reports false from isOpenAd to its base activity, with no
 * other logic.
 */
package com.branolio.calculator.ui.home;

import android.os.Bundle;

import com.branolio.calculator.R;
import com.branolio.calculator.ui.BaseActivity;

public class TaxSelectActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_select);
    }

    @Override
    public boolean isOpenAd() {
        return false;
    }
}
