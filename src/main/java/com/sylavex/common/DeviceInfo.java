/*
 * Getters for device, system, app, user and network values: identifiers, model and brand details,
 * locale and language, screen metrics, session and process names. Almost all return strings; font
 * scale and density are floats, and the root check is a boolean.
 */
package com.sylavex.common;

public interface DeviceInfo {
    String getZoneId();

    String getGuid();

    String getQid();

    String cleanAppQid();

    String appQid();

    String appTypeId();

    String getAndroidId();

    String getHardwareId();

    String userinfo();

    String accId();

    String appSmallVerInt();

    String getPackageName();

    String getKeyId();

    String getKernelVersion();

    String getWifiMac();

    String getWifiName();

    String getUserAgent();

    String oaid();

    String muid();

    String aaid();

    String getJpushId();

    String getModel();

    String getBrand();

    String getOsVersion();

    String getOperator();

    String getEmuiVersion();

    String getFingerprint();

    String getSerial();

    String getLocale();

    float getFontScale();

    float getDensity();

    String getBuildModel();

    /**
     * Returns a String rather than a boolean, unlike isRooted.
     */
    String isTourist();

    boolean isRooted();

    String getManufacturer();

    String getNetworkType();

    String getChannelCode();

    String getImei();

    String getQimei();

    String getDeviceToken();

    String getSimOperator();

    String getLanguage();

    String getSessionId();

    String getProcessName();
}
