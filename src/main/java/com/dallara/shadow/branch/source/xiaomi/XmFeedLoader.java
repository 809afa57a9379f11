/*
 * Requests feed ads from AdSdk by copying the AdRequest fields into an AdCreative. The results
 * arrive through an XmFeedLoadCallback that keeps this loader, and it converts them via the static
 * convertAds bridge into the private buildFeedMaterials.
 */
package com.dallara.shadow.branch.source.xiaomi;

import android.content.Context;

import com.dallara.fs.AdCreative;
import com.dallara.fs.AdSdk;
import com.dallara.fs.ExpressAdInfo;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.IEmbeddedMaterial;

import java.util.ArrayList;
import java.util.List;

public class XmFeedLoader implements MaterialLoader<IEmbeddedMaterial> {

    public static List convertAds(XmFeedLoader loader, AdRequest request, List list) {
        return loader.buildFeedMaterials(request, list);
    }

    /**
     * Returns null for a null or empty input. Otherwise every ad is wrapped, and any with material
     * type -1 is dropped, so the result can be an empty list. For example, three ads of which one
     * is a video give a list of one.
     */
    private List<IEmbeddedMaterial> buildFeedMaterials(AdRequest request, List<ExpressAdInfo> ads) {
        if (null == ads || ads.isEmpty()) {
            return null;
        }
        List<IEmbeddedMaterial> materials = new ArrayList<>(ads.size());
        for (ExpressAdInfo ad : ads) {
            // Each ad is constructed before filtering, so the XmFeedMaterial constructor runs for
            // every ad, including those dropped.
            IEmbeddedMaterial material = new XmFeedMaterial(ad);
            int materialType = material.getMaterialType();
            if (-1 == materialType) {
                continue;
            }
            materials.add(material);
        }
        return materials;
    }

    @Override
    public void loadMaterial(Context context, AdRequest request, LoadCallback<IEmbeddedMaterial> callback) {
        // The AdSdk instance is looked up from the context on every call. The ad count, ids,
        // channel, game type and image size all come straight from the request.
        AdSdk.getInstance(context).createFeedLoader().loadFeedAd(new AdCreative.Builder().setAppId(request.appId)
                .setAdCount(request.adCount)
                .setRequestId(request.requestId)
                .setPosId(request.posId)
                .setUserId(request.userId)
                .setChannel(request.channel)
                .setGameType(request.gameType)
                .setImageWidth(request.imageWidth)
                .setImageHeight(request.imageHeight)
                .build(), new XmFeedLoadCallback(this, callback, request));
    }
}
