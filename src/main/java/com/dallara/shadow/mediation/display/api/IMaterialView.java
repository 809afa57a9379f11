package com.dallara.shadow.mediation.display.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A host's native ad view, as EmbeddedMaterial.render fills it. Any part may be null except
 * getAdvContent.
 */
public interface IMaterialView {
    void clearDirtyLabel();

    TextView getTitleView();

    TextView getDescView();

    ImageView getIconView();

    IMediaView getMediaView();

    View getTitleBar();

    TextView getActionButton();

    IInfoBar getInfoBar();

    ViewGroup getAdvContent();

    ViewGroup getWrapper();

    View getRoot();

    /** Container for materials the host renders itself. */
    ViewGroup getCustomRenderContainer();

    /** Container for network template (express) views. */
    ViewGroup getTemplateRenderContainer();

    /** Puts the view inside the given wrapper (a network's own ad container). */
    void wrappedIn(ViewGroup wrapper);
}
