package com.branolio.calculator.fragment;

import com.branolio.calculator.bean.LoanBean;

/**
 * 组合贷款：business part (ze, rate) plus fund part (ze1, rate1), summed month by month.
 */
public class CombinationFragment extends LoanResultFragment {

    @Override
    protected Schedule buildSchedule(LoanBean bean) {
        return schedule(bean.ze, bean.nx, bean.rate, bean.fangshi)
                .plus(schedule(bean.ze1, bean.nx, bean.rate1, bean.fangshi));
    }
}
