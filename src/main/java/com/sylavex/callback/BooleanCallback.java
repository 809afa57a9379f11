/*
 * Callback that delivers a single boolean outcome through onResult.
 */
package com.sylavex.callback;

public interface BooleanCallback {
    void onResult(boolean result);
}
