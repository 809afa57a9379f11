/*
 * Builds the MaterialData summary of a feed ad that EmbeddedMaterial passes to its base class.
 * Text, icon, app, link and download fields come from the AdBase of the ad cast to NativeAdImpl.
 * Image URLs come from the ad itself and are stored as one JSON array string.
 */
package com.dallara.shadow.branch.source.xiaomi;

import java.util.List;

import org.json.JSONArray;

import com.dallara.fs.AdImage;
import com.dallara.fs.AdStyle;
import com.dallara.fs.ExpressAdInfo;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.impl.NativeAdImpl;
import com.dallara.shadow.mediation.api.MaterialData;

public class FeedInfoConverter {
    public static MaterialData convert(ExpressAdInfo info) {
        MaterialData data = new XmAdData();
        // Any exception, including a ClassCastException when info is not a NativeAdImpl,
        // makes this return null instead of partially filled data.
        try {
            AdBase adBase = ((NativeAdImpl) info).getAdBase();
            int type = adBase.getAdStyle();
            // Video gives material type 2; every other style, including large, group and small
            // images, gives 1.
            if (type == AdStyle.VIDEO || type == AdStyle.VIDEO) {
                data.setMaterialType(2);
            } else {
                data.setMaterialType(1);
            }
            data.setTitle(adBase.getTitle());
            data.setDescription(adBase.getDescription());

            List<AdImage> images = info.getImageList();
            if (images != null && !images.isEmpty()) {
                // Example: two images with URLs a and b are stored as the string ["a","b"]; with
                // no images the image URLs are never set.
                JSONArray array = new JSONArray();
                for (AdImage image : images) {
                    array.put(image.getImageUrl());
                }
                data.setImageUrls(array.toString());
            }
            data.setIconUrl(adBase.getIconUrl());
            data.setAppName(adBase.getAppName());
            data.setPackageName(adBase.getPackageName());
            // The deep link is stored only when hasDeepLink is true; otherwise it is set to null,
            // whatever getDeepLink would return.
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
