package com.sylavex.requests;

import com.dallara.shadow.base.AdResult;
import com.sylavex.net.HttpRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * A request whose body is one JSON object. When the headers carry "Content-Encoding: gzip" the
 * body is sent gzip-compressed.
 */
public class JsonRequest extends HttpRequest {
    public final JSONObject body;
    public final Map<String, String> headers;

    public JsonRequest(int method, String url, JSONObject body, Map<String, String> headers,
                       AdResult.ResultCallback<String> callback) {
        super(method, url, callback);
        this.body = body;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        if (body == null) {
            return null;
        }
        byte[] bytes = body.toString().getBytes(Charset.forName("UTF-8"));
        if (headers == null || !"gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
            return bytes;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(bytes);
            gzip.close();
            return out.toByteArray();
        } catch (Exception e) {
            return bytes;
        }
    }
}
