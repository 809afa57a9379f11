/*
 * Orders coupons by trigerMoney ascending, then by money descending.
 */
package com.jalbedor.login.ui.utils;

import com.jalbedor.login.ui.bean.UserDtCouponBean;

import java.util.Comparator;

/**
 * 当前套餐都用不了时：门槛最低的优惠券排在最前（同门槛减得多的优先），便于找能用它的套餐
 */
public class OrderSortByUserDtMoneyUtil implements Comparator<UserDtCouponBean.DtCoupon> {
    @Override
    public int compare(UserDtCouponBean.DtCoupon o1, UserDtCouponBean.DtCoupon o2) {
        // A coupon without TicketInfos counts as threshold 0 and sorts to the front. For example,
        // coupons given as (threshold, money) (30, 3), (50, 5) and (30, 8) sort as (30, 8), (30,
        // 3), (50, 5).
        double t1 = o1.getTicketInfos() == null ? 0 : o1.getTicketInfos().getTrigerMoney();
        double t2 = o2.getTicketInfos() == null ? 0 : o2.getTicketInfos().getTrigerMoney();
        int c = Double.compare(t1, t2);
        return c != 0 ? c : Double.compare(o2.getMoney(), o1.getMoney());
    }
}
