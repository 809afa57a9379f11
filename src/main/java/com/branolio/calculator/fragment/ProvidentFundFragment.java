package com.branolio.calculator.fragment;

import com.branolio.calculator.bean.LoanBean;

/**
 * 公积金贷款：fund amount ze1 at fund rate rate1.
 */
public class ProvidentFundFragment extends LoanResultFragment {

    @Override
    protected Schedule buildSchedule(LoanBean bean) {
        return schedule(bean.ze1, bean.nx, bean.rate1, bean.fangshi);
    }
}
