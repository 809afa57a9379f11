/*
 * Start and stop callbacks that ListenerRegistry implementations receive.
 */
package com.sylavex.common;

public interface Lifecycle {
    void onStart();
    void onStop();
}
