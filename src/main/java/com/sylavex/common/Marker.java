/*
 * Marker interface with no methods; RequestInfo.getMarker returns one.
 */
package com.sylavex.common;

public interface Marker {
}
