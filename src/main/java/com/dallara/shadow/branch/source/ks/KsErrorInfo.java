package com.dallara.shadow.branch.source.ks;

/**
 * The KS SDK's own error of a failed load, kept as the detail of the LoadMaterialError.
 */
public class KsErrorInfo {
    public final int code;
    public final String message;

    public KsErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
