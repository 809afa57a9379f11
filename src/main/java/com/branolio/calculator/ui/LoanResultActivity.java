/*
 * Shows a loan calculation result screen with no title bar. It hosts one of three result
 * fragments, chosen by an integer "flag" extra from the launching intent. onCreate sets the layout
 * and makes the back image finish the activity. It then reads the flag and passes the intent's
 * LoanBean, with "style_flag" set to false, to the chosen fragment in the result container.
 */
package com.branolio.calculator.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.branolio.calculator.R;
import com.branolio.calculator.bean.LoanBean;
import com.branolio.calculator.fragment.BusinessFragment;
import com.branolio.calculator.fragment.CombinationFragment;
import com.branolio.calculator.fragment.ProvidentFundFragment;

public class LoanResultActivity extends BaseActivity implements View.OnClickListener {
    ImageView backImg;
    int flag = 0; // 0组合 1商业 2公积金

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android throws when the window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_loanresult);
        init();
        // A missing extra gives 0, so the combination result is shown.
        flag = getIntent().getIntExtra("flag", 0);
        selFragment();
    }

    private void init() {
        backImg = findViewById(R.id.result_back_btn);
        backImg.setOnClickListener(this);
    }

    public void selFragment() {
        // If the extra is absent the bean is null and is passed on as is.
        LoanBean bean = (LoanBean) getIntent().getSerializableExtra("loanbean");
        Bundle bundle = new Bundle();
        bundle.putBoolean("style_flag", false);
        bundle.putSerializable("loanbean", bean);
        // Only 1 and 2 are matched; any other value, such as 5, falls through to the combination
        // fragment.
        if (flag == 1) {
            BusinessFragment businessFragment = new BusinessFragment();
            businessFragment.setArguments(bundle);
            // Uses replace, so the container holds only the new fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.loan_result_linear, businessFragment).commit();
        } else if (flag == 2) {
            ProvidentFundFragment providentFundFragment = new ProvidentFundFragment();
            providentFundFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.loan_result_linear, providentFundFragment).commit();
        } else {
            CombinationFragment combinationFragment = new CombinationFragment();
            combinationFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.loan_result_linear, combinationFragment).commit();
        }
    }

    @Override
    public boolean isOpenAd() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; a click on any other view does nothing.
        if (v.getId() == R.id.result_back_btn) {
            finish();
        }

    }
}
