/*
 * A single shared instance that reads booleans from the default SPStaticUtils store, returning
 * defValue when the key is absent.
 */
package com.jalbedor.lib.utils;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 百度开屏的展示设置（保存在默认 SP 中）
 */
public class AdSettingHelper {
    private static final AdSettingHelper INSTANCE = new AdSettingHelper();

    public static AdSettingHelper getInstance() {
        return INSTANCE;
    }

    public boolean getBooleanFromSetting(String key, boolean defValue) {
        return SPStaticUtils.getBoolean(key, defValue);
    }
}
