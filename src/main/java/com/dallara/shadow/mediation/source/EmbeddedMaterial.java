/*
 * Abstract native-style material that fills an IMaterialView from MaterialData and wires up its
 * clicks. render binds the view and sets the title, description and icon. showMedia then picks the
 * first media style that supportsFormat accepts. render also sets the action text and the info-bar
 * download status, and passes every filled view to registerView. The getters delegate to data and
 * return null, -1 or fixed defaults when it is absent. extraParams collects extra key/value pairs.
 */
package com.dallara.shadow.mediation.source;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.DownloadStatus;
import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.api.Material;
import com.dallara.shadow.mediation.api.MaterialData;
import com.dallara.shadow.mediation.display.MaterialViewSpec;
import com.dallara.shadow.mediation.display.api.IInfoBar;
import com.dallara.shadow.mediation.display.api.IMaterialView;
import com.dallara.shadow.mediation.display.api.IMediaView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EmbeddedMaterial extends AbstractMaterial implements
		IEmbeddedMaterial {

	public MaterialData data;
	public final Map<String, String> extraParams = new HashMap<>();

	public EmbeddedMaterial(MaterialData data) {
		this.data = data;
	}

	/**
	 * Adapts load callbacks to an interaction listener. Only clicks and shows are forwarded, and
	 * only when listener is non-null; loaded, failed and closed events are ignored.
	 */
	public static class InteractionAdapter implements AdLoadCallback {

		public Material material;
		public IMaterialInteractionListener listener;

		public InteractionAdapter(Material material,IMaterialInteractionListener listener){
			this.material = material;
			this.listener = listener;
		}


		/**
		 * 广告加载成功
		 */
		@Override
		public void onAdLoaded() {
		}

		@Override
		public void onAdFailed() {
		}

		/**
		 * 广告被点击
		 */
		@Override
		public void onAdClick() {
			if (listener!=null){
				listener.onAdClick();
			}
		}

		/**
		 * 广告被关闭
		 */
		@Override
		public void onAdClose() {
		}

		/**
		 * 广告被展示
		 */
		@Override
		public void onAdShow() {
			if (listener!=null){
				listener.onAdShow();
			}
		}
	}

	public void bindView(IMaterialView v) {
		// Materials that bind their views under another name (bindMaterialView, wrapMaterialView)
		// are reached from here.
		bindMaterialView(v);
	}

	@Override
	public void render(IMaterialView v, MaterialViewSpec viewSpec,
			IMaterialInteractionListener listener) {
        // Binding happens before any field of the view is filled.
        bindView(v);

		// 清除和素材有关内容
        v.clearDirtyLabel();

		TextView title = v.getTitleView();
		if (title != null) {
			title.setText(getTitle());
		}
		TextView desc = v.getDescView();
		if (desc != null) {
			desc.setText(getDesc());
		}
		ImageView icon = v.getIconView();
		if (icon != null) {
			String iconUrl = getIconUrl();
			// The icon is requested only for a non-empty URL; otherwise the view is left
			// untouched.
			if (!TextUtils.isEmpty(iconUrl)) {
				ShadowServiceProxy.getInstance().getImageLoader()
						.loadImage(icon.getContext(), icon, iconUrl);
			}
		}
		IMediaView media = v.getMediaView();
		if (media != null) {
			showMedia(media, viewSpec);
		}

		// Both lists get the same views in the same order: icon, title bar, title, description,
		// media root, action button and info bar, each only if present.
		ArrayList<View> clickRegion = new ArrayList<>();
		ArrayList<View> touchables = new ArrayList<>();
		if (icon != null) {
			clickRegion.add(icon);
			touchables.add(icon);
		}
		View titleBar = v.getTitleBar();
		if (titleBar != null) {
			clickRegion.add(titleBar);
			touchables.add(titleBar);
		}
		if (title != null) {
			clickRegion.add(title);
			touchables.add(title);
		}
		if (desc != null) {
			clickRegion.add(desc);
			touchables.add(desc);
		}

		if (media != null) {
			View view = media.getRoot();
			if (view != null) {
				clickRegion.add(view);
				touchables.add(view);
			}
			ImageView label = media.getLabelView();
			if (label != null) {
				// viewSpec is read here and in showMedia, so it must be non-null whenever a media
				// view exists.
				this.loadIcon(label, viewSpec.labelStyle);
			}
		}

		TextView action = v.getActionButton();
		if (action != null) {
			// One of two fixed labels, chosen by isDownload(), which returns false here unless
			// overridden.
			String text = this.isDownload() ? "立即下载" : "查看详情";
			action.setText(text);
			touchables.add(action);
			clickRegion.add(action);
		}

		IInfoBar infoBar = v.getInfoBar();
		if (infoBar != null) {
			infoBar.setSource(getSource());
			// Download materials keep their current status, starting at (1, 0) if there is none,
			// and register the info bar for updates. Other materials are always reset to (-1, 0).
			if (this.isDownload()) {
				if (downloadStatus == null) {
					downloadStatus =  new DownloadStatus(1,0);
				}
				this.registerDownloadListener(infoBar);
			} else {
				downloadStatus = new DownloadStatus(-1,0);
			}
			infoBar.updateDownloadStatus(downloadStatus);
			// Info bar implementations must be Views, or this cast throws ClassCastException.
			View target = (View) infoBar;
			clickRegion.add(target);
			touchables.add(target);
		}

		ViewGroup advContent = v.getAdvContent();
		ViewGroup wrapper = v.getWrapper();
		// Without a wrapper, advContent itself is registered. advContent must be non-null because
		// its context is read.
		if (wrapper == null) {
			wrapper = advContent;
		}
		this.registerView(advContent.getContext(), wrapper, clickRegion, touchables, listener);
	}

	/**
	 * Shows the media in the first supported style from displayOrder and stops there. For example,
	 * with order {4, 1} and two images, style 4 needs three images and fails, and style 1
	 * succeeds. If no style matches, nothing is shown.
	 */
	public void showMedia(IMediaView media, MaterialViewSpec s) {
		for (int style : s.displayOrder) {
			if (this.supportsFormat(style)) {
				media.showAsStyle(style, s, this);
				break;
			}
		}
	}

	public void loadIcon(ImageView v, int style) {
		bindAdLabel(v, style);
	}

	/**
	 * Empty or null keys and values are dropped, and a repeated key overwrites the earlier value.
	 */
	@Override
	public void appendExtraParameters(String key, String value) {
		if ((TextUtils.isEmpty(key)) || (TextUtils.isEmpty(value)))
			return;
		this.extraParams.put(key, value);
	}

	@Override
	public String getPlatformName() {
		return this.data == null ? null : this.data.getPlatformName();
	}

	/**
	 * Formats 1 and 2 need at least one image and format 4 needs at least three. Format 8 needs
	 * material type 5 and format 32 needs type 15; any other format gives false.
	 */
	@Override
	public boolean supportsFormat(int format) {
		List<Image> images = this.getImageList();
		switch (format) {
			case 1:
				return images.size() > 0;
			case 2:
				return images.size() > 0;
			case 4:
				return images.size() >= 3;
			case 8:
				return this.getMaterialType() == 5;
			case 32:
				return this.getMaterialType() == 15;
		}
		return false;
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

	@Override
	public String getPackageName() {
		return null;
	}

	/**
	 * Empty by default, so render passes an empty source to the info bar unless this is
	 * overridden.
	 */
	@Override
	public String getSource() {
		return "";
	}

	@Override
	public int getAdType() {
		return this.data == null ? -1 : this.data.getAdType();
	}

	/**
	 * Returns the extraParams map itself, so changes made through it affect this material.
	 */
	@Override
	public Map<String, String> getExtraMap() {
		return this.extraParams;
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
	public String getCornermark() {
		return null;
	}

	@Override
	public String getDesc() {
		return this.data == null ? null : this.data.getDesc();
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
	 * These lifecycle and video hooks do nothing by default.
	 */
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void pauseVideo() {
	}

	@Override
	public void resumeVideo() {
	}

	@Override
	public View getTemplateMediaView(Context context) {
		return null;
	}
}
