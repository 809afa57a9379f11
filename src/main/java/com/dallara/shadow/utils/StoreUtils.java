package com.dallara.shadow.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Each package constant pairs with the activity constant after it. findMarketComponent spells the
 * same strings out directly, so an edit must change both places.
 */
public class StoreUtils {
   public static final String QIHOO_PACKAGE = "com.qihoo.appstore";
   public static final String QIHOO_ACTIVITY = "com.qihoo.appstore.distribute.SearchDistributionActivity";
   public static final String COOLAPK_PACKAGE = "com.coolapk.market";
   public static final String COOLAPK_ACTIVITY = "com.coolapk.market.activity.AppViewActivity";
   public static final String TENCENT_PACKAGE = "com.tencent.android.qqdownloader";
   public static final String TENCENT_ACTIVITY = "com.tencent.pangu.link.LinkProxyActivity";
   public static final String PP_PACKAGE = "com.pp.assistant";
   public static final String PP_ACTIVITY = "com.pp.assistant.activity.MainActivity";
   public static final String WANDOUJIA_PACKAGE = "com.wandoujia.phoenix2";
   public static final String WANDOUJIA_ACTIVITY = "com.pp.assistant.activity.PPMainActivity";
   public static final String UC_PACKAGE = "com.UCMobile";
   public static final String UC_ACTIVITY = "com.pp.assistant.activity.PPMainActivity";

   public StoreUtils() {
   }

   public static void openMarket(Context context, String packageName) {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.addFlags(268435456);
      intent.setData(Uri.parse("market://details?id=" + packageName));

      try {
         // Any exception here, including when no app handles market links, leads to the fallback
         // path.
         context.startActivity(intent);
      } catch (Exception e) {
         // No default market handler: fall back to a known installed store
         try {
            String[] info = findMarketComponent(context);
            if (info != null) {
               // setClassName keeps the action and the market URI, so the chosen store gets the
               // same details request. If no store is installed, nothing is started.
               intent.setClassName(info[0], info[1]);
               context.startActivity(intent);
            }
         } catch (Exception e2) {
            e2.printStackTrace();
         }
      }

   }

   /**
    * Checks six stores in a fixed order and returns the first installed one as {package,
    * activity}. When none is installed, info[0] stays null and the method returns null.
    */
   public static String[] findMarketComponent(Context context) {
      String[] info = new String[2];
      if (isPackageInstalled(context, "com.qihoo.appstore")) {
         info[0] = "com.qihoo.appstore";
         info[1] = "com.qihoo.appstore.distribute.SearchDistributionActivity";
      } else if (isPackageInstalled(context, "com.tencent.android.qqdownloader")) {
         info[0] = "com.tencent.android.qqdownloader";
         info[1] = "com.tencent.pangu.link.LinkProxyActivity";
      } else if (isPackageInstalled(context, "com.pp.assistant")) {
         info[0] = "com.pp.assistant";
         info[1] = "com.pp.assistant.activity.MainActivity";
      } else if (isPackageInstalled(context, "com.wandoujia.phoenix2")) {
         info[0] = "com.wandoujia.phoenix2";
         info[1] = "com.pp.assistant.activity.PPMainActivity";
      } else if (isPackageInstalled(context, "com.UCMobile")) {
         info[0] = "com.UCMobile";
         info[1] = "com.pp.assistant.activity.PPMainActivity";
      } else if (isPackageInstalled(context, "com.coolapk.market")) {
         info[0] = "com.coolapk.market";
         info[1] = "com.coolapk.market.activity.AppViewActivity";
      }

      return TextUtils.isEmpty(info[0]) ? null : info;
   }

   /**
    * Returns true when the PackageManager reports at least one activity for an Intent restricted
    * to pkgName. A null or empty list counts as not installed.
    */
   public static boolean isPackageInstalled(Context context, String pkgName) {
      PackageManager pm = context.getPackageManager();
      Intent toCheck = (new Intent()).setPackage(pkgName);
      List<ResolveInfo> info = pm.queryIntentActivities(toCheck, 32);
      return info != null && info.size() >= 1;
   }
}
