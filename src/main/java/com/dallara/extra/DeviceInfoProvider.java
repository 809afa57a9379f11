package com.dallara.extra;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.common.DeviceInfo;

/**
 * Every getter asks the service proxy again on each call, and nothing is cached. Identity values
 * come from getCustomParams(), and device and network values come from getDownloader().
 */
public class DeviceInfoProvider implements DeviceInfo {
    @Override
    public String accId() {
        return ShadowServiceProxy.getInstance().getCustomParams().accId();
    }

    @Override
    public String appQid() {
        return ShadowServiceProxy.getInstance().getCustomParams().appQid();
    }

    @Override
    public String appTypeId() {
        return ShadowServiceProxy.getInstance().getCustomParams().appTypeId();
    }

    @Override
    public String appSmallVerInt() {
        return ShadowServiceProxy.getInstance().getCustomParams().appSmallVerInt();
    }

    @Override
    public String cleanAppQid() {
        return ShadowServiceProxy.getInstance().getCustomParams().cleanAppQid();
    }

    public String softName() {
        return ShadowServiceProxy.getInstance().getCustomParams().softName();
    }

    public String softType() {
        return ShadowServiceProxy.getInstance().getCustomParams().softType();
    }

    @Override
    public String isTourist() {
        return ShadowServiceProxy.getInstance().getCustomParams().isTourist();
    }

    @Override
    public String oaid() {
        return ShadowServiceProxy.getInstance().getCustomParams().oaid();
    }

    @Override
    public String muid() {
        return ShadowServiceProxy.getInstance().getCustomParams().muid();
    }

    public String userflag() {
        return ShadowServiceProxy.getInstance().getCustomParams().userflag();
    }

    /**
     * Always returns an empty string, whatever the proxy holds.
     */
    @Override
    public String userinfo() {
        return "";
    }

    @Override
    public String aaid() {
        return ShadowServiceProxy.getInstance().getCustomParams().aaid();
    }

    public String appSmallVer() {
        return ShadowServiceProxy.getInstance().getCustomParams().appSmallVer();
    }

    /**
     * getModel and getBuildModel call different proxy methods, so their values can differ.
     */
    public String getModel() {
        return ShadowServiceProxy.getInstance().getDownloader().getModel();
    }

    @Override
    public String getManufacturer() {
        return ShadowServiceProxy.getInstance().getDownloader().getManufacturer();
    }

    // same value as getProcessName()
    public String getAppProcessName() {
        return ShadowServiceProxy.getInstance().getDownloader().getProcessName();
    }

    /**
     * The string version and the int getOsVersionCode come from separate proxy calls. Callers
     * comparing versions should use the int.
     */
    public String getOsVersion() {
        return ShadowServiceProxy.getInstance().getDownloader().getOsVersion();
    }

    @Override
    public String getKernelVersion() {
        return ShadowServiceProxy.getInstance().getDownloader().getKernelVersion();
    }

    public int getOsVersionCode() {
        return ShadowServiceProxy.getInstance().getDownloader().getOsVersionCode();
    }

    @Override
    public String getUserAgent() {
        return ShadowServiceProxy.getInstance().getDownloader().getUserAgent();
    }

    @Override
    public String getLocale() {
        return ShadowServiceProxy.getInstance().getDownloader().getLocale();
    }

    public int getAppVersionCode() {
        return ShadowServiceProxy.getInstance().getDownloader().getAppVersionCode();
    }

    @Override
    public String getOperator() {
        return ShadowServiceProxy.getInstance().getDownloader().getOperator();
    }

    @Override
    public String getNetworkType() {
        return ShadowServiceProxy.getInstance().getDownloader().getNetworkType();
    }

    @Override
    public String getGuid() {
        return ShadowServiceProxy.getInstance().getDownloader().getGuid();
    }

    /**
     * getFontScale, getDensity and getScaledDensity are three separate proxy values, not derived
     * from each other.
     */
    @Override
    public float getFontScale() {
        return ShadowServiceProxy.getInstance().getDownloader().getFontScale();
    }

    @Override
    public float getDensity() {
        return ShadowServiceProxy.getInstance().getDownloader().getDensity();
    }

    @Override
    public String getQid() {
        return ShadowServiceProxy.getInstance().getDownloader().getQid();
    }

    @Override
    public String getChannelCode() {
        return ShadowServiceProxy.getInstance().getDownloader().getChannelCode();
    }

