/*
 * Shrinks a splash ad view into a small window near the bottom-right corner, either in the current
 * screen or in the next one. The singleton keeps the ad and view from setSplashInfo so
 * startSplashClickEyeAnimationInTwoActivity can reuse them after the splash screen closes;
 * clearSplashStaticData drops both references. Window sizes are fixed in dp and converted to
 * pixels once at construction.
 */
package com.jalbedor.lib.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 穿山甲开屏"点睛"：开屏结束后把广告视图缩成右下角的小窗，可在开屏页内或带到下一个页面。
 */
public class SplashClickEyeManager {
    private static final int ANIMATION_TIME = 300;
    private static volatile SplashClickEyeManager sInstance;
    private final int mClickEyeViewWidth;
    private final int mClickEyeViewHeight;
    private final int mClickEyeViewMargin;
    private final int mClickEyeViewMarginBottom;
    private TTSplashAd mSplashAd;
    private View mSplashView;
    private boolean mIsSupportSplashClickEye;

    /**
     * With density 3.0 the window is 300×534 px, 48 px from the right edge and 300 px from the
     * bottom.
     */
    private SplashClickEyeManager(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mClickEyeViewWidth = (int) (100 * density);
        mClickEyeViewHeight = (int) (178 * density);
        mClickEyeViewMargin = (int) (16 * density);
        mClickEyeViewMarginBottom = (int) (100 * density);
    }

    public static SplashClickEyeManager getInstance() {
        if (sInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (sInstance == null) {
                    // Built from the application context, so the sizes follow that context's
                    // display density.
                    sInstance = new SplashClickEyeManager(com.blankj.utilcode.util.Utils.getApp());
                }
            }
        }
        return sInstance;
    }

    public void setSupportSplashClickEye(boolean isSupport) {
        mIsSupportSplashClickEye = isSupport;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public void setSplashInfo(TTSplashAd splashAd, View splashView, View decorView) {
        mSplashAd = splashAd;
        mSplashView = splashView;
    }

    public TTSplashAd getSplashAd() {
        return mSplashAd;
    }

    public void clearSplashStaticData() {
        mSplashAd = null;
        mSplashView = null;
    }

    /**
     * 在开屏页内把广告视图缩到右下角
     */
    public ViewGroup startSplashClickEyeAnimation(View splash, ViewGroup decorView, ViewGroup splashViewContainer,
                                                  AnimationCallBack callBack) {
        if (splash == null || splashViewContainer == null) {
            return null;
        }
        int[] pos = new int[2];
        splash.getLocationOnScreen(pos);
        // Before layout a view reports 0 width or height, so the decor size is used instead, and
        // the reverse for the target calculation.
        int width = splash.getWidth() > 0 ? splash.getWidth() : decorView.getWidth();
        int height = splash.getHeight() > 0 ? splash.getHeight() : decorView.getHeight();
        int decorWidth = decorView.getWidth() > 0 ? decorView.getWidth() : width;
        int decorHeight = decorView.getHeight() > 0 ? decorView.getHeight() : height;
        FrameLayout clickEyeContainer = new FrameLayout(splash.getContext());
        // Must be detached first, since a view that already has a parent cannot be added to the
        // new container.
        DpiUtils.removeFromParent(splash);
        // A pivot at the top-left makes scaling shrink toward that corner, so animating x and y
        // moves the window's top-left to the target.
        splash.setPivotX(0);
        splash.setPivotY(0);
        clickEyeContainer.addView(splash, new FrameLayout.LayoutParams(width, height));
        decorView.addView(clickEyeContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Example: decor 1080×2340 with density 3.0 gives targetX 1080-48-300 = 732 and targetY
        // 2340-300-534 = 1506.
        float targetX = decorWidth - mClickEyeViewMargin - mClickEyeViewWidth;
        float targetY = decorHeight - mClickEyeViewMarginBottom - mClickEyeViewHeight;
        splash.setX(pos[0]);
        splash.setY(pos[1]);
        AnimatorSet set = new AnimatorSet();
        // Scales to the window size, e.g. 300/1080 ≈ 0.278 wide; Math.max(1, ...) keeps a zero
        // size from dividing by zero.
        set.playTogether(
                ObjectAnimator.ofFloat(splash, "scaleX", 1f, mClickEyeViewWidth / (float) Math.max(1, width)),
                ObjectAnimator.ofFloat(splash, "scaleY", 1f, mClickEyeViewHeight / (float) Math.max(1, height)),
                ObjectAnimator.ofFloat(splash, "x", pos[0], targetX),
                ObjectAnimator.ofFloat(splash, "y", pos[1], targetY));
        set.setDuration(ANIMATION_TIME);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callBack != null) {
                    callBack.animationStart(ANIMATION_TIME);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callBack != null) {
                    callBack.animationEnd();
                }
            }
        });
        set.start();
        // The full-screen container is returned so the caller holds it and can remove it later.
        return clickEyeContainer;
    }

    /**
     * 把开屏页保存的广告视图带到下一个页面再缩成小窗
     */
    public ViewGroup startSplashClickEyeAnimationInTwoActivity(ViewGroup decorView, ViewGroup splashViewContainer,
                                                               AnimationCallBack callBack) {
        // Returns null unless setSplashInfo has stored both an ad and a view since the last
        // clearSplashStaticData.
        if (decorView == null || splashViewContainer == null || mSplashAd == null || mSplashView == null) {
            return null;
        }
        return startSplashClickEyeAnimation(mSplashView, decorView, splashViewContainer, callBack);
    }

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }
}
