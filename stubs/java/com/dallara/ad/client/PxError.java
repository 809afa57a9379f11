// Stand-in for the Px ad client SDK (not served): error of a load or show (code + message).
package com.dallara.ad.client;

public class PxError {
    private final int errorCode;
    private final String errorMessage;

    PxError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
