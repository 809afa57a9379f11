package com.sylavex.ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;

/**
 * Reports a finished download: asks the media scanner to index the file, then calls the page's
 * clientCallDownloadFileReturn with status '1'.
 */
public final class DownloadSuccessTask implements Runnable {
    public final String directory;
    public final String fileName;
    public final WebView webView;
    public final String resultArg;

    public DownloadSuccessTask(String directory, String fileName, WebView webView, String resultArg) {
        this.directory = directory;
        this.fileName = fileName;
        this.webView = webView;
        this.resultArg = resultArg;
    }

    @Override
    public void run() {
        File file = new File(directory + "/" + fileName);
        Context context = webView.getContext();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        // The typeof guard stops pages without the callback from raising a ReferenceError.
        webView.loadUrl("javascript:"
                + "if(typeof clientCallDownloadFileReturn != 'undefined'){clientCallDownloadFileReturn('1','success','" + escapeJs(resultArg) + "')}else{}");
    }

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // 0x10000 | c forces five hex digits and substring(1) keeps the low four,
                // zero-padded: ' (0x27) gives "10027", which becomes "0027".
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            }
        }
        return sb.toString();
    }
}
