/*
 * Supplies request header values: the app type id from the running shadow service's custom params,
 * or an empty string when there is no service or no params, and a fixed default IMEI.
 */
package com.dallara.shadow.utils;

import com.dallara.shadow.base.ICustomParams;
import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;

public class HttpHeaders {
    /** The placeholder sent when the device gives no IMEI. */
    public static final String DEFAULT_IMEI = "000000000000000";

    public static String getAppTypeId() {
        ShadowService service = ShadowServiceProxy.getInstance();
        ICustomParams params = service == null ? null : service.getCustomParams();
        return params == null ? "" : params.appTypeId();
    }

    public static String getDefaultImei() {
        return DEFAULT_IMEI;
    }
}