    @Override
    public String getImei() {
        return ShadowServiceProxy.getInstance().getDownloader().getImei();
    }

    public String getDeviceId() {
        return ShadowServiceProxy.getInstance().getDownloader().getDeviceId();
    }

    public String getDeviceName() {
        return ShadowServiceProxy.getInstance().getDownloader().getDeviceName();
    }

    public String getOperatorName() {
        return ShadowServiceProxy.getInstance().getDownloader().getOperatorName();
    }

    public float getScaledDensity() {
        return ShadowServiceProxy.getInstance().getDownloader().getScaledDensity();
    }

    /**
     * This is an int status, separate from the string getNetworkType.
     */
    public int getNetworkStatus() {
        return ShadowServiceProxy.getInstance().getDownloader().getNetworkStatus();
    }

    /**
     * Always empty, while getMac below still returns the proxy's value.
     */
    @Override
    public String getWifiMac() {
        return "";
    }

    /**
     * Always empty, with no proxy call.
     */
    public String getUuid() {
        return "";
    }

    @Override
    public String getQimei() {
        return ShadowServiceProxy.getInstance().getDownloader().getQimei();
    }

    @Override
    public String getDeviceToken() {
        return ShadowServiceProxy.getInstance().getDownloader().getDeviceToken();
    }

    public String getMac() {
        return ShadowServiceProxy.getInstance().getDownloader().getMac();
    }

    /**
     * getBootTime and getUptime are separate long values from the proxy, with no conversion here.
     */
    public long getBootTime() {
        return ShadowServiceProxy.getInstance().getDownloader().getBootTime();
    }

    public String getAndroidId() {
        return ShadowServiceProxy.getInstance().getDownloader().getAndroidId();
    }

    @Override
    public String getBuildModel() {
        return ShadowServiceProxy.getInstance().getDownloader().getBuildModel();
    }

    public String getFingerprint() {
        return ShadowServiceProxy.getInstance().getDownloader().getFingerprint();
    }

    public String getSerial() {
        return ShadowServiceProxy.getInstance().getDownloader().getSerial();
    }

    public int getScreenWidth() {
        return ShadowServiceProxy.getInstance().getDownloader().getScreenWidth();
    }

    public int getScreenHeight() {
        return ShadowServiceProxy.getInstance().getDownloader().getScreenHeight();
    }

    @Override
    public String getSimOperator() {
        return ShadowServiceProxy.getInstance().getDownloader().getSimOperator();
    }

    public String getZoneId() {
        return ShadowServiceProxy.getInstance().getDownloader().getZoneId();
    }

    @Override
    public String getLanguage() {
        return ShadowServiceProxy.getInstance().getDownloader().getLanguage();
    }

    public String getRegion() {
        return ShadowServiceProxy.getInstance().getDownloader().getRegion();
    }

    @Override
    public String getSessionId() {
        return ShadowServiceProxy.getInstance().getDownloader().getSessionId();
    }

    // same value as getSimOperator()
    public String getSimOperatorName() {
        return ShadowServiceProxy.getInstance().getDownloader().getSimOperator();
    }

    @Override
    public boolean isRooted() {
        return ShadowServiceProxy.getInstance().getDownloader().isRooted();
    }

    public int getDensityDpi() {
        return ShadowServiceProxy.getInstance().getDownloader().getDensityDpi();
    }

    @Override
    public String getProcessName() {
        return ShadowServiceProxy.getInstance().getDownloader().getProcessName();
    }

    public String getKeyId() {
        return ShadowServiceProxy.getInstance().getDownloader().getKeyId();
    }

    @Override
    public String getWifiName() {
        return ShadowServiceProxy.getInstance().getDownloader().getWifiName();
    }

    public long getUptime() {
        return ShadowServiceProxy.getInstance().getDownloader().getUptime();
    }

    @Override
    public String getEmuiVersion() {
        return ShadowServiceProxy.getInstance().getDownloader().getEmuiVersion();
    }

    public String getHardwareId() {
        return ShadowServiceProxy.getInstance().getDownloader().getHardwareId();
    }

    public String getJpushId() {
        return ShadowServiceProxy.getInstance().getDownloader().getJpushId();
    }

    @Override
    public String getBrand() {
        return ShadowServiceProxy.getInstance().getDownloader().getBrand();
    }

    @Override
    public String getPackageName() {
        return ShadowServiceProxy.getInstance().getDownloader().getPackageName();
    }
}
