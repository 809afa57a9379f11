package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.fs.SplashAd;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.impl.DataSource;
import com.dallara.shadow.mediation.api.MaterialData;

/**
 * Creative fields of an fs splash (an image ad): title, description, image, icon, app and links
 * from its AdBase; type 3 (large image).
 */
public class ResultConverter {
    public static MaterialData convert(SplashAd splashAd) {
        MaterialData data = new XmAdData();
        data.setMaterialType(3);
        if (!(splashAd instanceof DataSource) || ((DataSource) splashAd).getAdBase() == null) {
            return data;
        }
        AdBase adBase = ((DataSource) splashAd).getAdBase();
        data.setTitle(adBase.getTitle());
        data.setDescription(adBase.getDescription());
        data.setImageUrl(adBase.getImageUrl());
        data.setIconUrl(adBase.getIconUrl());
        data.setAppName(adBase.getAppName());
        data.setDeepLink(adBase.hasDeepLink() ? adBase.getDeepLink() : null);
        data.setDownloadUrl(adBase.getDownloadUrl());
        data.setLandingPageUrl(adBase.getLandingPageUrl());
        return data;
    }
}
