/*
 * Declares how a splash is loaded into a container for one scene, with its events answered through
 * ISplashCallback.
 */
package com.dallara.shadow.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.dallara.shadow.mediation.api.ISplashCallback;
import com.dallara.shadow.mediation.source.SceneInfo;

public interface ISplashManager {
    void loadSplash(Activity activity, ViewGroup container, SceneInfo sceneInfo, ISplashCallback callback);
}
