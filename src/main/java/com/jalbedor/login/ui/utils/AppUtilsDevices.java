/*
 * Device and time helpers: a one-second click throttle on a shared static timestamp, package and
 * Android ID lookups, a six-digit random suffix, and expiry checks built on parse. parse tries
 * PATTERNS strictly in order and returns the first match, or null when none fits.
 */
package com.jalbedor.login.ui.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AppUtilsDevices {
    /**
     * The bare date pattern comes last because DateFormat.parse(String) ignores trailing text, so
     * trying it earlier would accept full timestamps and drop their time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyyMMdd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
    /** 到期时间比现在晚这么多年即视为终身会员 */
    private static final int LIFETIME_YEARS = 30;
    private static long lastClickTime;

    /**
     * 1 秒内的重复点击返回 false
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 1000) {
            // Only accepted clicks move the timestamp, so taps every 600 ms pass at 0, 1200 and
            // 2400 ms and so on.
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isQQClientAvailable(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        for (String p : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(p, Locale.CHINA);
                // Strict mode rejects values such as month 13 instead of rolling them into the
                // next year.
                format.setLenient(false);
                return format.parse(date.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * @return true 表示已过期（无法解析的时间也按过期处理）
     */
    public static boolean DateTimeSP(String date) {
        Date d = parse(date);
        // A time equal to now already counts as expired.
        return d == null || d.getTime() <= System.currentTimeMillis();
    }

    /**
     * @return true 表示到期时间在很多年以后，即终身会员
     */
    public static boolean DateTimeSPYear(String date) {
        Date d = parse(date);
        if (d == null) {
            return false;
        }
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, LIFETIME_YEARS);
        // An expiry 40 years ahead counts as lifetime, and one 10 years ahead does not.
        return d.after(limit.getTime());
    }

    /**
     * 转成 yyyy-MM-dd 显示，无法解析时原样返回
     */
    public static String Date2ms(String date) {
        Date d = parse(date);
        if (d == null) {
            return date == null ? "" : date;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    /**
     * 匿名用户名后缀：6 位随机数
     */
    public static String getRandom() {
        // nextInt(900000) gives 0 to 899999, so the result runs from 100000 to 999999 and always
        // has six digits.
        return String.valueOf(100000 + new Random().nextInt(900000));
    }
}
