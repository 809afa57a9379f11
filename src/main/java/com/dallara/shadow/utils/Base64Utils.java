package com.dallara.shadow.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Utils {
    /** Base64 of the UTF-8 bytes, with android.util.Base64 flags. */
    public static String encode(String text, int flags) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), flags);
    }
}
