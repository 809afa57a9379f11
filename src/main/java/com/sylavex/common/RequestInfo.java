/*
 * Describes one request: its URL, method, headers, parameters, content type, cache flag and
 * marker.
 */
package com.sylavex.common;

import java.util.Map;

public interface RequestInfo {
    boolean isCacheEnabled();

    Map<String, String> getHeaders();

    String getUrl();

    String getMethod();

    Marker getMarker();

    String getContentType();

    Map<String, String> getParams();
}
