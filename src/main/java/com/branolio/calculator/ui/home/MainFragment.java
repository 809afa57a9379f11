/*
 * Collects mortgage input for business, provident-fund or combined loans and hands a filled
 * LoanBean to LoanResultActivity. It also routes the tax, settings, points, withdraw and turntable
 * taps. onCreateView binds the views, seeds both rate fields with the base rates and attaches the
 * spinner listeners. The loan-type radio group shows one or both input blocks. On calculate, the
 * checked type picks a flag, and only the blocks that flag uses are read and checked before the
 * result screen starts.
 */
package com.branolio.calculator.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.branolio.calculator.R;
import com.branolio.calculator.bean.LoanBean;
import com.branolio.calculator.listener.BusinessNXListener;
import com.branolio.calculator.listener.BusinessSelectedListener;
import com.branolio.calculator.ui.LoanResultActivity;

import java.util.Locale;

/**
 * 计算器首页: business / provident-fund / combination loan input that opens LoanResultActivity
 * ("flag" 1, 2 or 0 and "loanbean"), the tax entries and the links to settings, points and the
 * turntable.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    /** 商业贷款 / 公积金贷款基准年利率 (%), scaled by the rate spinners through LiLvUtil. */
    public static final double BUSINESS_RATE = 4.9;
    public static final double FUND_RATE = 3.25;
    /** Spinner position of the plain base rate (multiplier 1.0). */
    private static final int BASE_RATE_POSITION = 6;

    private RadioGroup rgLoanType, rgFangshi;
    private View llBusiness, llFund;
    private EditText etBusinessAmount, etBusinessRate, etFundAmount, etFundRate;
    private Spinner spYears;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        rgLoanType = view.findViewById(R.id.rg_loan_type);
        rgFangshi = view.findViewById(R.id.rg_fangshi);
        llBusiness = view.findViewById(R.id.ll_business);
        llFund = view.findViewById(R.id.ll_fund);
        etBusinessAmount = view.findViewById(R.id.et_business_amount);
        etBusinessRate = view.findViewById(R.id.et_business_rate);
        etFundAmount = view.findViewById(R.id.et_fund_amount);
        etFundRate = view.findViewById(R.id.et_fund_rate);
        spYears = view.findViewById(R.id.sp_years);

        // Locale.US keeps a dot as the decimal separator, so number() can parse the field back
        // with Double.parseDouble; 4.9 shows as "4.90".
        etBusinessRate.setText(String.format(Locale.US, "%.2f", BUSINESS_RATE));
        etFundRate.setText(String.format(Locale.US, "%.2f", FUND_RATE));
        Spinner spBusinessRate = view.findViewById(R.id.sp_business_rate);
        // Starting on the base-rate entry makes the spinner agree with the rate field seeded just
        // above.
        spBusinessRate.setSelection(BASE_RATE_POSITION);
        spBusinessRate.setOnItemSelectedListener(new BusinessSelectedListener(etBusinessRate, BUSINESS_RATE));
        Spinner spFundRate = view.findViewById(R.id.sp_fund_rate);
        spFundRate.setSelection(BASE_RATE_POSITION);
        spFundRate.setOnItemSelectedListener(new BusinessSelectedListener(etFundRate, FUND_RATE));
        // Position 29 means a 30-year term, because calculate stores the position plus one as nx.
        spYears.setSelection(29);
        spYears.setOnItemSelectedListener(new BusinessNXListener(etBusinessAmount));

        rgLoanType.setOnCheckedChangeListener((group, checkedId) -> showInputs(checkedId));
        // Applied once by hand because the change listener only fires on later changes. An id of
        // -1 (nothing checked) shows both blocks, as for a combination loan.
        showInputs(rgLoanType.getCheckedRadioButtonId());

        view.findViewById(R.id.btn_calculate).setOnClickListener(this);
        view.findViewById(R.id.btn_tax).setOnClickListener(this);
        view.findViewById(R.id.tv_tax_rates).setOnClickListener(this);
        view.findViewById(R.id.iv_settings).setOnClickListener(this);
        view.findViewById(R.id.tv_points).setOnClickListener(this);
        view.findViewById(R.id.tv_withdraw).setOnClickListener(this);
        View turntable = view.findViewById(R.id.tv_turntable);
        turntable.setOnClickListener(this);
        // The reward pages only exist where ads are on.
        turntable.setVisibility(SPStaticUtils.getBoolean("is_open_ad") ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * The business block hides only for the fund type, and the fund block only for the business
     * type. Any other id, including the combination button, shows both.
     */
    private void showInputs(int checkedId) {
        llBusiness.setVisibility(checkedId == R.id.rb_fund ? View.GONE : View.VISIBLE);
        llFund.setVisibility(checkedId == R.id.rb_business ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_calculate) {
            calculate();
        } else if (id == R.id.btn_tax) {
            startActivity(new Intent(getActivity(), SetCityPage.class));
        } else if (id == R.id.tv_tax_rates) {
            startActivity(new Intent(getActivity(), TaxSelectActivity.class));
        } else if (id == R.id.iv_settings) {
            open("SettingsActivity");
        } else if (id == R.id.tv_points) {
            open("IntegralDetailsActivity");
        } else if (id == R.id.tv_withdraw) {
            open("IntegralWithdrawActivity");
        } else if (id == R.id.tv_turntable) {
            open("TurnatbleActivity");
        }
    }

    /** Screens built on other modules are started by name, so the calculator does not depend on them. */
    private void open(String screen) {
        // The class name is built inside com.branolio.calculator.ui.home, so every name passed
        // here must be an activity in that package.
        startActivity(new Intent().setClassName(requireContext(), "com.branolio.calculator.ui.home." + screen));
    }

    /** Reads the inputs into a LoanBean; an empty or zero amount or rate is refused with a toast. */
    private void calculate() {
        int type = rgLoanType.getCheckedRadioButtonId();
        // rb_business gives 1 and rb_fund gives 2. Anything else, meaning the combination button
        // or no checked button, gives 0.
        int flag = type == R.id.rb_business ? 1 : type == R.id.rb_fund ? 2 : 0;
        LoanBean bean = new LoanBean();
        // Term in years from the spinner position: position 0 is 1 year and position 29 is 30
        // years.
        bean.nx = spYears.getSelectedItemPosition() + 1;
        // Equal principal is stored as 1; every other checked id, including none, is stored as 0.
        bean.fangshi = rgFangshi.getCheckedRadioButtonId() == R.id.rb_equal_principal ? 1 : 0;
        // Flags 1 and 0 read the business block into ze/rate, and flags 2 and 0 read the fund
        // block into ze1/rate1. A combination loan therefore needs all four fields above zero.
        if (flag != 2) {
            bean.ze = number(etBusinessAmount);
            bean.rate = number(etBusinessRate);
            // The amount is checked before the rate, so a form missing both shows only the amount
            // toast. The first failure returns without starting the result screen.
            if (bean.ze <= 0) {
                toast("请输入商业贷款金额");
                return;
            }
            if (bean.rate <= 0) {
                toast("请输入商业贷款利率");
                return;
            }
        }
        if (flag != 1) {
            bean.ze1 = number(etFundAmount);
            bean.rate1 = number(etFundRate);
            if (bean.ze1 <= 0) {
                toast("请输入公积金贷款金额");
                return;
            }
            if (bean.rate1 <= 0) {
                toast("请输入公积金贷款利率");
                return;
            }
        }
        Intent intent = new Intent(getActivity(), LoanResultActivity.class);
        intent.putExtra("flag", flag);
        // LoanBean goes through one of putExtra's Serializable or Parcelable overloads, and
        // LoanResultActivity reads it back under the "loanbean" key.
        intent.putExtra("loanbean", bean);
        startActivity(intent);
    }

    /**
     * Blank and unparsable text both give 0, which calculate treats as missing. For example,
     * "3,25" fails parseDouble and is refused like an empty field.
     */
    private static double number(EditText et) {
        String text = et.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void toast(String message) {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
