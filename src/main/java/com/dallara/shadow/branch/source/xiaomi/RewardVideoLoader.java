/*
 * Requests one reward video from the SDK and wraps each returned ad as a reward material. load
 * copies the request, including its reward name, into an AdCreative and registers a
 * RewardVideoLoadListener that keeps this loader, the callback and the request.
 * convertRewardVideos is the static route into the private conversion.
 */
package com.dallara.shadow.branch.source.xiaomi;

import android.content.Context;

import com.dallara.fs.AdCreative;
import com.dallara.fs.AdData;
import com.dallara.fs.AdSdk;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.IRewardVideoMaterial;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoLoader implements MaterialLoader<IRewardVideoMaterial> {

    @Override
    public void load(Context context, AdRequest request, LoadCallback<IRewardVideoMaterial> callback) {
        AdCreative creative = new AdCreative.Builder()
                .setCodeId(request.codeId)
                .setAdCount(1)
                .setExpressWidth(request.expressWidth)
                .setExpressHeight(request.expressHeight)
                .setAppId(request.appId)
                .setUserId(request.userId)
                .setExtra(request.extra)
                .setRewardName(request.rewardName)
                .setOrientation(request.orientation)
                .setMediaExtra(request.mediaExtra)
                .build();
        AdSdk.getInstance(context).getAdLoader()
                .loadRewardVideoAd(creative, new RewardVideoLoadListener(this, callback, request));
    }

    /**
     * The raw list must hold AdData elements, otherwise the loop's element cast throws
     * ClassCastException.
     */
    public static List convertRewardVideos(RewardVideoLoader loader, AdRequest request, List list) {
        return loader.toRewardVideoMaterials(request, list);
    }

    private List<IRewardVideoMaterial> toRewardVideoMaterials(AdRequest request, List<AdData> list) {
        // A null or empty input gives null, not an empty list.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<IRewardVideoMaterial> materialList = new ArrayList<>(list.size());
        // No style filter here: every AdData becomes a material, unlike the feed path, which drops
        // unsupported styles.
        for (AdData data : list) {
            materialList.add(new RewardVideoMaterial(data, request));
        }
        return materialList;
    }
}
