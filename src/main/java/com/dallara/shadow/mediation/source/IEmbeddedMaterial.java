/*
 * Declares what a native material offers the host. It can render into a host IMaterialView, or
 * bind the host's own click and creative views through registerView. It also has creative getters,
 * an extra key/value map, and lifecycle and video controls. Only the default methods hold code,
 * and they are optional hooks that implementations may override.
 */
package com.dallara.shadow.mediation.source;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.display.MaterialViewSpec;
import com.dallara.shadow.mediation.display.api.IMaterialView;

import java.util.List;
import java.util.Map;

/**
 * A native ad the host renders into its own views.
 */
public interface IEmbeddedMaterial extends AdMaterial {
    void render(IMaterialView view, MaterialViewSpec spec, IMaterialInteractionListener listener);

    void registerView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                      IMaterialInteractionListener listener);

    void appendExtraParameters(String key, String value);

    String getPlatformName();

    String getCoverUrl();

    String getAdvertiser();

    String getButtonText();

    String getSource();

    int getAdType();

    /** Network id of the material: 1 fs, 2 csj, 3 gdt, 6 ks. */
    int getAdvType();

    Map<String, String> getExtraMap();

    String getActionUrl();

    String getExtraInfo();

    String getAppName();

    String getCornermark();

    String getDesc();

    String getTitle();

    List<Image> getImageList();

    void onPause();

    void onResume();

    void pauseVideo();

    void resumeVideo();

    View getTemplateMediaView(Context context);

    /** Hooks of the network materials that bind their own views; the defaults do nothing. */
    default void wrapMaterialView(IMaterialView view) {
    }

    default void bindMaterialView(IMaterialView view) {
        // Binding by default does only the wrap step. An implementation that overrides just
        // wrapMaterialView is still reached through this call.
        wrapMaterialView(view);
    }

    default void bindAdLabel(ImageView label, int style) {
    }

    /**
     * Forwards to setMuted, so either name reaches the same implementation.
     */
    default void setVideoMute(boolean mute) {
        setMuted(mute);
    }
}
