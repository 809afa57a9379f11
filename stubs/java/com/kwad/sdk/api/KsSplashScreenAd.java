// Stand-in for the Kuaishou (KS) ad SDK (not served): a splash ad, shown as a view or a fragment. The download-tips
// callbacks have default bodies (not every implementer has them).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface KsSplashScreenAd {
    Fragment getFragment(SplashScreenAdInteractionListener listener);

    View getView(Context context, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String message);

        void onSkippedAd();

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }

        default void onDownloadTipsDialogCancel() {
        }
    }
}
