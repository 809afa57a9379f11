/*
 * Reads and caches facts about this app's own package, and starts install and launch intents. The
 * install date and version name are cached in static fields after the first lookup. The install
 * date is also stored in SpStore under xn_installTime.
 */
package com.dallara.shadow.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dallara.shadow.base.ShadowServiceProxy;

import java.io.File;
import java.text.SimpleDateFormat;

public class AppInfoUtils {
   public static String versionName;
   public static String installDate;

   public AppInfoUtils() {
   }

   /**
    * Returns the first-install date as a six-character yyMMdd string. Lookup order: the memory
    * cache, then the stored value if it has exactly six characters, then the package's
    * firstInstallTime. If the package lookup fails, the current time is used. A computed value is
    * written back to SpStore.
    */
   public static String getInstallDate(Context context) {
      if (!TextUtils.isEmpty(installDate)) {
         return installDate;
      } else {
         installDate = SpStore.getString(context, "xn_installTime", (String)null);
         // A stored value of any other length is recomputed and overwritten.
         if (!TextUtils.isEmpty(installDate) && installDate.length() == 6) {
            return installDate;
         } else {
            long time = 0L;

            try {
               String pkgName = context.getPackageName();
               time = context.getPackageManager().getPackageInfo(pkgName, 0).firstInstallTime;
            } catch (Exception e) {
               time = System.currentTimeMillis();
            }

            installDate = (new SimpleDateFormat("yyMMdd")).format(time);
            SpStore.putString(context, "xn_installTime", installDate);
            return installDate;
         }
      }
   }

   /**
    * Opens the system install screen for a file that exists. A null or missing file shows a short
    * toast instead.
    */
   public static void installApk(Context context, File file) {
      if (file != null && file.exists()) {
         Intent i = new Intent("android.intent.action.INSTALL_PACKAGE");
         // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets a context that is not an activity start
         // the installer.
         i.addFlags(268435456);
         Uri uri;
         // From API 24 a content URI from FileProvider is used, with read permission granted by
         // flag 1. The authority is the host package name plus .XMFileProvider, and getUriForFile
         // throws if no provider with that authority is configured.
         if (Build.VERSION.SDK_INT >= 24) {
            i.addFlags(1);
            String authority = ShadowServiceProxy.getInstance().getContext().getPackageName() + ".XMFileProvider";
            uri = FileProvider.getUriForFile(context, authority, file);
         } else {
            uri = Uri.fromFile(file);
         }

         i.setData(uri);
         context.startActivity(i);
      } else {
         ToastHelper.show(context, "安装包不存在", 0);
      }

   }

   public static void installApkPath(Context context, String apkPath) {
      installApk(context, new File(apkPath));
   }

   /**
    * Caches the first non-empty versionName. If the lookup fails it returns null and tries again
    * on the next call.
    */
   public static String getVersionName(Context context) {
      if (!TextUtils.isEmpty(versionName)) {
         return versionName;
      } else {
         PackageManager manager = context.getPackageManager();

         try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            return versionName;
         } catch (Exception e) {
            return null;
         }
      }
   }

   /**
    * Returns true when the package has no launch intent, because result starts true and only a
    * SecurityException sets it false. Other exceptions from startActivity propagate to the caller.
    */
   public static boolean launchApp(Context context, String packageName) {
      boolean result = true;
      PackageManager pm = context.getPackageManager();
      Intent intent = pm.getLaunchIntentForPackage(packageName);
      if (intent != null) {
         try {
            intent.addFlags(1);
            context.startActivity(intent);
         } catch (SecurityException e) {
            result = false;
         }
      }

      return result;
   }
}
