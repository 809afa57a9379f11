/*
 * Requests a splash-screen ad through KsAdSDK and shows it by putting the SDK's Fragment into the
 * caller's container, passing events on to an AdLoadListener. Two flags coordinate the SDK
 * callbacks. cancelled is set by cancel() and silences most later events. splashShown is set once
 * the fragment exists and stops later show errors from reporting onLoadFailed. The activity must
 * be a FragmentActivity, because the fragment is added through its support FragmentManager.
 */
package com.dallara.shadow.branch.source.ks;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.AdInstance;
import com.dallara.shadow.mediation.api.AdLoadListener;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.SplashMaterial;
import com.sylavex.cooperativestorelib.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsSplashLoader implements AdInstance {

    /**
     * Written by cancel() and read inside the SDK callbacks.
     */
    public boolean cancelled;
    public boolean splashShown = false;

    public static boolean isCancelled(KsSplashLoader loader) {
        return loader.cancelled;
    }

    public static boolean setSplashShown(KsSplashLoader loader, boolean shown) {
        loader.splashShown = shown;
        return shown;
    }

    public static boolean isSplashShown(KsSplashLoader loader) {
        return loader.splashShown;
    }

    @Override
    public void loadSplash(Activity activity, AdRequest request, final ViewGroup container, final AdLoadListener listener) {
        String posId = request.posId;
        // A posId that does not parse becomes 0 and is still passed to the SDK as is.
        long id = ShadowServiceProxy.getInstance().parseLong(posId, 0L);
        final KsScene scene = new KsScene.Builder(id).build();

        // Fails early with onAdError(0, ...) and no onLoadFailed; the SDK is never called.
        if (!(activity instanceof FragmentActivity)) {
            if (null != listener) {
                listener.onAdError(0, "activity not support");
            }
            return;
        }
        // 开始请求开屏广告
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int code, String msg) {
                // onAdError is reported even after cancel; onLoadFailed follows only when the ad
                // was neither cancelled nor shown.
                if (null != listener) {
                    listener.onAdError(code, msg);
                }
                if (cancelled) {
                    return;
                }
                if (splashShown) {
                    return;
                }
                if (null != listener) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                if (null != listener) {
                    // onAdLoaded fires before the cancel check, so a cancelled caller still sees
                    // it, but no fragment is added.
                    listener.onAdLoaded();
                }
                if (cancelled) {
                    return;
                }

                Fragment fragment = splashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (cancelled) {
                            return;
                        }
                        if (null != listener) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShowStart() {
                    }

                    @Override
                    public void onAdShowEnd() {
                        if (cancelled) {
                            return;
                        }
                        if (null != listener) {
                            listener.onAdTimeOver();
                        }
                    }
                    @Override
                    public void onAdShowError(int code, String s) {
                        if (null != listener) {
                            listener.onAdError(code, s);
                        }
                        // After splashShown is true, a show error yields only onAdError, with no
                        // onLoadFailed.
                        if (cancelled) {
                            return;
                        }
                        if (splashShown) {
                            return;
                        }
                        if (null != listener) {
                            listener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        if (cancelled) {
                            return;
                        }
                        if (null != listener) {
                            listener.onAdSkip();
                        }
                    }
                });
                // Set after the fragment is created but before it is committed, so errors from
                // this point count as shown.
                splashShown = true;
                if (null != listener) {
                    // onAdPresent is skipped when listener is null, but the fragment is still
                    // added below.
                    SplashMaterial material = new SplashMaterial(KsMaterialConverter.convert(splashScreenAd)) {
                        @Override
                        public void registerDownloadListener(IDownloadListener listener) {
                        }
                    };
                    listener.onAdPresent(container, material);
                }
                // The container's id is replaced with the fixed resource id so that the replace
                // call targets it; this must come before the transaction. commitAllowingStateLoss
                // lets the commit go through even after the activity has saved its state.
                container.setId(R.id.adv_ks_splash_container);
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.adv_ks_splash_container, fragment).commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void cancel() {
        // Only sets the flag; it does not stop the SDK request or remove a fragment already added.
        this.cancelled = true;
    }
}
