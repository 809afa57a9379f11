// Stand-in for the ByteDance novel SDK web bridge (not served): a request sent through the network proxy.
package com.bytedance.novel.proguard;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NetworkRequest {
    public final String url;
    public final String method;
    public final String body;
    public final String contentType;
    public final HashMap<String, String> headers;
    public final Function1<NetworkResponse, Unit> callback;
    public final Object extra;

    public NetworkRequest(String url, String method, String body, String contentType, HashMap<String, String> headers,
                          Function1<NetworkResponse, Unit> callback, Object extra) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.contentType = contentType;
        this.headers = headers;
        this.callback = callback;
        this.extra = extra;
    }
}
