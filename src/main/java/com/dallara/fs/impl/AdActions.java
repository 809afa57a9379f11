package com.dallara.fs.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.report.ReportDispatcher;

/** What a click on an ad does: report it, then open its deep link, download or landing page. */
public final class AdActions {
    /** Report codes of ReportHelper. */
    public static final int SHOW = 3;
    public static final int CLICK = 4;

    private AdActions() {
    }

    public static void reportShow(AdBase ad) {
        ReportDispatcher.reportAd(SHOW, ad);
    }

    /** @return true when something was opened */
    public static boolean click(Context context, AdBase ad) {
        ad.setClickTime(System.currentTimeMillis());
        ReportDispatcher.reportAd(CLICK, ad);
        String[] targets = {ad.hasDeepLink() ? ad.getDeepLink() : null, ad.getDownloadUrl(), ad.getLandingPageUrl()};
        for (String target : targets) {
            if (target == null || target.isEmpty()) {
                continue;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception ignored) {
                // no app for this link: try the next one
            }
        }
        return false;
    }
}
