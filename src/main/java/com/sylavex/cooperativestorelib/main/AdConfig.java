package com.sylavex.cooperativestorelib.main;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad settings sent by the welfare-centre page: the channel order ("ks", "gdt", "csj", "df", "pj")
 * and one slot set per channel. The "csj" channel is held in the field cjs (both JSON keys parse).
 */
public class AdConfig {
    public List<String> sort;
    public Ad ks;
    public Ad gdt;
    @SerializedName(value = "csj", alternate = {"cjs"})
    public Ad cjs;
    public Ad df;
    public Ad pj;

    /** Returns null on empty or bad JSON. */
    public static AdConfig transEntity(String json) {
        try {
            return new Gson().fromJson(json, AdConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A copy whose sort list is new, so a loader that consumes the order leaves this config intact
     * for the next show.
     */
    public AdConfig copy() {
        AdConfig c = new AdConfig();
        c.sort = sort == null ? new ArrayList<String>() : new ArrayList<>(sort);
        c.ks = ks;
        c.gdt = gdt;
        c.cjs = cjs;
        c.df = df;
        c.pj = pj;
        return c;
    }

    /** One network: its app (media) id and name, the native/feed slot and the reward-video slot. */
    public static class Ad {
        public String mediaId;
        public String mediaName;
        public AdParam configFlow;
        public AdParam configVideo;
    }

    /** One slot: the network's slot id, and the mediation slot key (also the page type). */
    public static class AdParam {
        public String advertId;
        public String advertIdentify;
    }
}
