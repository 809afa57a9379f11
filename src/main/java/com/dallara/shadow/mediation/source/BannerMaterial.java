/*
 * Abstract banner material that shows an ad view in a floating window over an activity and reads
 * its ad fields from MaterialData. showBanner, or displayAd, which only reorders its arguments,
 * keeps one FrameLayout window per activity in the static layoutCache and swaps the ad view into
 * it. removeBanner takes that window down and drops its entry.
 */
package com.dallara.shadow.mediation.source;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.base.WeakReferent;
import com.dallara.shadow.mediation.api.MaterialData;
import com.sylavex.cooperativestorelib.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BannerMaterial extends AbstractMaterial implements IBannerMaterial {

    /**
     * Shared by all instances: maps an activity key to a weak reference to its overlay layout.
     * Each lookup builds a new WeakReferent, so a hit depends on WeakReferent equality matching
     * two wrappers of the same activity.
     */
    public static final Map<WeakReferent<Activity>, WeakReference<FrameLayout>> layoutCache = new HashMap<>();
    public MaterialData data;

    public BannerMaterial(MaterialData data) {
        this.data = data;
    }


    @Override
    public String getPlatformName() {
        return this.data == null ? null : this.data.getPlatformName();
    }


    @Override
    public String getCoverUrl() {
        return this.data == null ? null : this.data.getCoverUrl();
    }

    @Override
    public String getAdvertiser() {
        return this.data == null ? null : this.data.getAdvertiser();
    }

    @Override
    public String getButtonText() {
        return this.data == null ? null : this.data.getButtonText();
    }

    /**
     * Constant defaults that ignore data, like getImageList, getMaterialType and isDownload below;
     * subclasses can override them.
     */
    @Override
    public String getPackageName() {
        return null;
    }


    @Override
    public int getAdType() {
        return this.data == null ? -1 : this.data.getAdType();
    }

    @Override
    public String getActionUrl() {
        return this.data == null ? null : this.data.getActionUrl();
    }

    @Override
    public String getExtraInfo() {
        return this.data == null ? null : this.data.getExtraInfo();
    }

    @Override
    public String getAppName() {
        return this.data == null ? null : this.data.getAppName();
    }

    @Override
    public String getDesc() {
        return this.data == null ? null : this.data.getDesc();
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        return this.data == null ? null : this.data.getIconUrl();
    }

    @Override
    public String getTitle() {
        return this.data == null ? null : this.data.getTitle();
    }

    @Override
    public boolean isDownload() {
        return false;
    }



	/**
	 * Empties the overlay, removes its window, then drops the cache entry. If the weak reference
	 * was already cleared, the entry stays in the map. Exceptions are swallowed.
	 */
	public void removeBanner(Activity activity) {
		try {
			WindowManager wm = activity.getWindowManager();
			WeakReferent<Activity> refer = new WeakReferent<>(activity);
			WeakReference<FrameLayout> layoutRef = layoutCache.get(refer);
			if (layoutRef != null) {
				FrameLayout layout = layoutRef.get();
				if (layout != null) {
					layout.removeAllViews();
					wm.removeView(layout);
					layoutCache.remove(refer);
				}
			}
		} catch (Exception e) {

		}
	}

    /** The name the csj banner uses for showBanner. */
    public void displayAd(Activity activity, View v, int x, int y, int gravity, boolean addMaterialBg) {
        // Passes x, y, gravity on in showBanner's gravity, x, y order.
        showBanner(activity, v, gravity, x, y, addMaterialBg);
    }

    /**
     * Gravity, offsets and addMaterialBg take effect only when the overlay is created, so a cached
     * overlay keeps its first position, padding and background. Exceptions end the call silently.
     */
    public void showBanner(Activity activity, View v, int gravity, int x, int y, boolean addMaterialBg) {
        try {
            WindowManager wm = activity.getWindowManager();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			//窗口的位置
			lp.gravity = gravity;

			//窗口不获取焦点
			lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lp.format = PixelFormat.TRANSLUCENT;
            //设置偏移
            lp.x = x;
            lp.y = y;

			FrameLayout rootLayout;

			WeakReferent<Activity> refer = new WeakReferent<>(activity);
			WeakReference<FrameLayout> layoutRef = layoutCache.get(refer);
			if (layoutRef != null) {
				rootLayout = layoutRef.get();
			} else {
				rootLayout = null;
			}

			if (rootLayout == null) {
				rootLayout = new FrameLayout(activity);
				// With addMaterialBg there is 6 dp padding on every side plus the banner
				// background; otherwise there is no padding or background.
				int px = ShadowServiceProxy.getInstance().dpToPx(activity, 6f);
				rootLayout.setPadding(addMaterialBg ? px : 0, addMaterialBg ? px : 0, addMaterialBg ? px : 0, addMaterialBg ? px : 0);
				if (addMaterialBg){
					rootLayout.setBackgroundResource(R.drawable.adv_banner_bg);
				}
				wm.addView(rootLayout, lp);
				FrameLayout finalRootLayout = rootLayout;
				// The layout is cached only after addView succeeds.
				layoutCache.put(new WeakReferent<>(activity), new WeakReference<>(finalRootLayout));
			}

			ViewParent parent = v.getParent();
			// A view can have only one parent, so addView would throw if it were still attached
			// elsewhere.
			if (parent != null) {
				ViewGroup pGroup = (ViewGroup) parent;
				pGroup.removeView(v);
			}

			// Clearing first keeps at most one ad view in the overlay.
			rootLayout.removeAllViews();
			rootLayout.addView(v);
        } catch (Exception e) {

        }
    }
}
