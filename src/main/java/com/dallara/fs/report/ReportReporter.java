/*
 * Sends one feed ad's tracking event. It picks the URLs the ad lists under the event type, keeps
 * those ShadowServiceProxy accepts as valid, and hands them to ReportHelper with the event's code,
 * size and id.
 */
package com.dallara.fs.report;

import com.dallara.fs.AdSize;
import com.dallara.fs.core.AdData;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.ArrayList;
import java.util.List;

/** Reports an event of a feed (DSP) ad to the tracking URLs it lists under the event's code. */
public final class ReportReporter {
    private ReportReporter() {
    }

    public static void reportByType(final int type, final AdData data) {
        if (data == null) {
            return;
        }
        // The map is keyed by the type as text; for example, type 3 reads key "3".
        List<String> urls = data.getReportUrlMap().get(String.valueOf(type));
        if (urls == null || urls.isEmpty()) {
            return;
        }
        List<String> valid = new ArrayList<>();
        for (String url : urls) {
            if (ShadowServiceProxy.getInstance().isValidUrl(url)) {
                valid.add(url);
            }
        }
        // If every URL is rejected, an empty list is still passed on.
        ReportHelper.sendReports(valid, new AdContent() {
            @Override
            public String getCode() {
                return String.valueOf(type);
            }

            @Override
            public AdSize getAdSize() {
                return data.getAdSize();
            }

            @Override
            public String getContentId() {
                return data.getAdId();
            }
        });
    }
}
