/*
 * Holds mutable static settings shared across the ad and login code: provider app and slot IDs,
 * the splash button action and splash flags. Other classes read these fields at call time, so
 * values must be assigned before the first request that uses them.
 */
package com.jalbedor.lib.ui.splash;

/**
 * 广告与登录模块的配置。各广告位 ID 由接入方在 SplashNew1Activity.initCode() 中赋值（为空则不请求该家），
 * 这里只有占位值。
 */
public class ADConstant {
    /** 开屏按钮的动作：免广告（会员页）、领金币（任务页）、领现金、隐藏 */
    public static final int STARTACTION_TYPE_AD = 1;
    public static final int STARTACTION_TYPE_TASK = 2;
    public static final int STARTACTION_TYPE_FULI = 3;
    public static final int STARTACTION_TYPE_NO_AD = 4;
    /**
     * Defaults to STARTACTION_TYPE_AD; being non-final, it can be switched at runtime to any of
     * the four action constants.
     */
    public static int startActionType = STARTACTION_TYPE_AD;

    /** true：首次启动也展示开屏广告；false：首次启动直接进入，之后的启动才展示 */
    public static boolean AD_SPLASH_FIRST_SHOW = false;
    /** SM 开屏本次是否展示了广告 */
    public static boolean IS_SCREEN = false;

    /** 广点通 */
    public static String GDT_APPID = "YOUR_GDT_APP_ID";
    public static String GDT_POSID = "YOUR_GDT_SPLASH_POS_ID";
    public static String GDT_CLOSE_ID = "YOUR_GDT_EXPRESS_POS_ID";
    public static String GDT_INTERSTITIAL_ID = "YOUR_GDT_INTERSTITIAL_POS_ID";
    /**
     * Passed by HelpUtils.csjAdVideo to AdVideoFactory.init as the rewarded-video slot.
     */
    public static String GDT_REWARD_POS_ID = "YOUR_GDT_REWARD_POS_ID";
    /** 穿山甲 */
    public static String CSJ_CODEID = "YOUR_CSJ_SPLASH_CODE_ID";
    public static String CSJ_MESSAGE_CODE_ID = "YOUR_CSJ_EXPRESS_CODE_ID";
    public static String CSJ_INTERACTION_CODE_ID = "YOUR_CSJ_INTERACTION_CODE_ID";
    /** 百度（空：不请求） */
    public static String BD_CODEID = "";
    /** 腾讯小游戏广告（空：不请求） */
    public static String TENCENT_GAME_APPID = "";
    public static String TENCENT_GAME_SPLASH_AD_ID = "";
    /** 快手（0：不请求） */
    public static long KS_SPLASH_POSID = 0L;
    public static long KS_MESSAGE_CODE_ID = 0L;
    /** 大于 0 时信息流广告强制使用该家（调试用） */
    public static int ad_type_test = 0;

    /** 自有 SM 广告 */
    public static String SM_APPID = "YOUR_SM_APP_ID";
    public static String CONFIG_ID = "YOUR_SM_CONFIG_ID";
    /**
     * Position name that AdvertisingUtils passes to Ad.prepareSplashAd when caching the next
     * splash image.
     */
    public static String START_SCREEN = "start_screen";
    public static String LOCK_START_SCREEN = "lock_start_screen";

    /** 登录：微信 AppId、一键登录的加密配置（原样传给登录 SDK）、客服号 */
    public static String WE_CHAT_ID = "YOUR_WECHAT_APP_ID";
    public static String ONE_LOGIN = "YOUR_ONE_LOGIN_AUTH_INFO";
    public static String KF_NUMBER = "YOUR_KF_NUMBER";

    /** 发现页 */
    public static String APP_TASK_URL = "";
    public static String BAIDU_URL = "https://www.baidu.com";
}
