package com.sylavex.http;

/**
 * Listener of a request sent through RequestWrapper. It follows the SDK's callback convention
 * (see com.sylavex.net.HttpRequest): responseFailed gets the body of an answered request (decoded
 * when the request was flagged encoded); responseCompleted is called when no answer came, with
 * null.
 */
public interface ResponseListener {
    void responseCompleted(String result);

    void responseFailed(String result);
}
