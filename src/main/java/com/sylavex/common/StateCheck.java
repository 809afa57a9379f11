/*
 * Two boolean checks, one for being ready and one for being active.
 */
package com.sylavex.common;

public interface StateCheck {

    public boolean isReady();

    public boolean isActive();
}
