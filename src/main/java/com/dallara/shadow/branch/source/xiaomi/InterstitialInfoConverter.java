/*
 * Builds the MaterialData that InterstitialMaterial gives to its base class from a full-screen ad.
 * All fields are read from the ad cast to NativeAdImpl and from its AdBase, and a failure anywhere
 * yields null for the whole result.
 */
package com.dallara.shadow.branch.source.xiaomi;

import java.util.List;

import org.json.JSONArray;

import com.dallara.fs.AdImage;
import com.dallara.fs.AdStyle;
import com.dallara.fs.FullScreenVideoMaterial;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.impl.NativeAdImpl;
import com.dallara.shadow.mediation.api.MaterialData;

public class InterstitialInfoConverter {
    /**
     * Uses the same mapping as FeedInfoConverter. info must also be a NativeAdImpl; otherwise the
     * cast fails inside the try and, as for any other exception, null is returned.
     */
    public static MaterialData convert(FullScreenVideoMaterial info) {
        // Created before the try and dropped if any step throws.
        MaterialData data = new XmAdData();
        try {
            NativeAdImpl item = (NativeAdImpl) info;
            AdBase adBase = item.getAdBase();
            int type = adBase.getAdStyle();
            // Example: a video-style ad gets material type 2, while an image-style ad gets 1.
            if (type == AdStyle.VIDEO || type == AdStyle.VIDEO) {
                data.setMaterialType(2);
            } else {
                data.setMaterialType(1);
            }
            data.setTitle(adBase.getTitle());
            data.setDescription(adBase.getDescription());

            // Images come from the cast item, not from AdBase. With none, the image URLs stay
            // unset instead of becoming an empty array string.
            List<AdImage> images = item.getImageList();
            if (images != null && !images.isEmpty()) {
                JSONArray array = new JSONArray();
                for (AdImage image : images) {
                    array.put(image.getImageUrl());
                }
                data.setImageUrls(array.toString());
            }
            data.setIconUrl(adBase.getIconUrl());
            data.setAppName(adBase.getAppName());
            data.setPackageName(adBase.getPackageName());
            // Without a deep link the field is cleared to null instead of keeping whatever
            // getDeepLink holds.
            if (adBase.hasDeepLink()) {
                data.setDeepLink(adBase.getDeepLink());
            } else {
                data.setDeepLink(null);
            }
            data.setDownloadUrl(adBase.getDownloadUrl());
            data.setLandingPageUrl(adBase.getLandingPageUrl());
        } catch (Exception e) {
            return null;
        }
        return data;
    }
}
