// Stand-in for RxPay (com.weilu.pay.api, not served), a billing stand-in on the served RxJava 2: the error a pay request ends in.
package com.weilu.pay.api.exception;

public class PayFailedException extends Exception {
    private final String errCode;

    public PayFailedException(String errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }
}
