/*
 * Reply to a WeChat Pay order request: status code, trade number, and detail holding the payment
 * parameters as a JSON string.
 */
package com.jalbedor.login.ui.bean;

/**
 * 微信下单返回，detail 为支付参数的 JSON
 */
public class WeChatResponse {
    private int code;
    private String tradeNo;
    private String detail;

    public int getCode() {
        return code;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Shape of the JSON in detail once parsed; every field, timestamp included, is kept as a
     * string.
     */
    public static class WeChatBean {
        private String appid;
        private String partnerid;
        private String noncestr;
        private String timestamp;
        private String prepayid;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }
    }
}
