package com.dallara.fs.impl;

import com.dallara.fs.core.AdBase;

/** One ad handed out alone (SingleAdLoader). */
public class AdWrapper {
    private final AdBase ad;

    public AdWrapper(AdBase ad) {
        this.ad = ad;
    }

    public AdBase getAdBase() {
        return ad;
    }
}
