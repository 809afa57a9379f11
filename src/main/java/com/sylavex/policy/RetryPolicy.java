package com.sylavex.policy;

import com.android.volley.DefaultRetryPolicy;

/**
 * Retry policy whose every attempt uses the timeout from getTimeoutMs(); callers override only
 * that. One retry, as Volley's default.
 */
public class RetryPolicy extends DefaultRetryPolicy {

    public int getTimeoutMs() {
        return DEFAULT_TIMEOUT_MS;
    }

    @Override
    public int getCurrentTimeout() {
        return getTimeoutMs();
    }
}
