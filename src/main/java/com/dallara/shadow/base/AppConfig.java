/*
 * Holder for device, app and locale data, with a getter per field. fillDevice fills gaps in place:
 * a String counts as unset when null or empty and a number when zero, and each gap takes a value
 * from Build, Locale, TimeZone and system properties, or, given a Context, from package info,
 * secure settings and display metrics. uptime, and orientation when a Context is given, are
 * overwritten on every call, so calling it again refreshes them and keeps everything else. Fields
 * such as rooted, latitude or the network values are never written here and keep what the host
 * assigned.
 */
package com.dallara.shadow.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device, app and location info sent with every request and report. The host app passes one in
 * MediationConfig with what it knows (location, channel, ids); fillDevice completes the values the
 * device itself can tell. Every value may be null.
 */
public class AppConfig {
    public String adSource;
    public String androidId;
    public String androidVersion;
    public String appVersion;
    public int appVersionCode;
    public String baseStation;
    /**
     * Wall-clock milliseconds at device boot when fillDevice derives it.
     */
    public long bootTime;
    public String brand;
    public String buildModel;
    public String channelCode;
    public String city;
    public String cityName;
    public long coordTime;
    public String country;
    public String countryName;
    public float density;
    public int densityDpi;
    public String deviceBrand;
    public int deviceHeight;
    public String deviceId;
    public String deviceModel;
    public String deviceName;
    public String deviceToken;
    public String deviceType;
    public int deviceWidth;
    public String dip;
    public String emuiVersion;
    public String fingerprint;
    public float fontScale;
    public String guid;
    public String hardwareId;
    public String hisCid;
    public String hisCidc;
    public String hisPid;
    public String hisPidc;
    public String hiscidc;
    public String hispId;
    public String hispIdc;
    public String hispidc;
    public String ime;
    public String imei;
    public String imsi;
    /**
     * When filled here, the decimal text of the package's first install time in epoch
     * milliseconds.
     */
    public String installTime;
    public String isFlag;
    public String jpushId;
    public String kernelVersion;
    public String keyId;
    public String language;
    public String lat;
    public double latitude;
    public String lng;
    public String locale;
    public String locationCity;
    public double longitude;
    public String mac;
    public String macAddress;
    public String manufacturer;
    public String model;
    public int networkStatus;
    public String networkType;
    public String operator;
    public String operatorName;
    public int operatorType;
    /**
     * A Configuration orientation constant, rewritten by every fillDevice call that has a Context.
     */
    public int orientation;
    public String os;
    public String osVersion;
    /**
     * API level from Build.VERSION.SDK_INT unless the host set a non-zero value.
     */
    public int osVersionCode;
    public String packageName;
    public String position;
    public String positionName;
    public String processName;
    public String province;
    public String provinceName;
    public String qid;
    public String qimei;
    public String region;
    public float scaledDensity;
    public int screenHeight;
    public int screenWidth;
    public String serial;
    public String sessionId;
    public String simOperator;
    public String srcPlat;
    public String srcQid;
    public String uniqueId;
    /**
     * Milliseconds since boot, deep sleep included, as of the latest fillDevice call.
     */
    public long uptime;
    public String userAgent;
    public String vendor;
    public String wifiName;
    public String zoneId;
    /**
     * Not set by fillDevice; stays false unless the host sets it.
     */
    public boolean rooted;

