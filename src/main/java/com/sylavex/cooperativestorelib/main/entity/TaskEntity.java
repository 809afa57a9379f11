package com.sylavex.cooperativestorelib.main.entity;

import com.sylavex.adview.BaseAdView;

import java.util.List;

/**
 * One row of the news or task list. type "advert" marks an ad slot, which gets adView.
 */
public class TaskEntity {
    public String type = "";
    public transient BaseAdView adView;
    public String url, cid, aid, detailBackActive, title, leftBottom;
    public int imgCount;
    public List<String> images;
}
