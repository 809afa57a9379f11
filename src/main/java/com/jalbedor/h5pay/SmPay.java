/*
 * Starts an H5 payment in three callback steps: it fetches a user token, uses it to request a
 * payment number and a payment link, then opens the payment page. An empty token, number or link
 * stops the flow and is reported once through ErrorBack.
 */
package com.jalbedor.h5pay;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalbedor.h5pay.ui.PayWebViewActivity;

public class SmPay {


    public static void pay(String money, H5PayUtils.PayType type, int reqCode, ErrorBack call) {

        H5PayUtils.userToken(new H5PayUtils.CallBack() {

            // Set by payNo and read by pay on the same callback object, so the number must arrive
            // before the link or pay reports PAYNO.
            String mPayNo;

            @Override
            protected void userToken(@Nullable String token) {
                if (TextUtils.isEmpty(token)) {
                    call.err(ErrType.TOKEN);
                    return;
                }
                // Passes this same callback on, so the payNo and pay results of this request land
                // in this object.
                H5PayUtils.pay(type, token, money, this);
            }

            @Override
            protected void payNo(@Nullable String payNo) {
                mPayNo = payNo;
            }

            @Override
            protected void pay(@Nullable String payLink) {
                if (TextUtils.isEmpty(mPayNo)) {
                    call.err(ErrType.PAYNO);
                    return;
                }
                if (TextUtils.isEmpty(payLink)) {
                    call.err(ErrType.PAYLINK);
                    return;
                }
                // Stored statically before the page opens, so the activity can report later
                // outcomes to the same callback.
                PayWebViewActivity.errorBack = call;
                PayWebViewActivity.pay(payLink, mPayNo, reqCode);
            }
        });
    }


    public enum ErrType {
        TOKEN, PAYNO, PAYLINK, RESULT,SUCCESS
    }

    public interface ErrorBack {
        void err(ErrType err);
    }

}
