package com.sylavex.ads2;

import android.webkit.WebView;

/**
 * Reports a failed download to the page with status '0', the error message as the second argument
 * and resultArg echoed back as the third.
 */
public final class DownloadFailureTask implements Runnable {
    public final WebView webView;
    public final Exception error;
    public final String resultArg;

    public DownloadFailureTask(WebView webView, Exception error, String resultArg) {
        this.webView = webView;
        this.error = error;
        this.resultArg = resultArg;
    }

    @Override
    public void run() {
        // Escape the message so quotes or line breaks cannot break the JS string literal
        String message = escapeJs(String.valueOf(this.error.getMessage()));
        // error must not be null; a null message reaches the page as the text "null".
        webView.loadUrl("javascript:"
                + "if(typeof clientCallDownloadFileReturn != 'undefined'){clientCallDownloadFileReturn('0','"
                + message + "','" + escapeJs(resultArg) + "')}else{}");
    }

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            }
        }
        return sb.toString();
    }
}
