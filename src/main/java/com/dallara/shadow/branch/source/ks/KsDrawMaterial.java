/*
 * Wraps one SDK draw ad as a vertical video material whose only content is the SDK's own view, so
 * text, images and download support are empty or off. render moves that view into the template
 * container and hides the custom container. registerView then routes the ad's click and show
 * events through an InteractionAdapter to the caller's listener.
 */
package com.dallara.shadow.branch.source.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.display.MaterialViewSpec;
import com.dallara.shadow.mediation.display.api.IMaterialView;
import com.dallara.shadow.mediation.source.DrawVideoMaterial;
import com.dallara.shadow.mediation.source.EmbeddedMaterial;
import com.dallara.shadow.mediation.source.Image;
import com.sylavex.cooperativestorelib.R;
import com.kwad.sdk.api.KsDrawAd;

import java.util.List;

/**
 * 快手竖版视频广告
 *
 */
public class KsDrawMaterial extends DrawVideoMaterial {
    public KsDrawAd drawAd;
    public KsDrawMaterial(final KsDrawAd ad) {
        // Metadata is parsed from the SDK ad for the base class before the field is set.
        super(KsDrawAdParser.parse(ad));
        this.drawAd = ad;
    }

    private void prepareDownload() {
        // 暂不进行实现
    }

    @Override
    public int getAdvType() {
        return 6;
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public void loadIcon(ImageView view, int fallResId) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // Shows the fixed source label drawable whatever fallResId is.
            view.setImageResource(R.drawable.xm_label_ks_plus);
        }
    }

    @Override
    public View getTemplateMediaView(Context context) {
        // Returns the SDK's own view built for the given context.
        return drawAd.getDrawView(context);
    }

    @Override
    public void bindView(IMaterialView view) {

    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void registerDownloadListener(IDownloadListener listener) {
        // isDownload returns false, so registering a download listener has no effect.
        if (isDownload()) {
            super.registerDownloadListener(listener);
            prepareDownload();
        }
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews, IMaterialInteractionListener listener) {
        // The adapter is installed before the SDK listener, so the click and show handlers below
        // find it through getEventListener.
        setEventListener(new EmbeddedMaterial.InteractionAdapter(this, listener));
        // The show is recorded when the view is registered, separately from the SDK's show event
        // below.
        recordShow();
        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLoadCallback callback = getEventListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }
            @Override
            public void onAdShow() {
                AdLoadCallback callback = getEventListener();
                if (callback != null) {
                    callback.onAdShow();
                }
            }
        });
    }

    @Override
    public void render(IMaterialView materialView, MaterialViewSpec viewSpec, IMaterialInteractionListener listener) {
        // The custom container is hidden because this material only renders the SDK's template
        // view.
        ViewGroup viewGroup = materialView.getCustomRenderContainer();
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
        }
        // Without a template container nothing is added and no listener is registered.
        viewGroup = materialView.getTemplateRenderContainer();
        if (viewGroup == null) {
            return;
        }
        Context context = viewGroup.getContext();
        View view = drawAd.getDrawView(context);
        if (view != null) {
            // An Android view can have only one parent, so it is taken off any other parent before
            // it is added here.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // 已挂在当前容器上则无需重新添加
                if (parent == viewGroup) {
                    // This return also skips registerView, so rendering again into the same
                    // container keeps the listener from the first render.
                    return;
                }
                parent.removeView(view);
            }
            // Clears the container so the ad view is its only child.
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.addView(view);
        }
        // Reached even when getDrawView returns null, so events are registered with no view added.
        registerView(context, viewGroup, null, null, listener);
    }
}
