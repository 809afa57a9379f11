package com.jalbedor.oaid;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 设备的 OAID。获取 OAID 需要厂商的 MSA SDK（未接入），拿不到时为空串；
 * （接入后写入 device_oaid）。
 */
public class DevicesUtil {
    private static final String KEY_OAID = "device_oaid";

    public static String getOaid() {
        return SPStaticUtils.getString(KEY_OAID, "");
    }
}
