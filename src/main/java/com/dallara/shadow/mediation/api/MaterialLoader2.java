/*
 * Loads one material type for a scene, either returning it directly or passing it to a listener,
 * and reports whether a material is ready.
 */
package com.dallara.shadow.mediation.api;

import com.dallara.shadow.mediation.source.SceneInfo;

/**
 * 基本的广告素材加载
 */
public interface MaterialLoader2<T extends Material> {

    T load(boolean isLazy, boolean forceUpdate, SceneInfo sceneInfo);

    void loadWithCallback(boolean isLazy, boolean forceUpdate, SceneInfo sceneInfo, MediationAdListener<T> adListener);

    boolean isReady();

}