    /**
     * Fills the values that are still empty from the device: build, screen, locale, app version,
     * android id. Location, network and host ids stay as the host set them.
     */
    public AppConfig fillDevice(Context context) {
        // Each String goes through or, so a host value wins unless it is null or empty: a model of
        // "" becomes Build.MODEL.
        model = or(model, Build.MODEL);
        // The three model fields are filled separately, so a host value in model does not carry
        // over: with model set to X and buildModel null, buildModel still gets Build.MODEL.
        buildModel = or(buildModel, Build.MODEL);
        deviceModel = or(deviceModel, Build.MODEL);
        brand = or(brand, Build.BRAND);
        deviceBrand = or(deviceBrand, Build.BRAND);
        manufacturer = or(manufacturer, Build.MANUFACTURER);
        vendor = or(vendor, Build.MANUFACTURER);
        deviceName = or(deviceName, Build.DEVICE);
        fingerprint = or(fingerprint, Build.FINGERPRINT);
        // A constant fallback, used only when the host left os null or empty.
        os = or(os, "Android");
        osVersion = or(osVersion, Build.VERSION.RELEASE);
        androidVersion = or(androidVersion, Build.VERSION.RELEASE);
        // Zero means unset for numbers, so a host cannot keep 0 here: a stored 28 stays 28, a
        // stored 0 becomes SDK_INT.
        osVersionCode = osVersionCode != 0 ? osVersionCode : Build.VERSION.SDK_INT;
        // If the system property is absent, or returns the null fallback and the field stays
        // unset.
        kernelVersion = or(kernelVersion, System.getProperty("os.version"));
        language = or(language, Locale.getDefault().getLanguage());
        locale = or(locale, Locale.getDefault().toString());
        region = or(region, Locale.getDefault().getCountry());
        zoneId = or(zoneId, TimeZone.getDefault().getID());
        // Derived as wall clock minus time since boot: with now at 1,000,000 ms and
        // elapsedRealtime at 250,000 ms it stores 750,000. A non-zero host value is kept.
        bootTime = bootTime != 0 ? bootTime : System.currentTimeMillis() - SystemClock.elapsedRealtime();
        // Unlike the fields around it this has no unset check, so each call stores the current
        // time since boot.
        uptime = SystemClock.elapsedRealtime();
        // http.agent may be absent, in which case userAgent keeps its previous value, possibly
        // null.
        userAgent = or(userAgent, System.getProperty("http.agent"));
        // Without a Context only the Build, Locale, TimeZone, clock and system-property values
        // above are filled; package, id and screen values stay as they were.
        if (context != null) {
            packageName = or(packageName, context.getPackageName());
            // A failed package lookup is swallowed, leaving appVersion, appVersionCode and
            // installTime as they were; packageName is set before this block and is unaffected.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion = or(appVersion, info.versionName);
                appVersionCode = appVersionCode != 0 ? appVersionCode : info.versionCode;
                installTime = or(installTime, String.valueOf(info.firstInstallTime));
            } catch (Exception ignored) {
            }
            // Guarded on its own so a failed id read does not skip the display values below.
            try {
                androidId = or(androidId, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (Exception ignored) {
            }
            // Pixel metrics of the context's resources; the same width and height feed both the
            // screen and the device fields, so a 1080 x 2340 display gives screenWidth and
            // deviceWidth 1080 unless either was already set.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = screenWidth != 0 ? screenWidth : dm.widthPixels;
            screenHeight = screenHeight != 0 ? screenHeight : dm.heightPixels;
            deviceWidth = deviceWidth != 0 ? deviceWidth : dm.widthPixels;
            deviceHeight = deviceHeight != 0 ? deviceHeight : dm.heightPixels;
            // A float compared with zero: any host value other than exactly 0 is kept.
            density = density != 0 ? density : dm.density;
            densityDpi = densityDpi != 0 ? densityDpi : dm.densityDpi;
            scaledDensity = scaledDensity != 0 ? scaledDensity : dm.scaledDensity;
            // Font scale comes from the current Configuration rather than from DisplayMetrics.
            fontScale = fontScale != 0 ? fontScale : context.getResources().getConfiguration().fontScale;
            // Overwritten on every call with a Context, so it follows the configuration at the
            // latest fillDevice.
            orientation = context.getResources().getConfiguration().orientation;
        }
        // Returns the same object, so a caller can chain, as in fillDevice(context).getModel().
        return this;
    }

    /**
     * Null or empty means unset; any other string, even one of spaces, is kept. The fallback may
     * itself be null, in which case the field stays null.
     */
    private static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Host value, or the package's versionCode once fillDevice ran with a Context; 0 if neither.
     */
    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getBaseStation() {
        return baseStation;
    }

    /**
     * Host value or the boot time fillDevice derived; 0 before any call when the host set none.
     */
    public long getBootTime() {
        return bootTime;
    }

    public String getBrand() {
        return brand;
    }

    public String getBuildModel() {
        return buildModel;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /**
     * Only what the host assigned; fillDevice never writes the city.
     */
    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public long getCoordTime() {
        return coordTime;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * Host value or the display density from fillDevice with a Context; 0 if neither.
     */
    public float getDensity() {
        return density;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    /**
     * Host value or heightPixels from the display metrics, which also fill screenHeight.
     */
    public int getDeviceHeight() {
        return deviceHeight;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDeviceWidth() {
        return deviceWidth;
    }

    public String getDip() {
        return dip;
    }

    public String getEmuiVersion() {
        return emuiVersion;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public float getFontScale() {
        return fontScale;
    }

    public String getGuid() {
        return guid;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getHisCid() {
        return hisCid;
    }

    public String getHisCidc() {
        return hisCidc;
    }

    public String getHisPid() {
        return hisPid;
    }

    public String getHisPidc() {
        return hisPidc;
    }

    public String getHiscidc() {
        return hiscidc;
    }

    public String getHispId() {
        return hispId;
    }

    public String getHispIdc() {
        return hispIdc;
    }

    public String getHispidc() {
        return hispidc;
    }

    public String getIme() {
        return ime;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    /**
     * Epoch milliseconds as text when filled from package info; null if the lookup failed and the
     * host set none.
     */
    public String getInstallTime() {
        return installTime;
    }

    public String getIsFlag() {
        return isFlag;
    }

    public String getJpushId() {
        return jpushId;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getLanguage() {
        return language;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Never filled here; 0.0 unless the host sets it.
     */
    public double getLatitude() {
        return latitude;
    }

    public String getLng() {
        return lng;
    }

    public String getLocale() {
        return locale;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMac() {
        return mac;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * Host value or Build.MODEL, filled independently of buildModel and deviceModel.
     */
    public String getModel() {
        return model;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public int getOperatorType() {
        return operatorType;
    }

    /**
     * Reflects the configuration at the latest fillDevice call that had a Context, not the live
     * screen.
     */
    public int getOrientation() {
        return orientation;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Host value or SDK_INT from fillDevice; 0 only before fillDevice runs.
     */
    public int getOsVersionCode() {
        return osVersionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getProcessName() {
        return processName;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getQid() {
        return qid;
    }

    public String getQimei() {
        return qimei;
    }

    public String getRegion() {
        return region;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Host value or widthPixels from the display metrics; 0 if fillDevice had no Context and the
     * host set none.
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    public String getSerial() {
        return serial;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public String getSrcPlat() {
        return srcPlat;
    }

    /** Same value as getSrcPlat. */
    public String getSrcPlatform() {
        return srcPlat;
    }

    public String getSrcQid() {
        return srcQid;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Time since boot as of the latest fillDevice call; 0 if it never ran and the host set none.
     */
    public long getUptime() {
        return uptime;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getVendor() {
        return vendor;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Only the host sets this; fillDevice leaves it untouched.
     */
    public boolean isRooted() {
        return rooted;
    }
}
