/*
 * Keeps one Shared instance, created when InstanceHolder is first accessed.
 */
package com.sylavex.dialog2;

public class Shared {

    public static class InstanceHolder {
        public static final Shared instance = new Shared();
    }

}
