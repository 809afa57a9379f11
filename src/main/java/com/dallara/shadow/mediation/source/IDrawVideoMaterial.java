/*
 * A subtype of IEmbeddedMaterial that declares no methods of its own.
 */
package com.dallara.shadow.mediation.source;

public interface IDrawVideoMaterial extends IEmbeddedMaterial {
}
