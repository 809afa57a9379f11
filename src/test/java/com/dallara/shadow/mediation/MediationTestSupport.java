/*
 * Helpers that rebuild the mediation from scratch for each test and give it a scripted
 * reward-video source. start clears the static singletons, builds the manager and then writes a
 * placement for SLOT straight into AdPollingConfig, so no polling is needed. plan builds one entry
 * for the plans array passed to start. Source answers load by mode and records each request. Video
 * is a minimal material whose show only reports onAdShow, and Listener collects loads and errors.
 * Its lists and Source's request list are synchronized because they can be filled off the test
 * thread while waitFor reads them.
 */
package com.dallara.shadow.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.api.MediationAdListener;
import com.dallara.shadow.mediation.config.AdPollingConfig;
import com.dallara.shadow.mediation.manager.MediationCore;
import com.dallara.shadow.mediation.manager.MediationManagerImpl;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.BaseRewardVideoMaterial;
import com.dallara.shadow.mediation.source.IRewardVideoMaterial;
import com.dallara.shadow.mediation.source.LoadMaterialError;
import com.dallara.shadow.mediation.source.SceneInfo;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the mediation as the app does, with a placement config in the polled store, and gives a
 * reward-video source that answers as told.
 */
public class MediationTestSupport {
    /**
     * This is the key under which start stores the placement, and tests load with this slot.
     */
    public static final String SLOT = "reward_slot";

    /** Fresh process-wide state, then the mediation started on the test application. */
    public static MediationManagerImpl start(String plans) throws Exception {
        // Statics are cleared before the manager is built, so nothing from an earlier test in the
        // same process is reused.
        ShadowServiceProxy.instance = null;
        ShadowServiceProxy.initialized = false;
        MediationCore.sInstance = null;
        MediationCore.sInitialized = false;
        AdPollingConfig.instance = null;
        MediationManagerImpl manager = new MediationManagerImpl(new MediationConfig(RuntimeEnvironment.getApplication()));
        // plans is inserted raw as the value of "plan", so it must be JSON array text. For
        // example, start("[" + plan("a", "t1") + "]") yields
        // {"reward_slot":{...,"plan":[{"adtype":"a",...,"tagid":"t1",...}]}}.
        AdPollingConfig.getInstance().setPayload(new JSONObject(
                "{\"" + SLOT + "\":{\"onoff\":true,\"ot\":\"2000\",\"interval\":\"1\",\"pid\":\"p1\",\"plan\":" + plans + "}}"));
        return manager;
    }

    /**
     * letter and tagId are concatenated unescaped, so a quote in either would break the JSON that
     * start parses.
     */
    public static String plan(String letter, String tagId) {
        return "{\"adtype\":\"" + letter + "\",\"appid\":\"app1\",\"tagid\":\"" + tagId
                + "\",\"level\":3,\"numbers\":\"1\",\"weights\":\"10\"}";
    }

    public static SceneInfo scene() {
        SceneInfo info = new SceneInfo();
        info.setPgtype("task");
        return info;
    }

    /** Runs the main looper until the condition holds or 5 s pass. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The deadline is 5000 ms. On timeout the method just returns without failing, so callers
        // assert the condition afterwards.
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // idle runs the tasks queued on the main looper. The short sleep gives background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle drains tasks posted after the condition turned true. It also runs when the
        // condition held on entry and the loop never ran.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A network source: answers with one material, an error, nothing or two materials (mode 0-3). */
    public static class Source implements MaterialLoader<IRewardVideoMaterial> {
        /**
         * Mode 0 answers with one Video, 1 with error 5 "no fill", and 3 with two Videos. Mode 2,
         * or any other value, never calls back.
         */
        public final int mode;
        public final List<AdRequest> requests = Collections.synchronizedList(new ArrayList<AdRequest>());

        public Source(int mode) {
            this.mode = mode;
        }

        @Override
        public void load(Context context, AdRequest request, LoadCallback<IRewardVideoMaterial> callback) {
            // The request is recorded before answering, even in silent modes, so tests can read
            // the codeId the mediation sent.
            requests.add(request);
            if (mode == 0 || mode == 3) {
                List<IRewardVideoMaterial> list = new ArrayList<>();
                list.add(new Video());
                if (mode == 3) {
                    list.add(new Video());
                }
                callback.onLoaded(list);
            } else if (mode == 1) {
                callback.onError(new LoadMaterialError(5, "no fill"));
            }
        }
    }

    public static class Video extends BaseRewardVideoMaterial {
        public Video() {
            super(null);
        }

        @Override
        public void showAd(Activity activity) {
            // Only the show event is raised; clicks and closes are left to the test.
            getEventListener().onAdShow();
        }

        @Override
        public int getMaterialType() {
            return 5;
        }

        @Override
        public boolean isDownload() {
            return false;
        }
    }

    /** Records what the mediation answers. */
    public static class Listener implements MediationAdListener<IRewardVideoMaterial> {
        public final List<IRewardVideoMaterial> loaded = Collections.synchronizedList(new ArrayList<IRewardVideoMaterial>());
        public final List<LoadMaterialError> errors = Collections.synchronizedList(new ArrayList<LoadMaterialError>());

        @Override
        public boolean onLoad(IRewardVideoMaterial material) {
            loaded.add(material);
            return true;
        }

        @Override
        public void onError(LoadMaterialError error) {
            errors.add(error);
        }
    }
}
