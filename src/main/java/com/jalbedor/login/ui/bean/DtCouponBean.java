/*
 * Status code plus the list of coupons; each entry carries a ticket id, value, trigerMoney
 * threshold and expiry, and only the list has a getter.
 */
package com.jalbedor.login.ui.bean;

import java.util.List;

/**
 * 应用可领取的抵扣券列表
 */
public class DtCouponBean {
    private int code;
    private List<DtCoupon> detail;

    public List<DtCoupon> getDetail() {
        return detail;
    }

    public static class DtCoupon {
        private String ticketId;
        private double ticketValue;
        private double trigerMoney;
        private String validEnd;
    }
}
