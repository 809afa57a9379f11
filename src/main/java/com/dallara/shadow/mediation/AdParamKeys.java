/*
 * String and int constants that name the keys and literal values of ad request, report, polling
 * and location fields, plus a few error codes. Every member is a public static final compile-time
 * constant, so Java copies its value into each class that uses it at compile time; after changing
 * a value, recompile all callers or they keep the old one.
 */
package com.dallara.shadow.mediation;

/**
 * 广告参数常量定义
 */
public class AdParamKeys {

    /**
     * Keys are matched by exact spelling, and the styles differ: some use underscores (ad_id,
     * style_type) and others run words together (tagid, pagenum). Copy them as written instead of
     * normalizing them.
     */
    public static final String AD_ID = "ad_id";
    public static final String BATCH = "batch";
    public static final String TAG_ID = "tagid";
    public static final String LEVEL = "level";
    public static final String PAGE_NUM = "pagenum";
    public static final String PAGE_TYPE = "pagetype";
    public static final String STYLE_TYPE = "style_type";
    public static final String ECPM_LEVEL = "ecpmlevel";
    public static final String IS_FROM_QUEUE = "isfromqueue";
    public static final String EXCEPT = "except";
    public static final String POSITION = "position";
    public static final String POSITION_NAME = "positionname";

    /**
     * Timing and error keys. ERROR_CODE and ERROR_MESSAGE are key names, while the int and message
     * constants below them are values.
     */
    public static final String START_TIME = "starttime";
    public static final String REQUEST_TIME = "requesttime";
    public static final String AD_RETURN = "adreturn";
    public static final String ERROR_CODE = "errorcode";
    /**
     * These are ints, not strings, so they cannot be used as map keys where the string constants
     * are expected.
     */
    public static final int ERROR_CODE_90001 = 90001;
    public static final int ERROR_CODE_90002 = 90002;
    public static final String ERROR_MESSAGE = "errormessage";
    /**
     * This is human-readable message text in Chinese, a value rather than a key.
     */
    public static final String ERROR_MESSAGE_SLOT_CONFIG = "广告位配置错误";

    public static final String PID = "pid";
    public static final String IDX = "idx";
    public static final String PATH = "path";
    public static final String SDK_TYPE = "sdktype";
    /**
     * The VALUE_ constants hold literal values rather than key names, and nothing here says what
     * they mean. Refer to them by name.
     */
    public static final String VALUE_4 = "4";
    public static final String VALUE_O = "o";
    public static final String AD_URL = "adurl";
    public static final String AD_TITLE = "adtitle";
    public static final String DESCRIPTION = "description";
    public static final String IMAGE_URL = "imageurl";
    public static final String IMAGE_MODE = "image_mode";
    public static final String ICON_URL = "iconurl";
    public static final String VIDEO_URL = "videourl";
    public static final String ENDCARD_URL = "endcardurl";
    public static final String APP_NAME = "app_name";
    public static final String PACKAGE_NAME = "package_name";
    public static final String DOWNLOAD_URL = "download_url";

    public static final String CLICK_COUNT = "clickcount"; //点击数
    public static final String FOLLOW_PATH = "followpath";

    /**
     * The polling keys mix upper and lower case, and matching is case-sensitive. Changing the case
     * gives a different key.
     */
    public static final String KEY_ADV_POLLING_JSON = "KEY_ADV_POLLING_JSON";
    public static final String KEY_ADV_POLLING_UPDATE_TIME = "key_adv_polling_update_time";
    public static final String KEY_ADV_POLLING_EXT = "KEY_ADV_POLLING_EXT";


    public static final String COUNTRY = "country";
    public static final String COUNTRY_NAME = "countryname";
    public static final String VALUE_A = "A";
    public static final String PROVINCE = "province";
    public static final String PROVINCE_NAME = "provincename";
    public static final String VALUE_E = "E";
    public static final String CITY = "city";
    public static final String CITY_NAME = "cityname";
    public static final String VALUE_1 = "1";
    public static final String DID = "did";
    public static final String VALUE_K = "K";
    public static final String CLIENT_STATION = "clientstation";
    public static final String VALUE_Q = "q";
    public static final String AD_COUNT = "adcount";
    public static final String PLATFORM = "platform";
    public static final String ADDITIONAL = "additional";
    public static final String GAME_TYPE = "gametype";
    public static final String IS_RETREAT_AD = "isretreatad";
    public static final String APP_ID = "appid";
    public static final String INFO = "info";
    public static final String SRC_PLAT = "srcplat";
    public static final String SRC_QID = "srcqid";
    /**
     * Int type values. TYPE_UNKNOWN is -1, which keeps it apart from the positive types 1 and 2.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_2 = 2;
    public static final String PRIORITY = "priority";


}
