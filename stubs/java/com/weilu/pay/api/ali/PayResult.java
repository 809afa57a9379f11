// Stand-in for RxPay (com.weilu.pay.api, not served), a billing stand-in on the served RxJava 2: the Alipay result.
package com.weilu.pay.api.ali;

public class PayResult {
    public PayResult(String resultStatus, String result, String memo) {
    }
}
