/*
 * Stub transaction type whose activity token lookup always returns null.
 */
package com.branolio.calculator.carch;

import android.os.IBinder;

public class ClientTransaction {
    public IBinder getActivityToken() {
        return null;
    }
}
