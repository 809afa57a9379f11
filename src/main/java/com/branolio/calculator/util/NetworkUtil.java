package com.branolio.calculator.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * 当前网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // No service or no active network gives false. Only an active network that reports itself
        // connected gives true.
        boolean result = false;
        // The application context keeps the service lookup free of any activity.
        Context applicationContext = context.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                //判断当前网络是否已经连接
                if (networkInfo.isConnected()) {
                    result = true;
                }
            }
        }
        return result;
    }
}
