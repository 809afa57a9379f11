/*
 * Turns the union endpoint's JSON text into a UnionResponse, parsing each object in data into an
 * AdItem; text that is not valid JSON throws JSONException.
 */
package com.dallara.fs.request;

import com.dallara.fs.core.AdItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads {"passback": text, "data": [ad, ...]}. */
public final class UnionResponseParser {
    private UnionResponseParser() {
    }

    public static UnionResponse parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        List<AdItem> ads = new ArrayList<>();
        JSONArray data = root.optJSONArray("data");
        // No data array gives an empty list, and non-object entries are skipped.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            if (o != null) {
                AdItem ad = new AdItem();
                ad.parse(o);
                ads.add(ad);
            }
        }
        // A missing passback comes back as null.
        return new UnionResponse(ads, root.optString("passback", null));
    }
}
