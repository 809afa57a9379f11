/*
 * Gives each ICustomParams accessor a default, so a host subclass overrides only the values it
 * has. Twelve of the defaults return an empty string and isTourist returns "0".
 */
package com.dallara.shadow.base;

/**
 * ICustomParams with every id empty; the host overrides the ones it has.
 */
public abstract class XMCustomParams implements ICustomParams {
    /**
     * The class is abstract although no method is left abstract, so a host must subclass it, even
     * anonymously, to get an instance; the defaults are never null, but an override may return
     * null.
     */
    @Override
    public String userflag() {
        return "";
    }

    @Override
    public String oaid() {
        return "";
    }

    @Override
    public String aaid() {
        return "";
    }

    @Override
    public String accId() {
        return "";
    }

    @Override
    public String appQid() {
        return "";
    }

    @Override
    public String appTypeId() {
        return "";
    }

    @Override
    public String appSmallVer() {
        return "";
    }

    @Override
    public String appSmallVerInt() {
        return "";
    }

    @Override
    public String cleanAppQid() {
        return "";
    }

    /** "0": a signed-in user unless the host says otherwise. */
    @Override
    public String isTourist() {
        return "0";
    }

    @Override
    public String muid() {
        return "";
    }

    @Override
    public String softName() {
        return "";
    }

    @Override
    public String softType() {
        return "";
    }
}
