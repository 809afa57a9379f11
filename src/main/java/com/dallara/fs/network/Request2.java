package com.dallara.fs.network;

import java.util.Map;

/** Address, method, headers and form parameters of one ad request. */
public interface Request2 {
    String getUrl();

    String getMethod();

    Map<String, String> getHeaders();

    Map<String, String> getParams();
}
