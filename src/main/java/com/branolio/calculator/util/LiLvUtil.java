/*
 * Scales a rate by a factor from a fixed table of ten positions, from 0.7 at position 0 up to 1.3
 * at position 9. It also checks strings for null-like values. Both methods are static and keep no
 * state.
 */
package com.branolio.calculator.util;

public class LiLvUtil {
    /**
     * The literal text "null" counts as empty too.
     */
    public static boolean isNull(String text) {
        if (null == text || "".equals(text) || "null".equals(text)) {
            return true;
        }
        return false;
    }

    /**
     * Example: zhpj 4.9 at position 2 gives 0.8 × 4.9, about 3.92, while position 6 returns zhpj
     * unchanged.
     */
    public static double getLiLv(double zhpj, int position) {
        double multiply = 0;
        switch (position) {
            case 0:
                multiply = 0.7;
                break;
            case 1:
                multiply = 0.75;
                break;
            case 2:
                multiply = 0.8;
                break;
            case 3:
                multiply = 0.85;
                break;
            case 4:
                multiply = 0.9;
                break;
            case 5:
                multiply = 0.95;
                break;
            case 6:
                multiply = 1.00;
                break;
            case 7:
                multiply = 1.1;
                break;
            case 8:
                multiply = 1.2;
                break;
            case 9:
                multiply = 1.3;
                break;
            default:
                // Unknown position: the rate is returned unchanged
                return zhpj;
        }
        return multiply * zhpj;
    }
}
