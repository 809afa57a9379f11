package com.dallara.shadow.mediation.source;

import com.dallara.shadow.mediation.api.MaterialData;

/**
 * A shown splash ad, handed to the splash callback so its show, click and downloads are reported.
 */
public class SplashMaterial extends DataMaterial {

    public SplashMaterial(MaterialData data) {
        super(data);
    }
}
