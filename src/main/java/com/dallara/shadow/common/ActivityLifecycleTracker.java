/*
 * Android's per-application activity callbacks drive a set of static state: a weak reference to
 * the latest created or resumed activity, a count of started activities that decides foreground
 * versus background, and a count of resumes. Each callback updates that state first and then fans
 * the event out to two listener lists. Foreground listeners hear only the transitions: onStart
 * when the started count leaves zero and onStop when it returns to zero. Per-activity listeners
 * hear every event. Nothing is counted until register has run, so activities started before it are
 * invisible to the counts.
 */
package com.dallara.shadow.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dallara.shadow.base.ActivityLifecycleListener;
import com.sylavex.common.Lifecycle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide activity tracking: the current activity, whether the app is in the foreground, and
 * listeners for activity events and foreground/background changes. register(Application) hooks it
 * into the application once; SdkContextImpl.init does that.
 */
public class ActivityLifecycleTracker {
    /**
     * Copy-on-write lists iterate over a snapshot, so a listener may add or remove listeners while
     * a callback is dispatching without a ConcurrentModificationException.
     */
    private static final CopyOnWriteArrayList<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<Lifecycle> foregroundListeners = new CopyOnWriteArrayList<>();
    /**
     * Weak, so the tracker never keeps a finished activity alive; get() can return null once the
     * activity has been collected, even before onActivityDestroyed.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);
    /**
     * Number of activities started and not yet stopped; isForeground is true while it is above
     * zero.
     */
    private static int startedCount;
    /**
     * Counts every resume and is never reset, including resumes from switching between this app's
     * own activities.
     */
    private static int resumeCount;
    private static Application registered;

    public static synchronized void register(Application application) {
        // Registering the same application again, or null, does nothing, so callbacks are not
        // hooked twice for one application; a different application is hooked as well and replaces
        // the stored one.
        if (registered == application || application == null) {
            return;
        }
        registered = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = new WeakReference<>(activity);
                for (ActivityLifecycleListener l : listeners) {
                    l.onActivityCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment tests the old value: the first activity started (0 to 1) fires
                // onStart before the per-activity listeners run, while a second one started over
                // it (1 to 2) fires nothing.
                if (startedCount++ == 0) {
                    for (Lifecycle l : foregroundListeners) {
                        l.onStart();
                    }
                }
                for (ActivityLifecycleListener l : listeners) {
                    l.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A resumed activity also becomes current, so returning to an older activity makes
                // it current again.
                current = new WeakReference<>(activity);
                resumeCount++;
                for (ActivityLifecycleListener l : listeners) {
                    l.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityLifecycleListener l : listeners) {
                    l.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The greater-than-zero guard keeps the count from going negative when a stop
                // arrives for an activity that started before registration. Android starts the new
                // activity before stopping the old one, so switching A to B goes 1, 2, 1 and never
                // reports background; only 1 to 0 fires onStop.
                if (startedCount > 0 && --startedCount == 0) {
                    for (Lifecycle l : foregroundListeners) {
                        l.onStop();
                    }
                }
                for (ActivityLifecycleListener l : listeners) {
                    l.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the current activity clears the reference; destroying some other activity
                // leaves current as it is.
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
                for (ActivityLifecycleListener l : listeners) {
                    l.onActivityDestroyed(activity);
                }
            }
        });
    }

    public static void addActivityListener(ActivityLifecycleListener listener) {
        if (listener != null) {
            // addIfAbsent compares with equals, so adding the same listener twice keeps one entry.
            listeners.addIfAbsent(listener);
        }
    }

    public static void removeActivityListener(ActivityLifecycleListener listener) {
        listeners.remove(listener);
    }

    public static void addForegroundListener(Lifecycle listener) {
        if (listener != null) {
            foregroundListeners.addIfAbsent(listener);
        }
    }

    public static void removeForegroundListener(Lifecycle listener) {
        foregroundListeners.remove(listener);
    }

    /** The last created or resumed activity that is not destroyed, or null. */
    public static Activity getCurrentActivity() {
        return current.get();
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }

    /** True once the app has been resumed more than once (it came back to the front). */
    public static boolean hasMultipleResumes() {
        // Example: opening activity A (count 1) and then activity B inside the app (count 2)
        // already makes this true, without the app ever leaving the front.
        return resumeCount > 1;
    }
}
