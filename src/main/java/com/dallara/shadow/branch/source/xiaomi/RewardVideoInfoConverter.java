/*
 * Builds the MaterialData that RewardVideoMaterial gives to its base class from a reward ad.
 * Unlike the feed and interstitial converters, it never checks the ad's style and reads the image
 * list from AdBase.
 */
package com.dallara.shadow.branch.source.xiaomi;

import java.util.List;

import org.json.JSONArray;

import com.dallara.fs.AdData;
import com.dallara.fs.AdImage;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.impl.AdItemFactory;
import com.dallara.shadow.mediation.api.MaterialData;

public class RewardVideoInfoConverter {
    public static MaterialData convert(AdData adData) {
        MaterialData data = new XmAdData();
        try {
            // The cast happens inside the try, so a non-AdItemFactory input, like any other
            // exception, makes this return null instead of partially filled data.
            AdItemFactory factory = (AdItemFactory) adData;
            AdBase adBase = factory.getAdBase();
            // Every reward ad gets material type 2.
            data.setMaterialType(2);
            data.setTitle(adBase.getTitle());
            data.setDescription(adBase.getDescription());

            // Example: images with URLs a and b give the string ["a","b"]; with no images the
            // field stays unset.
            List<AdImage> images = adBase.getImageList();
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
            // Without a deep link the field is set to null explicitly.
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
