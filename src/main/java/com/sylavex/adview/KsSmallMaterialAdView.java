/*
 * Inflates the small com.kwad ad layout and caches its title, description, image, container and
 * action views in public fields. KsSmallDownloadListener and KsInteractionListener reach these
 * fields through this view.
 */
package com.sylavex.adview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.kwad.sdk.api.KsNativeAd;

public class KsSmallMaterialAdView extends BaseAdView {

    public ImageView imageView;
    public TextView titleView;
    public TextView descView;
    public TextView actionView;
    public LinearLayout container;
    public KsNativeAd ad;

    public KsSmallMaterialAdView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.adv_ks_material_view_small, this);
        findViews();
    }


    /**
     * Must run after inflation in the constructor, as each lookup needs the inflated layout.
     */
    public void findViews() {
        titleView = findViewById(R.id.adv_title_view);
        descView = findViewById(R.id.adv_desc_view);
        imageView = findViewById(R.id.ks_ad_image);
        container = findViewById(R.id.container);
        actionView = findViewById(R.id.tv_adv_action_view);
    }

}
