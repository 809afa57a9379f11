/*
 * Formats the current time with a given pattern using Locale.CHINA and the default time zone,
 * creating a new formatter on every call.
 */
package com.jalbedor.lib.ui.splash;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** 只到天，用来拼每天的计数键 */
    public static final String FORMAT_TYPE_DATE2 = "yyyy-MM-dd";

    public static String getCurrentDateStr(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
