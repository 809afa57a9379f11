/*
 * Callbacks for a material being shown to the user or clicked.
 */
package com.dallara.shadow.mediation.api;

public interface IMaterialInteractionListener {
    void onAdClick();

    void onAdShow();
}
