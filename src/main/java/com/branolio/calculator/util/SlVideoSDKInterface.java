/*
 * Declares a single no-argument openSlVideo callback with no result.
 */
package com.branolio.calculator.util;

public interface SlVideoSDKInterface {
    void openSlVideo();
}
