/*
 * Marker interface with no methods, implemented by BaseAdDialog.
 */
package com.sylavex.dialog2;

public interface DialogContract {
}
