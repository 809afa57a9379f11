/*
 * Computes monthly individual income tax and after-tax pay from an income field, an insurance
 * field and a special-deduction field. initData reads the city and any income passed in, and
 * calculates at once when income is present. The button recalculates. Tapping the city hands the
 * typed income to the city picker and closes this screen. tax applies the progressive table held
 * in three parallel arrays.
 */
package com.branolio.calculator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branolio.calculator.R;
import com.branolio.calculator.ui.home.SetCityPage;

import java.util.Locale;

/**
 * 个税计算: monthly income tax for the city in extra "name" and the income in extra "money".
 * Taxable = income − 五险一金 − 5000 − 专项附加扣除, taxed by the monthly progressive table.
 */
public class TaxActivity extends BaseActivity implements View.OnClickListener {
    /** 起征点 */
    public static final double THRESHOLD = 5000;
    /** 个人缴纳五险一金比例 when none is entered: 养老8% + 医疗2% + 失业0.5% + 公积金12%. */
    public static final double INSURANCE_RATE = 0.225;
    /**
     * Upper bound of each bracket of monthly taxable income. The last is Double.MAX_VALUE, so
     * every positive amount lands in a bracket and the search loop ends.
     */
    private static final double[] LIMITS = {3000, 12000, 25000, 35000, 55000, 80000, Double.MAX_VALUE};
    /**
     * Rate of the bracket at the same index.
     */
    private static final double[] RATES = {0.03, 0.10, 0.20, 0.25, 0.30, 0.35, 0.45};
    /**
     * Quick deduction of the same bracket, so taxable × rate − deduction equals the sum taxed
     * bracket by bracket: 12000 → 12000 × 0.10 − 210 = 990 = 3000 × 0.03 + 9000 × 0.10.
     */
    private static final double[] QUICK = {0, 210, 1410, 2660, 4410, 7160, 15160};

    private TextView tvCity, tvInsurance, tvTax, tvAfterTax;
    private EditText etMoney, etInsurance, etSpecial;
    private String city;

    /** Tax on a monthly taxable amount (0 when it is not positive). */
    public static double tax(double taxable) {
        // Covers zero and negative amounts, i.e. income at or below the threshold plus deductions.
        if (taxable <= 0) {
            return 0;
        }
        int i = 0;
        // The bound is inclusive: exactly 3000 stays in the first bracket.
        while (taxable > LIMITS[i]) {
            i++;
        }
        // Example: 10000 passes 3000 but not 12000, so i = 1 and tax = 10000 × 0.10 − 210 = 790.
        return taxable * RATES[i] - QUICK[i];
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tax;
    }

    @Override
    protected void initView() {
        tvCity = findViewById(R.id.tv_city);
        etMoney = findViewById(R.id.et_money);
        etInsurance = findViewById(R.id.et_insurance);
        etSpecial = findViewById(R.id.et_special);
        tvInsurance = findViewById(R.id.tv_insurance);
        tvTax = findViewById(R.id.tv_tax);
        tvAfterTax = findViewById(R.id.tv_after_tax);
    }

    @Override
    protected void initData() {
        // Both extras are optional; without a city the label asks the user to choose one.
        city = getIntent().getStringExtra("name");
        tvCity.setText(TextUtils.isEmpty(city) ? getString(R.string.choose_city) : city);
        String money = getIntent().getStringExtra("money");
        if (!TextUtils.isEmpty(money)) {
            etMoney.setText(money);
            calculate();
        }
    }

    @Override
    protected void initListener() {
        tvCity.setOnClickListener(this);
        findViewById(R.id.tax_back).setOnClickListener(this);
        findViewById(R.id.btn_tax_calculate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tax_back) {
            finish();
        } else if (id == R.id.tv_city) {
            // The picker opens a new tax screen for the chosen city, keeping the income typed.
            Intent intent = new Intent(this, SetCityPage.class);
            intent.putExtra("money", etMoney.getText().toString());
            startActivity(intent);
            // Without finish, this screen would stay on the back stack beneath the new one.
            finish();
        } else if (id == R.id.btn_tax_calculate) {
            calculate();
        }
    }

    private void calculate() {
        // -1 for an empty or unparsable field makes the check below reject it, the same as zero or
        // negative input.
        double income = number(etMoney, -1);
        if (income <= 0) {
            Toast.makeText(this, "请输入税前月收入", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty insurance field defaults to 22.5% of income. Example: income 10000 → insurance
        // 2250, taxable 10000 − 2250 − 5000 − 0 = 2750, tax 2750 × 0.03 = 82.5, after-tax pay
        // 7667.5.
        double insurance = number(etInsurance, income * INSURANCE_RATE);
        double special = number(etSpecial, 0);
        double tax = tax(income - insurance - THRESHOLD - special);
        tvInsurance.setText(String.format(Locale.US, "五险一金：%.2f", insurance));
        tvTax.setText(String.format(Locale.US, "应缴个税：%.2f", tax));
        // The special deduction lowers only the taxable amount; it is not subtracted from the
        // after-tax pay.
        tvAfterTax.setText(String.format(Locale.US, "税后收入：%.2f", income - insurance - tax));
    }

    /**
     * Returns the fallback for blank or non-numeric text instead of throwing.
     */
    private static double number(EditText et, double empty) {
        String text = et.getText().toString().trim();
        try {
            return TextUtils.isEmpty(text) ? empty : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return empty;
        }
    }

    @Override
    public boolean isOpenAd() {
        return false;
    }
}
