/*
 * Shows a toast from any thread, choosing between a window-based CustomToast and XMPrimaryToast.
 * Calls made off the main thread are reposted to the main looper. On the main thread, showToast
 * uses the window toast unless the ROM check or the single hard-coded device model says otherwise,
 * and that path also needs an activity.
 */
package com.dallara.shadow.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dallara.shadow.common.ActivityLifecycleTracker;
import com.dallara.shadow.toast.window.CustomToast;
import com.dallara.shadow.utils.DeviceUtils2;

public class ToastUtils2 {
   public static final String OPPO_MODEL = "OPPO R11";
   /**
    * Bound to the main looper when the class loads, so anything posted here runs on the UI thread
    * no matter which thread posts it.
    */
   public static Handler mainHandler = new Handler(Looper.getMainLooper());

   public static void show2(Context context, String msg, int length) {
      showToast(context, msg, length);
   }

   public static boolean isMainThread() {
      return Looper.getMainLooper() == Looper.myLooper();
   }

   public static boolean isRomDisabled(Context context) {
      return DeviceUtils2.isRomDisabled(context);
   }

   public static void showSafely(Context context, String msg, int length) {
      if (isMainThread()) {
         showToast(context, msg, length);
      } else {
         // The Runnable captures the three arguments, so the toast appears later, after the caller
         // has moved on. show2 then runs showToast on the main thread.
         mainHandler.post(new Runnable() {
            public void run() {
               ToastUtils2.show2(context, msg, length);
            }
         });
      }
   }

   public static boolean isOppoDevice() {
      return "OPPO R11".equals(Build.MODEL);
   }

   public static void showToast(Context context, String msg, int length) {
      try {
         if (!isRomDisabled(context) && !isOppoDevice()) {
            Context finalContext = context;
            // The window-based toast needs an activity context
            if (!(context instanceof Activity)) {
               // Falls back to the activity reported by the lifecycle tracker. If there is none,
               // the method returns, and no XMPrimaryToast fallback is tried.
               finalContext = ActivityLifecycleTracker.getCurrentActivity();
               if (finalContext == null) {
                  return;
               }
            }

            CustomToast.makeText(finalContext, msg, length).show();
         } else {
            XMPrimaryToast.makeText(context, msg, length).show();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
