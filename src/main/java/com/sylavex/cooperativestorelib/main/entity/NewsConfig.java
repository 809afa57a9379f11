package com.sylavex.cooperativestorelib.main.entity;

import com.google.gson.Gson;
import com.sylavex.cooperativestorelib.main.AdConfig;

import org.json.JSONObject;

/**
 * The news-reading task as the welfare-centre page configures it: the page title and tip, the
 * category to open, the page that serves the news (newsUrl), the reading time in seconds that
 * completes an article, and the ad settings.
 */
public class NewsConfig {
    public AdConfig adConfig;
    public String taskTitle;
    public String topDes;
    public String cid;
    public String newsUrl;
    public int duration = 10;

    /** Returns null on empty or bad JSON. */
    public static NewsConfig transEntity(String json) {
        try {
            return new Gson().fromJson(json, NewsConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The news request for one category; mode is "start" (first page) or "after" (next page). */
    public static String transJson(String cid, String mode) {
        try {
            return new JSONObject().put("cid", cid == null ? "" : cid).put("mode", mode).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /** What a completed article reports to the page. */
    public static String transClientData(String cid, String aid) {
        try {
            return new JSONObject().put("cid", cid == null ? "" : cid).put("aid", aid == null ? "" : aid).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
