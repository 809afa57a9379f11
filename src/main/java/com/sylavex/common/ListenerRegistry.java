/*
 * Registers Lifecycle objects so they can receive onStart and onStop.
 */
package com.sylavex.common;

public interface ListenerRegistry {
    void addLifecycle(Lifecycle lifecycle);
}
