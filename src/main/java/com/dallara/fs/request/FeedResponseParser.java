/*
 * Turns the feed endpoint's JSON text into a FeedResponse, parsing each object in data into an
 * AdData.
 */
package com.dallara.fs.request;

import com.dallara.fs.core.AdData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads {"code": int, "msg": text, "passback": text, "data": [ad, ...]}. */
public final class FeedResponseParser {
    private FeedResponseParser() {
    }

    public static FeedResponse parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        List<AdData> ads = new ArrayList<>();
        JSONArray data = root.optJSONArray("data");
        // A missing data array yields an empty list, and entries that are not objects are skipped.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            if (o != null) {
                AdData ad = new AdData();
                ad.parse(o);
                ads.add(ad);
            }
        }
        // A missing code reads as 0, and a missing msg or passback reads as null.
        return new FeedResponse(ads, root.optInt("code"), root.optString("msg", null), root.optString("passback", null));
    }
}
