// Stand-in for RxPay (com.weilu.pay.api, not served), a billing stand-in on the served RxJava 2: no WeChat Pay here, so
// every pay request ends in PayFailedException (code "-1", not paid). Only a test may make it answer paid.
package com.weilu.pay.api;

import com.weilu.pay.api.exception.PayFailedException;
import com.weilu.pay.api.wx.WxPayResult;

import io.reactivex.Observable;

public class RxWxPay {
    private static final RxWxPay INSTANCE = new RxWxPay();
    private static boolean paidForTest;
    private WXPayBean payBean;

    public static class WXPayBean {
        public WXPayBean(String appid, String partnerid, String noncestr, String timestamp, String prepayid, String sign) {
        }
    }

    /** Test-only: makes the next pay requests answer paid (errCode 0). Never call it from app code. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static RxWxPay getInstance() {
        return INSTANCE;
    }

    public RxWxPay withWxPayBean(WXPayBean bean) {
        this.payBean = bean;
        return this;
    }

    public Observable<WxPayResult> requestPay() {
        if (paidForTest && payBean != null) {
            return Observable.just(new WxPayResult(0, "支付成功"));
        }
        return Observable.error(new PayFailedException("-1", "支付失败"));
    }
}
