// Stand-in for RxPay (com.weilu.pay.api, not served), a billing stand-in on the served RxJava 2: the WeChat Pay result.
package com.weilu.pay.api.wx;

public class WxPayResult {
    private final int errCode;
    private final String errInfo;

    public WxPayResult(int errCode, String errInfo) {
        this.errCode = errCode;
        this.errInfo = errInfo;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrInfo() {
        return errInfo;
    }
}
