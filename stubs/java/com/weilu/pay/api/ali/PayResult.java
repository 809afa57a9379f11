// Stand-in for RxPay (com.weilu.pay.api, not served), a billing stand-in on the served RxJava 2: the Alipay result.
package com.weilu.pay.api.ali;

public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(String resultStatus, String result, String memo) {
        this.resultStatus = resultStatus;
        this.result = result;
        this.memo = memo;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
