package com.dallara.shadow.mediation.source;

/**
 * A failed load. Codes: 2 config_off, 3 empty_config, 4 timeout, 6 callback empty, 8 slot type
 * mismatch, 90001 no source registered, 90002 all sources failed. detail is the network's own
 * error object, if any.
 */
public class LoadMaterialError extends Exception {
    public final int code;
    public final Object detail;

    public LoadMaterialError(int code, String msg) {
        this(code, msg, null);
    }

    public LoadMaterialError(int code, String msg, Object detail) {
        super(msg);
        this.code = code;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LoadMaterialError{" + code + ", " + getMessage() + "}";
    }
}
