/*
 * An exception that carries a numeric code next to its message.
 */
package com.dallara.shadow.mediation.source;

public class RewardVideoError extends Exception {
    public final int code;

    public RewardVideoError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
