package com.sylavex.cooperativestorelib.main.entity;

import com.google.gson.Gson;
import com.sylavex.cooperativestorelib.main.AdConfig;

import java.util.List;

/**
 * The "stay" dialog shown when the user leaves the welfare centre: tasks still open, the images of
 * its header and buttons, and the ad settings.
 */
public class FLSStayConfig {
    public AdConfig advertConfigAll;
    public List<Task> tasks;
    public String imgTop, imgBtnGoLeave, imgBtnGoContinue;

    /** Returns null on empty or bad JSON. */
    public static FLSStayConfig transEntity(String json) {
        try {
            return new Gson().fromJson(json, FLSStayConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static class Task {
        public String title, wordLeft, wordFuhao, wordMiddle, wordRight, imgRightBtn;
    }
}
