/*
 * Pushes one download progress update into a WebView page: run stores progress in
 * ScreenUtil.progress, then calls the page's clientCalldownloadFileProgress, when the page defines
 * it, with total, progress and the escaped file name as string arguments.
 */
package com.sylavex.ads2;

import android.webkit.WebView;

import java.util.Locale;

public final class DownloadProgressRunnable implements Runnable {
    public final int progress;
    public final WebView webView;
    public final int total;
    public final String fileName;

    public DownloadProgressRunnable(int progress, WebView webView, int total, String fileName) {
        this.progress = progress;
        this.webView = webView;
        this.total = total;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        ScreenUtil.progress = progress;
        // total and progress are ints and go in without escaping; only fileName is free text.
        webView.loadUrl("javascript:if(typeof clientCalldownloadFileProgress != 'undefined'){clientCalldownloadFileProgress('" + total + "','" + progress + "','" + escapeJs(fileName) + "')}else{}");
    }

    private static String escapeJs(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
