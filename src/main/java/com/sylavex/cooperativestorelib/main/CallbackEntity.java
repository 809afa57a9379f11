package com.sylavex.cooperativestorelib.main;

import com.google.gson.Gson;

/**
 * What the welfare-centre page sends for a reward video or a coin dialog: the ad settings, the
 * texts and images of the dialog, and how it may be closed.
 */
public class CallbackEntity {
    public AdConfig adConfig;
    public String pageTypeFlow;
    /** "close" finishes the page after "look again". */
    public String actionType = "";
    /** Delay in ms before the dialog's close button shows. */
    public long twoCloseTime;
    public String money;
    public String twoMoneyTip, twoMoneyUnit;
    public String twoImgMainBg, twoImgTop, twoLookAdIcon, twoImgDouble;
    public int hasAgain;
    public int twoBtnPopCloseStatus;
    public String p2OneImgMainBg, p2OneImgTop, p2OnebelowLeftImg, p2OneBelowRightImg, p2OneBelowMiddleMsg;

    /** Returns null on empty or bad JSON. */
    public static CallbackEntity transEntity(String json) {
        try {
            CallbackEntity e = new Gson().fromJson(json, CallbackEntity.class);
            if (e != null && e.actionType == null) {
                e.actionType = "";
            }
            return e;
        } catch (Exception e) {
            return null;
        }
    }
}
