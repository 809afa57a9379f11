package com.dallara.shadow.branch.source.csj;

/**
 * The CSJ SDK's own error of a failed load, kept as the detail of the LoadMaterialError.
 */
public class LoadError {
    public final int code;
    public final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
