/*
 * Builds the plan of a purely commercial loan from the business amount and rate.
 */
package com.branolio.calculator.fragment;

import com.branolio.calculator.bean.LoanBean;

/**
 * 商业贷款：amount ze at rate.
 */
public class BusinessFragment extends LoanResultFragment {

    @Override
    protected Schedule buildSchedule(LoanBean bean) {
        return schedule(bean.ze, bean.nx, bean.rate, bean.fangshi);
    }
}
