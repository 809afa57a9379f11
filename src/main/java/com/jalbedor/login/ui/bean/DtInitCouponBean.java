/*
 * Status code plus the single coupon granted on initialization, exposing its ticket id, value,
 * trigerMoney threshold and expiry.
 */
package com.jalbedor.login.ui.bean;

/**
 * 新用户初始化领取的抵扣券
 */
public class DtInitCouponBean {
    private int code;
    private DtCoupon detail;

    public int getCode() {
        return code;
    }

    public DtCoupon getDetail() {
        return detail;
    }

    public static class DtCoupon {
        private String ticketId;
        private double ticketValue;
        private double trigerMoney;
        /** yyyyMMdd HH:mm:ss */
        private String validEnd;

        public String getTicketId() {
            return ticketId;
        }

        public double getTicketValue() {
            return ticketValue;
        }

        public double getTrigerMoney() {
            return trigerMoney;
        }

        /**
         * Returned unparsed; yyyyMMdd HH:mm:ss is one of the patterns AppUtilsDevices.parse
         * accepts, so DateTimeSP and Date2ms can read it.
         */
        public String getValidEnd() {
            return validEnd;
        }
    }
}
