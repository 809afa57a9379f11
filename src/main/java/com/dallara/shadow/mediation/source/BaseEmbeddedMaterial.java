package com.dallara.shadow.mediation.source;

import com.dallara.shadow.mediation.api.MaterialData;

/**
 * The name the fs feed material uses for EmbeddedMaterial.
 */
public abstract class BaseEmbeddedMaterial extends EmbeddedMaterial {
    public BaseEmbeddedMaterial(MaterialData data) {
        super(data);
    }
}
