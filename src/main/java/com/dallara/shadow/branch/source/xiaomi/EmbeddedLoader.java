/*
 * Requests feed ads from the SDK and turns the returned list into embedded materials. load copies
 * the request fields into an AdCreative and passes it to the SDK's ad loader. It hands over an
 * EmbeddedLoadListener that keeps this loader, the callback and the request. convertFeeds is a
 * static entry point that takes the loader explicitly and forwards to the private
 * toEmbeddedMaterials, so other classes can run the conversion.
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

public class EmbeddedLoader implements MaterialLoader<IEmbeddedMaterial> {
    @Override
    public void load(Context context, AdRequest request, LoadCallback<IEmbeddedMaterial> callback) {
        // Unlike the interstitial, reward and splash loaders, the ad count here comes from the
        // request, so one call can ask for several feed ads.
        AdCreative creative = new AdCreative.Builder()
                .setCodeId(request.codeId)
                .setAdCount(request.adCount)
                .setExpressWidth(request.expressWidth)
                .setExpressHeight(request.expressHeight)
                .setAppId(request.appId)
                .setUserId(request.userId)
                .setExtra(request.extra)
                .setOrientation(request.orientation)
                .setMediaExtra(request.mediaExtra)
                .build();
        AdSdk.getInstance(context).getAdLoader()
                .loadFeedAd(creative, new EmbeddedLoadListener(this, callback, request));
    }

    /**
     * The raw List types mean the caller must pass ExpressAdInfo elements; any other element type
     * fails with ClassCastException when the loop reads it.
     */
    public static List convertFeeds(EmbeddedLoader loader, AdRequest request, List list) {
        return loader.toEmbeddedMaterials(request, list);
    }

    /**
     * Returns null, not an empty list, for a null or empty input, yet a non-empty input can still
     * give an empty list when every ad has an unsupported style. Example: three ads with styles
     * large image, video and an unknown style give a list of two materials, with types 3 and 9.
     */
    private List<IEmbeddedMaterial> toEmbeddedMaterials(AdRequest request, List<ExpressAdInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Sized to the input because each ad yields at most one material.
        List<IEmbeddedMaterial> materialList = new ArrayList<>(list.size());
        for (ExpressAdInfo info : list) {
            // The material, including its FeedInfoConverter run, is built before its type is
            // checked, so skipped ads are still converted once.
            EmbeddedMaterial m = new EmbeddedMaterial(info);
            if (m.getMaterialType() == -1) {
                // unsupported material type, skipped
            } else {
                materialList.add(m);
            }
        }
        return materialList;
    }
}
