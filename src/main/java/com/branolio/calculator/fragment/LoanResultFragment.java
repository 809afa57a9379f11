/*
 * Computes a monthly loan repayment plan and shows it as summary text plus an optional
 * month-by-month list. Subclasses choose which amount and rate from LoanBean feed the static
 * schedule builder. onCreateView reads the arguments and calls buildSchedule once. It then writes
 * the first payment, the totals, the term and the per-month rows into the layout. Schedule keeps
 * four parallel arrays indexed by month, which plus adds element-wise.
 */
package com.branolio.calculator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branolio.calculator.R;
import com.branolio.calculator.bean.LoanBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows a repayment plan built from the arguments "loanbean" (LoanBean) and "style_flag" (true:
 * summary only, without the month-by-month list). fangshi 0 is equal installments (等额本息),
 * anything else equal principal (等额本金). Amounts are in yuan, rates in percent a year.
 */
public abstract class LoanResultFragment extends Fragment {

    /** Month-by-month plan: payment, principal, interest and the balance left after the month. */
    public static class Schedule {
        /**
         * All four arrays have the same length, the number of months; index 0 is the first month.
         */
        public double[] payment, principal, interest, balance;

        Schedule(int months) {
            payment = new double[months];
            principal = new double[months];
            interest = new double[months];
            balance = new double[months];
        }

        public double totalPayment() {
            double sum = 0;
            for (double p : payment) {
                sum += p;
            }
            return sum;
        }

        public double totalInterest() {
            double sum = 0;
            for (double i : interest) {
                sum += i;
            }
            return sum;
        }

        /** Month by month sum of two plans of the same length (the combination loan). */
        public Schedule plus(Schedule other) {
            // The result takes this plan's length, so other must be at least as long or indexing
            // it throws.
            Schedule s = new Schedule(payment.length);
            for (int m = 0; m < payment.length; m++) {
                s.payment[m] = payment[m] + other.payment[m];
                s.principal[m] = principal[m] + other.principal[m];
                s.interest[m] = interest[m] + other.interest[m];
                s.balance[m] = balance[m] + other.balance[m];
            }
            return s;
        }
    }

    /** Plan for amount over years at a yearly percent rate; fangshi 0 equal installments, else equal principal. */
    public static Schedule schedule(double amount, double years, double ratePercent, int fangshi) {
        // Years are rounded to whole months and at least one month is kept: 0.5 years → 6, 0 years
        // → 1.
        int months = Math.max(1, (int) Math.round(years * 12));
        // Converts a yearly percent to a monthly fraction: 6 → 0.005.
        double r = ratePercent / 100 / 12;
        Schedule s = new Schedule(months);
        double left = amount;
        // Annuity payment for equal installments, used only when fangshi is 0. A zero rate would
        // divide by zero, so that case splits the amount evenly instead.
        double monthly = r == 0 ? amount / months
                : amount * r * Math.pow(1 + r, months) / (Math.pow(1 + r, months) - 1);
        for (int m = 0; m < months; m++) {
            double interest = left * r;
            // Interest is always charged on the remaining balance. Equal installments take the
            // rest of the fixed payment as principal, while equal principal repays amount/months.
            // Example: 120000 over 1 year at 6% with equal principal gives month 1 principal
            // 10000, interest 600, payment 10600; month 2 has interest 550 and payment 10550.
            double principal = fangshi == 0 ? monthly - interest : amount / months;
            left -= principal;
            s.interest[m] = interest;
            s.principal[m] = principal;
            s.payment[m] = principal + interest;
            // Floating-point rounding can leave the running balance slightly below zero at the
            // end, so the stored balance is clamped at 0.
            s.balance[m] = Math.max(0, left);
        }
        return s;
    }

    /** The plan this fragment shows. */
    protected abstract Schedule buildSchedule(LoanBean bean);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_result, container, false);
        Bundle args = getArguments();
        LoanBean bean = args == null ? null : (LoanBean) args.getSerializable("loanbean");
        boolean styleFlag = args != null && args.getBoolean("style_flag", false);
        // Without a bean the plan is built from a default LoanBean, so buildSchedule never
        // receives null.
        if (bean == null) {
            bean = new LoanBean();
        }
        Schedule s = buildSchedule(bean);
        // Every schedule has at least one month, so index 0 exists.
        String monthly = money(s.payment[0]);
        // For equal principal, the monthly drop is the difference of the first two payments: 10600
        // − 10550 = 50 in the example above. A one-month plan has no second payment, so no drop is
        // shown.
        if (bean.fangshi != 0 && s.payment.length > 1) {
            monthly += String.format(Locale.US, "（每月递减%s）", money(s.payment[0] - s.payment[1]));
        }
        ((TextView) view.findViewById(R.id.tv_monthly)).setText(monthly);
        ((TextView) view.findViewById(R.id.tv_total_interest)).setText(money(s.totalInterest()));
        ((TextView) view.findViewById(R.id.tv_total_repay)).setText(money(s.totalPayment()));
        ((TextView) view.findViewById(R.id.tv_months)).setText(String.valueOf(s.payment.length));
        ListView list = view.findViewById(R.id.lv_schedule);
        // The summary views are filled either way; style_flag only hides the list.
        if (styleFlag) {
            list.setVisibility(View.GONE);
        } else {
            List<String> rows = new ArrayList<>();
            for (int m = 0; m < s.payment.length; m++) {
                rows.add(String.format(Locale.US, "第%d期  月供%s  本金%s  利息%s  剩余%s", m + 1,
                        money(s.payment[m]), money(s.principal[m]), money(s.interest[m]), money(s.balance[m])));
            }
            list.setAdapter(new ArrayAdapter<>(inflater.getContext(), R.layout.item_loan_month, rows));
        }
        return view;
    }

    /**
     * Two decimals with a fixed locale, so the decimal separator is always a dot.
     */
    public static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
