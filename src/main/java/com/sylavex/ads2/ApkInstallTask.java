package com.sylavex.ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.sylavex.cooperativestorelib.main.FLSManager;

import java.io.File;

/**
 * Runnable that opens the system package installer for an APK already on disk; the WebView only
 * supplies the context that starts the activity.
 */
public final class ApkInstallTask implements Runnable {
    public final WebView webView;
    public final String directory;
    public final String fileName;

    public ApkInstallTask(WebView webView, String directory, String fileName) {
        this.webView = webView;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Context context = webView.getContext();
        File file = new File(directory + "/" + fileName);
        // Does nothing when the WebView has no context or the file is absent, so a stale path is
        // dropped silently.
        if (context != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-activity context without a new task throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String type = "application/vnd.android.package-archive";
            Uri data = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data = FileProvider.getUriForFile(FLSManager.getInstance().application, FLSManager.getInstance().application.getPackageName() + ".HHFileProvider", file);
                context.grantUriPermission(FLSManager.getInstance().application.getPackageName(), data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                type = context.getContentResolver().getType(data);
            } else {
                data = Uri.fromFile(file);
            }
            intent.setDataAndType(data, type);
            context.startActivity(intent);
        }
    }
}
