/*
 * Loads one splash ad and, if the load listener agrees, adds its view to the given container. The
 * SDK callbacks read two shared flags. cancelled, set by cancel, suppresses the fallback and the
 * click, skip and time-over events. fallbackTriggered lets onFallback fire once across error and
 * timeout, unless it is reset through setFallbackTriggered. A download adapter is attached only
 * when the splash material is a download and only once per loader instance.
 */
package com.dallara.shadow.branch.source.xiaomi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dallara.fs.AdCreative;
import com.dallara.fs.AdLoader;
import com.dallara.fs.AdSdk;
import com.dallara.fs.SplashAd;
import com.dallara.fs.download.AdDownloadListener;
import com.dallara.shadow.mediation.api.AdInstance;
import com.dallara.shadow.mediation.api.AdLoadListener;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.SplashMaterial;

/**
 * Splash ad loader.
 */
public class SplashLoader implements AdInstance {

    /**
     * Shared by every load on this instance; once set, no other adapter is attached.
     */
    public AdDownloadListener downloadListener;
    /**
     * Set on the first error or timeout that passes the cancel check.
     */
    public boolean fallbackTriggered;
    /**
     * Only set by cancel here; it is never cleared, so a cancelled instance stays cancelled.
     */
    public boolean cancelled;

    /**
     * Returns early for non-download material or when an adapter already exists, so this acts once
     * per loader instance, not once per ad.
     */
    private void attachDownloadListener(SplashAd splashAd, SplashMaterial splashMaterial) {
        if (!splashMaterial.isDownload()) {
            return;
        }
        if (downloadListener != null) {
            return;
        }
        downloadListener = XmDownloadListenerAdapter.createDownloadListener(splashMaterial);
        splashAd.setDownloadListener(downloadListener);
    }

    public static void bindDownloadListener(SplashLoader loader, SplashAd splashAd, SplashMaterial splashMaterial) {
        loader.attachDownloadListener(splashAd, splashMaterial);
    }

    public static boolean isCancelled(SplashLoader loader) {
        return loader.cancelled;
    }

    /**
     * Returns the value just stored, so the call can sit inside an expression.
     */
    public static boolean setFallbackTriggered(SplashLoader loader, boolean fallbackTriggered) {
        loader.fallbackTriggered = fallbackTriggered;
        return fallbackTriggered;
    }

    public static boolean isFallbackTriggered(SplashLoader loader) {
        return loader.fallbackTriggered;
    }

    @Override
    public void load(final Activity activity, AdRequest request, final ViewGroup containerView, final AdLoadListener listener) {
        // Splash loads always request a single ad.
        AdCreative creative = new AdCreative.Builder()
                .setAdCount(1)
                .setAppId(request.appId)
                .setExpressWidth(request.expressWidth)
                .setExpressHeight(request.expressHeight)
                .setCodeId(request.codeId)
                .setUserId(request.userId)
                .setExtra(request.extra)
                .setOrientation(request.orientation)
                .setMediaExtra(request.mediaExtra)
                .build();
        AdSdk.getInstance(activity.getApplicationContext())
                .getAdLoader()
                .loadSplashAd(creative, new AdLoader.NativeAdListener() {
                    @Override
                    public void onSplashAdLoad(final SplashAd splashAd) {
                        // Load success is reported before the cancel check, so a cancelled load
                        // still announces onAdLoad.
                        if (listener != null) {
                            listener.onAdLoad();
                        }

                        if (cancelled) {
                            return;
                        }

                        // Stays false when there is no listener, so the view is then never added.
                        boolean showSplash = false;
                        if (listener != null) {
                            // The anonymous material overrides registerDownloadListener so that
                            // registering on it also attaches the SDK adapter for this splashAd.
                            showSplash = listener.shouldShowSplash(containerView, new SplashMaterial(ResultConverter.convert(splashAd)) {
                                @Override
                                public void registerDownloadListener(IDownloadListener downloadListener) {
                                    super.registerDownloadListener(downloadListener);
                                    SplashLoader.this.attachDownloadListener(splashAd, this);
                                }
                            });
                        }
                        // The interaction listener is set even when the splash is not shown.
                        splashAd.setSplashInteractionListener(new SplashAd.SplashInteractionListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (cancelled) {
                                    return;
                                }
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow(View view) {
                                // Not used.
                            }

                            @Override
                            public void onAdSkip() {
                                if (cancelled) {
                                    return;
                                }
                                if (listener != null) {
                                    listener.onAdSkip();
                                }
                            }

                            @Override
                            public void onAdTimeOver() {
                                if (cancelled) {
                                    return;
                                }
                                if (listener != null) {
                                    listener.onAdTimeOver();
                                }
                            }
                        });
                        if (showSplash) {
                            // containerView must be non-null whenever shouldShowSplash returns
                            // true.
                            containerView.addView(splashAd.getSplashView());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The error reaches the listener even after cancel; only the fallback is
                        // suppressed.
                        if (listener != null) {
                            listener.onError(code, msg);
                        }

                        // Trigger the fallback only once and not after cancel
                        if (cancelled) {
                            return;
                        }
                        if (fallbackTriggered) {
                            return;
                        }
                        fallbackTriggered = true;
                        if (listener != null) {
                            listener.onFallback();
                        }
                    }

                    @Override
                    public void onTimeout() {
                        if (listener != null) {
                            // A timeout is reported as error -3 with the message "timeout" and
                            // then follows the same fallback rules as onError.
                            listener.onError(-3, "timeout");
                        }

                        // Trigger the fallback only once and not after cancel
                        if (cancelled) {
                            return;
                        }
                        if (fallbackTriggered) {
                            return;
                        }
                        fallbackTriggered = true;
                        if (listener != null) {
                            listener.onFallback();
                        }
                    }
                });
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
