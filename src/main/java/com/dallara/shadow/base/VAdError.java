package com.dallara.shadow.base;

/**
 * A failed request: network error, HTTP error status or a bad response.
 */
public class VAdError extends Exception {
    /** HTTP status, or -1 when no response came. */
    public int statusCode = -1;

    public VAdError(String message) {
        super(message);
    }

    public VAdError(Throwable cause) {
        super(cause);
    }

    public VAdError(String message, Throwable cause) {
        super(message, cause);
    }

    public VAdError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
