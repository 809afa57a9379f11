package com.dallara.shadow.base;

import com.sylavex.common.ParamProvider;
import com.sylavex.common.Task;

/**
 * The host service under the names the fs SDK uses; each maps to the ShadowService method of the
 * same role.
 */
public interface IAdShadowService extends ShadowService {
    default String safeValue(String value) {
        return nullToEmpty(value);
    }

    /** A number sent as a parameter value. */
    default String safeValue(long value) {
        return String.valueOf(value);
    }

    default String numberValue(long value) {
        return String.valueOf(value);
    }

    default String coordinateValue(double value) {
        return formatNumber(value);
    }

    default boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    default boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Lower-case hex MD5 of the text ("" for null). */
    default String digest(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] bytes = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    default ParamProvider getParamProvider() {
        return getRequestConfig();
    }

    default void executeTask(Task task) {
        registerTask(task);
    }
}
