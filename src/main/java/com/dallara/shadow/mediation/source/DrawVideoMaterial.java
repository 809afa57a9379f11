/*
 * Draw-video material type with no behavior of its own; everything comes from EmbeddedMaterial.
 */
package com.dallara.shadow.mediation.source;

import com.dallara.shadow.mediation.api.MaterialData;

/**
 * @see IEmbeddedMaterial
 */
public abstract class DrawVideoMaterial extends EmbeddedMaterial implements
		IDrawVideoMaterial {

	public DrawVideoMaterial(MaterialData d) {
		super(d);
	}
}
