package com.dallara.shadow.base;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The HTTP transport under the request queue. The default opens a plain HttpURLConnection; a host
 * may pass its own (for instance over OkHttp).
 */
public interface IHttpStack {
    /**
     * Opens and sends one request; the caller reads the response from the returned connection.
     * body may be null (then nothing is written).
     */
    default HttpURLConnection open(String url, String method, Map<String, String> headers, byte[] body,
                                   int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (body != null) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        return connection;
    }
}
