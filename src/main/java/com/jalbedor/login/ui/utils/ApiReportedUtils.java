/*
 * Sends analytics events through ApiUtils.report under fixed event names.
 */
package com.jalbedor.login.ui.utils;

import com.jalbedor.baselibrary.utils.ApiUtils;

/**
 * 会员页的打点
 */
public class ApiReportedUtils {
    /**
     * 进入会员支付页
     */
    public static void SuccessMemberPayUrl() {
        ApiUtils.report("member_pay_page");
    }

    /**
     * 优惠券的领取/使用
     */
    public static void SuccessDtcopuonUrl(String money, String value, String validEnd, String action, String desc) {
        // Joins desc, money, value and validEnd with underscores, so get, 30 and 5 plus an expiry
        // give get_30_5_ followed by the expiry; a null part appears as the text null.
        ApiUtils.report("dt_coupon", action, desc + "_" + money + "_" + value + "_" + validEnd);
    }
}
