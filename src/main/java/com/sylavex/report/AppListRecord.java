package com.sylavex.report;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sylavex.common.Priority;
import com.sylavex.common.Task;
import com.sylavex.http.HttpRequest;
import com.sylavex.xmlog.XmLogReporter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The daily list of installed apps (package, name, version, system flag), posted with the device
 * parameters to the app-list URL. The day is stamped when it is sent.
 */
public class AppListRecord implements Task {

    @Override
    public void run() {
        try {
            PackageManager pm = XmLogReporter.appContext.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            JSONArray list = new JSONArray();
            for (PackageInfo info : packages) {
                JSONObject item = new JSONObject();
                item.put("pkg", info.packageName);
                item.put("ver", info.versionName == null ? "" : info.versionName);
                ApplicationInfo app = info.applicationInfo;
                if (app != null) {
                    item.put("name", String.valueOf(app.loadLabel(pm)));
                    item.put("sys", (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? "1" : "0");
                }
                list.put(item);
            }
            Map<String, String> params = new HashMap<>(XmLogReporter.buildBaseParams());
            params.put("applist", list.toString());
            HttpRequest request = new HttpRequest(null);
            request.url = XmLogReporter.logInfo.getAppListLogUrl();
            request.method = "post";
            request.params = params;
            HttpRequest.setEncrypted(request, true);
            HttpRequest.setShouldCache(request, false);
            XmLogReporter.getPrefs().edit().putLong("install_app_list_upload_time", System.currentTimeMillis()).commit();
            XmLogReporter.enqueue(request, new UploadCallback2());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTaskId() {
        return "appListRecord";
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }
}
