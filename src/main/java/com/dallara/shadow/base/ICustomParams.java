/*
 * Declares thirteen accessors that the host implements, and every one of them returns a String,
 * including the isTourist flag.
 */
package com.dallara.shadow.base;

/**
 * Host-app ids sent with requests and reports.
 */
public interface ICustomParams {
    String userflag();

    String oaid();

    String aaid();

    String accId();

    String appQid();

    String appTypeId();

    String appSmallVer();

    String appSmallVerInt();

    String cleanAppQid();

    String isTourist();

    String muid();

    String softName();

    String softType();
}
