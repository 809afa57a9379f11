package com.dallara.shadow.impl;

import android.net.Uri;
import android.util.Base64;

import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.common.ParamProvider;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Request parameter handling of the SDK. The callers use the two text methods in swapped roles:
 * encrypt is applied to response bodies (it decodes them) and decrypt to outgoing bodies (it
 * encodes them). Bodies are carried as Base64; plain JSON responses pass through unchanged.
 */
public class ParamEncoderImpl implements ParamProvider {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        Uri uri = Uri.parse(url);
        // text that is no URL (such as a JSON body) has no parameters
        if (!uri.isHierarchical()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /** The common params of the service, with the given ones on top; null values become "". */
    @Override
    public Map<String, String> mergeParams(Map<String, String> params) {
        Map<String, String> merged = new HashMap<>();
        ShadowService service = ShadowServiceProxy.getInstance();
        if (service != null) {
            merged.putAll(service.getExtras());
        }
        if (params != null) {
            merged.putAll(params);
        }
        for (Map.Entry<String, String> entry : merged.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return merged;
    }

    /** Decodes a response body. */
    @Override
    public String encrypt(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            return trimmed;
        }
        try {
            return new String(Base64.decode(trimmed, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** Encodes an outgoing body. */
    @Override
    public String decrypt(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }
}
