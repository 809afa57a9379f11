/*
 * Stores and reads single values in the private SharedPreferences file "share_data_times". put
 * picks the typed setter from the value's runtime type. get picks the typed getter from the
 * default's type, so a value should be read back with a default of the type it was written with.
 */
package com.branolio.calculator.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    public static final String FILE_NAME = "share_data_times";

    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are stored as their toString() text; a null value throws
            // NullPointerException here, since null matches no instanceof test.
            editor.putString(key, object.toString());
        }

        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 获取保存的数据
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A default of any other type, or null, reads a string with null as the fallback.
            return sp.getString(key, null);
        }
    }
}
