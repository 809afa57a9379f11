/*
 * Empty marker type that bounds the generic material loaders and pools.
 */
package com.dallara.shadow.mediation.api;

public interface Material {

}
