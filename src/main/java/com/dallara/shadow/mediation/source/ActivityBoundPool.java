/*
 * A pool that drops materials tied to an Activity once that Activity is gone, checking both when a
 * material is added and when any Activity is destroyed. The constructor registers a lifecycle
 * listener with ActivityLifecycleTracker, and its onActivityDestroyed scans and prunes the
 * entries. release and removeInactive lock the same pool monitor that AdPool's synchronized
 * methods use.
 */
package com.dallara.shadow.mediation.source;

import android.app.Activity;

import com.dallara.shadow.common.ActivityLifecycleAdapter;
import com.dallara.shadow.common.ActivityLifecycleTracker;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.Material;

import java.util.Iterator;

public class ActivityBoundPool<T extends Material> extends AdPool<T> {
    public ActivityLifecycleAdapter activityCallback;

    public ActivityBoundPool(int capacity) {
        super(capacity);

        activityCallback = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                removeInactive(activity);
            }
        };

        ActivityLifecycleTracker.addActivityListener(activityCallback);
    }

    @Override
    public synchronized T release(T material) {
        // A material that needs an Activity is accepted only when that Activity is non-null and
        // ShadowServiceProxy reports it valid. Otherwise nothing is added and null is returned,
        // which is the same value returned when no entry is evicted.
        AdMaterial adMaterial = (AdMaterial) material;
        if (adMaterial.isActivityRequired()) {
            Activity activity = adMaterial.getActivity();
            if (activity == null) {
                return null;
            } else if (!ShadowServiceProxy.getInstance().isActivityValid(activity)) {
                return null;
            }
            return super.release(material);
        }
        return super.release(material);
    }

    public synchronized void removeInactive(Activity activity) {
        Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            AdMaterial material = (AdMaterial) iterator.next();
            // Entries that need no Activity are always kept. Others are removed if bound to the
            // destroyed Activity, or to any Activity that is no longer valid.
            if (material.isActivityRequired()) {
                Activity itemActivity = material.getActivity();
                if (itemActivity == activity) {
                    iterator.remove();
                } else if (!ShadowServiceProxy.getInstance().isActivityValid(itemActivity)) {
                    iterator.remove();
                }
            }
        }
    }

}
