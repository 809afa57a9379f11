/*
 * Adds nothing to the nested adapter. The constructor passes the material and listener straight
 * through.
 */
package com.dallara.shadow.mediation.source;

import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.api.Material;

/**
 * Top-level name of EmbeddedMaterial.InteractionAdapter.
 */
public class InteractionAdapter extends EmbeddedMaterial.InteractionAdapter {
    public InteractionAdapter(Material material, IMaterialInteractionListener listener) {
        super(material, listener);
    }
}
