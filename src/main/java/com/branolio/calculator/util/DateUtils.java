package com.branolio.calculator.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /** Epoch milliseconds of a date written in the pattern. */
    public static long stringToLong(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
    }

    /** Whole days between two times, whichever is later. */
    public static long getDistanceTime(long time1, long time2) {
        return Math.abs(time1 - time2) / (24L * 60 * 60 * 1000);
    }
}
