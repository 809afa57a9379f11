/*
 * Holds string constants used as keys, plus two build flags. They are static final literals, so
 * their values are copied into any class that uses them when that class compiles. Changing a value
 * therefore needs every user recompiled.
 */
package com.dallara.shadow.utils;

public class Constants {
   /**
    * The version string of this code, kept as a constant.
    */
   public static final String VERSION_NAME = "1.1.108";
   /**
    * Both flags are compile-time constants, so any code guarded by them is fixed at build time.
    */
   public static final boolean DEBUG_ENABLED = false;
   public static final boolean PRODUCTION = true;
   /**
    * First key group: values prefixed SP_LINK_ and ending in _URL, each equal to SP_ plus the
    * constant's name. Lookups match the value, not the constant name, and every value in this
    * group is distinct.
    */
   public static final String LINK_LOCATION_INFO_URL = "SP_LINK_LOCATION_INFO_URL";
   public static final String LINK_NEW_LOCATION_INFO_URL = "SP_LINK_NEW_LOCATION_INFO_URL";
   public static final String LINK_EXT_INFO_URL = "SP_LINK_EXT_INFO_URL";
   public static final String LINK_HISTORY_LOCATION_INFO_URL = "SP_LINK_HISTORY_LOCATION_INFO_URL";
   public static final String LINK_CLOUD_CTRL_URL = "SP_LINK_CLOUD_CTRL_URL";
   public static final String LINK_DSP_REQUEST_URL = "SP_LINK_DSP_REQUEST_URL";
   public static final String LINK_UNION_REQUEST_URL = "SP_LINK_UNION_REQUEST_URL";
   public static final String LINK_SDK_REQUEST_REPORT_URL = "SP_LINK_SDK_REQUEST_REPORT_URL";
   public static final String LINK_SDK_RETURN_REPORT_URL = "SP_LINK_SDK_RETURN_REPORT_URL";
   public static final String LINK_SDK_SHOW_REPORT_URL = "SP_LINK_SDK_SHOW_REPORT_URL";
   public static final String LINK_SDK_CLICK_REPORT_URL = "SP_LINK_SDK_CLICK_REPORT_URL";
   public static final String LINK_SDK_COMMON_REPORT_URL = "SP_LINK_SDK_COMMON_REPORT_URL";
   public static final String LINK_HBASE_LINK_URL = "SP_LINK_HBASE_LINK_URL";
   public static final String LINK_VTA_INFO_URL = "SP_LINK_VTA_INFO_URL";
   public static final String LINK_APP_LIST_URL = "SP_LINK_APP_LIST_URL";
   /**
    * Second key group: values prefixed SP_HEZAN_. It starts with two _ENABLE keys, followed by
    * _URL keys that again equal SP_HEZAN_ plus the constant's name minus any leading word.
    */
   public static final String TRACK_IO_ENABLE = "SP_HEZAN_TRACK_IO_ENABLE";
   public static final String COMMON_LOG_ENABLE = "SP_HEZAN_COMMON_LOG_ENABLE";
   public static final String USER_BEHAVIOR_TRACK_URL = "SP_HEZAN_USER_BEHAVIOR_TRACK_URL";
   public static final String LOG_INSTALL_URL = "SP_HEZAN_LOG_INSTALL_URL";
   public static final String LOG_SHARE_INSTALL_URL = "SP_HEZAN_LOG_SHARE_INSTALL_URL";
   public static final String LOG_OPEN_URL = "SP_HEZAN_LOG_OPEN_URL";
   public static final String LOG_APP_ONLINE_URL = "SP_HEZAN_LOG_APP_ONLINE_URL";
   public static final String LOG_PAGE_ONLINE_URL = "SP_HEZAN_LOG_PAGE_ONLINE_URL";
   public static final String LOG_APP_LIST_TIMING_URL = "SP_HEZAN_LOG_APP_LIST_TIMING_URL";
   public static final String LOG_APP_LIST_URL = "SP_HEZAN_LOG_APP_LIST_URL";
   public static final String LOG_APP_RUNNING_LIST_URL = "SP_HEZAN_LOG_APP_RUNNING_LIST_URL";
   public static final String LOG_APP_BRUSH_URL = "SP_HEZAN_LOG_APP_BRUSH_URL";
   public static final String LOG_PERMISSION_URL = "SP_HEZAN_LOG_PERMISSION_URL";
   /**
    * Plain keys, mostly with the xm_ prefix. INSTALL_TIME_KEY uses xn_ and must keep the same
    * value as the literal that AppInfoUtils reads and writes, since that class spells the string
    * out directly.
    */
   public static final String ANDROID_ID_KEY = "xm_androidId";
   public static final String USER_AGENT_KEY = "xm_userAgent";
   public static final String IMEI_KEY = "xm_imei";
   public static final String INSTALL_TIME_KEY = "xn_installTime";
   public static final String LAT_KEY = "xm_lat";
   public static final String LNG_KEY = "xm_lng";
   public static final String LBS_TIME_KEY = "xm_lbsTime";
   public static final String VTA_QID_KEY = "xm_vta_qid";
   public static final String VTA_PLAT_KEY = "xm_vta_plat";
   /**
    * Country, province, city and position each have a plain key and a matching _name key. Keep
    * each pair distinct when editing.
    */
   public static final String LOCATION_CLIENT_STATION_KEY = "xm_location_client_station";
   public static final String LOCATION_COUNTRY_KEY = "xm_location_country";
   public static final String LOCATION_PROVINCE_KEY = "xm_location_province";
   public static final String LOCATION_CITY_KEY = "xm_location_city";
   public static final String LOCATION_POSITION_KEY = "xm_location_position";
   public static final String LOCATION_COUNTRY_NAME_KEY = "xm_location_country_name";
   public static final String LOCATION_PROVINCE_NAME_KEY = "xm_location_province_name";
   public static final String LOCATION_CITY_NAME_KEY = "xm_location_city_name";
   public static final String LOCATION_POSITION_NAME_KEY = "xm_location_position_name";
   public static final String LOCATION_TIME_KEY = "xm_location_time";
   public static final String HISTORY_LOCATION_TIME_KEY = "xm_history_location_time";
   /**
    * These four values differ only in letter order and a trailing c, so they are easy to swap by
    * mistake.
    */
   public static final String HISPIDC_KEY = "xm_hispidc";
   public static final String HISPID_KEY = "xm_hispid";
   public static final String HISCID_KEY = "xm_hiscid";
   public static final String HISCIDC_KEY = "xm_hiscidc";

   public Constants() {
   }
}
