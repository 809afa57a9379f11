/*
 * Read-only result of an Alipay order request: status code, trade number, the order string in
 * detail, and a message.
 */
package com.jalbedor.login.ui.bean;

/**
 * 支付宝下单返回，detail 为订单串
 */
public class AilPayResultBean {
    private int code;
    private String tradeNo;
    private String detail;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getDetail() {
        return detail;
    }

    public String getMsg() {
        return msg;
    }
}
