package com.dallara.shadow.mediation.display.api;

import android.view.View;
import android.widget.ImageView;

import com.dallara.shadow.mediation.display.MaterialViewSpec;
import com.dallara.shadow.mediation.source.EmbeddedMaterial;

/**
 * The media area of a host's native ad view.
 */
public interface IMediaView {
    /** Shows the material in the given format (see MaterialViewSpec.displayOrder). */
    void showAsStyle(int style, MaterialViewSpec spec, EmbeddedMaterial material);

    View getRoot();

    ImageView getLabelView();
}
