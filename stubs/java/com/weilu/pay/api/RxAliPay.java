// Stand-in for RxPay (com.weilu.pay.api, not served), a billing stand-in on the served RxJava 2: no Alipay here, so
// every pay request ends in PayFailedException (code "4000", order not paid). Only a test may make it answer paid.
package com.weilu.pay.api;

import android.app.Activity;

import com.weilu.pay.api.ali.PayResult;
import com.weilu.pay.api.exception.PayFailedException;

import io.reactivex.Observable;

public class RxAliPay {
    private static boolean paidForTest;
    private String orderInfo;

    /** Test-only: makes the next pay requests answer paid (status "9000"). Never call it from app code. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public RxAliPay with(Activity activity, String orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    public Observable<PayResult> requestPay() {
        if (paidForTest) {
            return Observable.just(new PayResult("9000", orderInfo, "paid"));
        }
        return Observable.error(new PayFailedException("4000", "支付失败"));
    }
}
