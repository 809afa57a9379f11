/*
 * Pool contract that hands out materials by tag id or a default one, and takes them back.
 */
package com.dallara.shadow.mediation.api;

/**
 * 素材池
 */
public interface MaterialPool<T extends Material> {

    T obtain(int tagId, boolean top);

    T obtainDefault(boolean justActive);

    T release(T materialView);

    boolean contains(int tagId);

    boolean hasUsableMaterial();


}
