/*
 * Status code plus the coupons a user holds. Each DtCoupon has a used flag, a money amount and an
 * optional TicketInfos with ticket id, trigerMoney threshold and expiry. The sorting comparators
 * read money and trigerMoney.
 */
package com.jalbedor.login.ui.bean;

import java.util.List;

/**
 * 用户已领取的抵扣券
 */
public class UserDtCouponBean {
    private int code;
    private List<DtCoupon> detail;

    public int getCode() {
        return code;
    }

    public List<DtCoupon> getDetail() {
        return detail;
    }

    public static class DtCoupon {
        private boolean isUsed;
        private double money;
        private TicketInfos ticketInfos;

        public boolean isUsed() {
            return isUsed;
        }

        public double getMoney() {
            return money;
        }

        /**
         * May be null; OrderSortByUserDtMoneyUtil checks for that and treats the threshold as 0.
         */
        public TicketInfos getTicketInfos() {
            return ticketInfos;
        }
    }

    public static class TicketInfos {
        private String ticketId;
        private double trigerMoney;
        /** yyyyMMdd HH:mm:ss */
        private String validEnd;

        public String getTicketId() {
            return ticketId;
        }

        public double getTrigerMoney() {
            return trigerMoney;
        }

        /**
         * yyyyMMdd HH:mm:ss is among the formats AppUtilsDevices.parse tries.
         */
        public String getValidEnd() {
            return validEnd;
        }
    }
}
