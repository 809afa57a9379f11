package com.sylavex.core.base.config;

/**
 * Switches set from the server's answer. stopFromServer: while true, window touches are reported
 * as clicks (WindowCallbackWrapper).
 */
public class AppFlags {
    public static volatile boolean stopFromServer;
}
