// Stand-in for the Tencent Klevin game-ad SDK (not served): init and ad preparation. Both answer on the main thread:
// onFail(CODE_EMPTY_ID) when the JSON names no app id (init) or no placement pos id (prepare), otherwise
// onSuccess(CODE_OK). The stand-in has no ad page to open, so no show events follow. No network.
package com.tencent.klevin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.klevin.base.callback.KleinResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KleinManager {
    static final int CODE_OK = 0;
    static final int CODE_EMPTY_ID = 1;
    private static final KleinManager INSTANCE = new KleinManager();

    public static KleinManager getInstance() {
        return INSTANCE;
    }

    public void initKleinAdSDK(Context context, String json, KleinResponseCallback callback) {
        String appId = null;
        try {
            appId = new JSONObject(json).optString("app_id");
        } catch (Exception ignored) {
        }
        answer(!TextUtils.isEmpty(appId), callback);
    }

    public void prepareAD(Activity activity, String json, int timeoutMs, boolean autoShow, KleinResponseCallback callback) {
        String posId = null;
        try {
            JSONArray placements = new JSONObject(json).optJSONArray("placements");
            if (placements != null && placements.length() > 0) {
                posId = placements.getJSONObject(0).optString("pos_id");
            }
        } catch (Exception ignored) {
        }
        answer(!TextUtils.isEmpty(posId), callback);
    }

    private static void answer(final boolean ok, final KleinResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(CODE_OK);
                } else {
                    callback.onFail(CODE_EMPTY_ID);
                }
            }
        });
    }
}
