/*
 * Orders coupons by money, largest first: amounts 5, 10 and 3 sort as 10, 5, 3.
 */
package com.jalbedor.login.ui.utils;

import com.jalbedor.login.ui.bean.UserDtCouponBean;

import java.util.Comparator;

/**
 * 可用的优惠券里减得最多的排在最前
 */
public class OrderSortByUserDtUtil implements Comparator<UserDtCouponBean.DtCoupon> {
    @Override
    public int compare(UserDtCouponBean.DtCoupon o1, UserDtCouponBean.DtCoupon o2) {
        return Double.compare(o2.getMoney(), o1.getMoney());
    }
}
