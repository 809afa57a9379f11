package com.dallara.fs.request;

import com.dallara.fs.core.AdData;

import java.util.List;

/** Answer of the feed endpoint: ads, or an error code and message, plus the passback. */
public class FeedResponse {
    private final List<AdData> ads;
    private final int errorCode;
    private final String errorMessage;
    private final String passback;

    public FeedResponse(List<AdData> ads, int errorCode, String errorMessage, String passback) {
        this.ads = ads;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.passback = passback;
    }

    public List<AdData> getAds() { return ads; }
    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    /** Value the server wants echoed with the next request. */
    public String getPassback() { return passback; }
}
