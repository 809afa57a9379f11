package com.dallara.shadow.branch.source.ks;

/**
 * The numeric KS slot id of a request's position id; 0 (not configured) when it is empty or not a number.
 */
public class KsSlotId {
    public static long parse(String posId) {
        try {
            return Long.parseLong(posId.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
