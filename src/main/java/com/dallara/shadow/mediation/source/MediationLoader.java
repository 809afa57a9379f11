/*
 * Loads ads for one scene from a list of configured sources, with one request per source. It hands
 * the first usable material to the listener and the rest to a MaterialPool. scheduleLoad queues
 * loadSources as an immediate task. loadSources arms a timeout on the main handler, then issues
 * requests paced by a LoadThrottle semaphore. Each request's LoadCallback reports its outcome and
 * races the timeout through compareAndSet flags in LoadFlags, so a level is finished only by
 * whichever comes first: success, all sources failing or the timeout.
 */
package com.dallara.shadow.mediation.source;

import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.common.ActivityLifecycleTracker;
import com.dallara.shadow.mediation.api.Material;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.api.MaterialPool;
import com.dallara.shadow.mediation.api.MediationAdListener;
import com.dallara.shadow.mediation.config.AdSourceConfig;
import com.dallara.shadow.mediation.manager.MediationCore;
import com.dallara.shadow.mediation.report.DownloadReporter;
import com.dallara.shadow.mediation.report.ReportHelper;
import com.sylavex.common.Priority;
import com.sylavex.common.Task;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MediationLoader<T extends Material> {
	/**
	 * Levels 1 and 2 load only their first source and report completion through onPartDone; level
	 * 4 reports to the listener.
	 */
	public final int level;
	public final MaterialPool<T> adHandler;
	public final SceneInfo sceneInfo;
	public List<AdSourceConfig> sources;
	public MediationAdListener listener;
	/**
	 * This is null when the second constructor is used.
	 */
	public AdLoader.LoadCompletionTracker errorCallback2;
	/**
	 * Holds the deadline and the done flags that the callbacks and the timeout race on.
	 */
	public final LoadFlags flags2;

	public MediationLoader(int level, SceneInfo sceneInfo, LoadFlags flags,
			MaterialPool<T> adHandler, List<AdSourceConfig> sources, AdLoader.LoadCompletionTracker errorCallback,
			MediationAdListener l) {
		this.level = level;
		this.sceneInfo = sceneInfo;
		this.flags2 = flags;
		this.adHandler = adHandler;
		this.sources = sources;
		this.errorCallback2 = errorCallback;
		this.listener = l;
	}

	public MediationLoader(int level, SceneInfo sceneInfo, LoadFlags flags,
			MaterialPool<T> adHandler, List<AdSourceConfig> sources, MediationAdListener l) {
		this.level = level;
		this.sceneInfo = sceneInfo;
		this.flags2 = flags;
		this.adHandler = adHandler;
		this.sources = sources;
		this.listener = l;
	}

	public void scheduleLoad() {
		ShadowServiceProxy.getInstance()
				.registerTask(new Task() {
					@Override
					public String getTaskId() {
						return "Mediation-Roll";
					}

					@Override
					public Priority getPriority() {
						return Priority.IMMEDIATE;
					}

					@Override
					public void run() {
						MediationLoader.this.loadSources();
					}
				});
	}

	private void loadSources() {
		switch (level) {
		case 1:
		case 2:
			// The reassigned sublist also sets size, so total in each callback is 1 for these
			// levels.
			sources = sources.subList(0, 1);
			break;
		}
		int size = sources.size();

		final LoadThrottle throttle = new LoadThrottle();
		final long timeout = sceneInfo.getOverTime();

		// Budget is the per-source timeout times at most three sources, capped by the time left to
		// the deadline. For example, a 2000 ms timeout with five sources gives 6000 ms; if the
		// deadline is 4000 ms away, the budget is capped to 4000 ms.
		long remainTime = Math.min(3, sources.size()) * timeout;
		remainTime = Math.min(remainTime, flags2.deadline - System.currentTimeMillis());

		// With under 500 ms left no request is made. The timeout is reported only if this call is
		// the one that sets done.
		if (remainTime < 500) {
			if (flags2.done.compareAndSet(false, true)) {
				reportTimeout(this.listener);
			}
			return;
		}

		// onTimeout fires after remainTime even if requests finish first, but it reports nothing
		// once a flag is already set.
		ShadowServiceProxy.getInstance().getMainHandler()
				.postDelayed(new Runnable() {
					@Override
					public void run() {
						MediationLoader.this.onTimeout();
					}
				}, remainTime);

		StringBuilder errorSources = new StringBuilder();
		int i = 0;
		for (AdSourceConfig adSource : sources) {
			try {
				// Waits until a callback releases a permit or until timeout ms pass. The result
				// and any interruption are ignored, so the loop continues either way.
				throttle.semaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
			} catch (InterruptedException ignored) {
			}
			// pending is counted before the stop check, and once a level has finished no further
			// requests are made.
			throttle.pending.incrementAndGet();
			if (throttle.stopped.get()) {
				return;
			}
			// i gives the 1-based position of this source, which is used as pageIndex.
			i++;
			AdRequest request = new AdRequest();
			request.batch = ShadowServiceProxy.getInstance().newBatchId();
			request.platform = adSource.channelName;
			request.sdkType = adSource.sourceId;
			request.adType = adSource.adType;
			request.sourceType = adSource.sourceType;
			request.reportAppId = adSource.reportAppId;
			request.reportPositionId = adSource.reportPositionId;
			request.source = adSource.source;
			request.startTime = System.currentTimeMillis();
			// 广告次序序号
			request.pageIndex = i;

			request.pageType = this.sceneInfo.getPgtype();
			request.appId = adSource.appId;
			// tagId, codeId and posId all carry the source's tagId.
			request.tagId = request.codeId = request.posId = adSource.tagId;
			request.adCount = adSource.numbers;
			request.slotWidth = this.sceneInfo.getSlotWidth();
			request.slotHeight = this.sceneInfo.getSlotHeight();
			request.gameType = this.sceneInfo.getExtraParameter("gametype");
			request.multiResume = ActivityLifecycleTracker.hasMultipleResumes() ? "1" : "0";
			request.orientation = this.sceneInfo.getOrientation();
			request.vivoStyle = "1".equals(this.sceneInfo
					.getExtraParameter("vivostyle"));

			request.extraType = adSource.extraType;
			request.extraId = adSource.extraId;
			request.extraValue = adSource.extraValue;

			ReportHelper.reportInstall(request);

			MaterialLoader loader = MediationCore.getInstance().getLoader(
					adSource.getLoaderKey());
			// Each request gets its own callback, but throttle, errorSources, flags2 and size are
			// shared among them.
			LoadCallback<T> callback = new LoadCallback<T>(level, request,
					flags2, throttle, size, errorSources, listener, adHandler,
					errorCallback2);
			loader.load(ShadowServiceProxy.getInstance().getContext(), request, callback);
		}


	}

	public static class LoadCallback<T extends Material> implements
            com.dallara.shadow.mediation.api.LoadCallback<T> {
		public ShadowService platform = ShadowServiceProxy.getInstance();
		public final int level;
		public final AdRequest request;
		public final LoadFlags flags;
		public final LoadThrottle throttle;
		public final int total;
		public final StringBuilder builder;
		public final MediationAdListener<T> listener;
		public final MaterialPool<T> handler;
		public final AdLoader.LoadCompletionTracker<T> errorCallback;

		public LoadCallback(int level, AdRequest request, LoadFlags flags,
		                    LoadThrottle throttle, int total, StringBuilder builder,
		                    MediationAdListener<T> l, MaterialPool<T> handler,
		                    AdLoader.LoadCompletionTracker<T> listener) {
			this.level = level;
			this.request = request;
			this.flags = flags;
			this.throttle = throttle;
			this.total = total;
			this.builder = builder;
			this.listener = l;
			this.handler = handler;
			this.errorCallback = listener;
		}

		@Override
		public void onAdsLoaded(final List<T> materials) {
			// An empty or null result becomes error 6, so it counts toward failures and pending
			// like any other error.
			if ((materials == null) || (materials.isEmpty())) {
				this.onError(new LoadMaterialError(6,
						"callback empty"));
				return;
			}

			request.endTime = System.currentTimeMillis();
			request.materialCount = (materials.size());

			StringBuilder sb = new StringBuilder();

			for (T material2 : materials) {
				AdMaterial material = (AdMaterial) material2;
				sb.append(material.getPackageName()).append(",");

				material.setExtra(request);

				// 设置下载监听
				if (material.isDownload()) {
					DownloadReporter reporter = new DownloadReporter(material);
					material.setDownloadInfo(reporter);
					material.registerDownloadListener(reporter);
				}

			}

			// Drops the trailing comma, so packages a and b give "a,b"; materials is non-empty
			// here, so sb is never empty.
			request.packageNames = request.packageName = sb.substring(0, sb.length() - 1);
			ReportHelper.reportPlay(request);
			this.postLoaded(materials);
		}

		@Override
		public void onError(LoadMaterialError error) {
			// Releasing a permit when pending reaches zero lets loadSources request the next
			// source.
			if (throttle.pending.decrementAndGet() == 0) {
				throttle.semaphore.release();
			}

			request.endTime = System.currentTimeMillis();
			request.materialCount = 0;
			request.errorCode = error.getCode();
			request.errorMessage = error.getMessage();
			ReportHelper.reportPlay(request);

			builder.append(platform.nullToEmpty(request.platform)).append(":")
					.append(platform.nullToEmpty(error.getMessage()))
					.append(";");

			// Only the failure that brings the count to total goes on; earlier failures just add
			// their text.
			if (throttle.failures.incrementAndGet() != total) {
				return;
			}

			String extra = builder.toString();

			// Level 1 or 2 hands the combined error text to the tracker once, and level 4 posts
			// error 90002 instead. If success or the timeout set the flag first, nothing is
			// reported.
			if (((level == 1) && (flags.level1Done.compareAndSet(false, true)))
					|| ((level == 2) && (flags.level2Done.compareAndSet(false, true)))) {
				throttle.stopped.set(true);
				errorCallback.onPartDone(level, extra);
				return;
			}
			if ((level == 4) && (flags.done.compareAndSet(false, true))) {
				throttle.stopped.set(true);
				postError(90002, extra);
			}
		}

		private void postError(final int code, final String message) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						LoadMaterialError error = new LoadMaterialError(code, message);
						listener.onError(error);
					}
				}
			};
			ShadowServiceProxy.getInstance().getMainHandler()
					.postAtFrontOfQueue(r);
		}

		private void postLoaded(final List<T> materials) {
			Runnable r = new Runnable() {

				@Override
				public void run() {
					// This runs on the main thread. The first caller to set done marks its level
					// finished, stops further requests and offers the first material to the
					// listener; that material is removed from the list when onLoad returns true.
					if (flags.done.compareAndSet(false, true)) {
						if (level == 1) {
							flags.level1Done.set(true);
						}
						if (level == 2) {
							flags.level2Done.set(true);
						}
						throttle.stopped.set(true);
						T t = materials.get(0);
						if ((listener != null) && (listener.onLoad(t))) {
							materials.remove(0);
						}
					}

					// The remaining materials, or all of them if done was already set, get this
					// level as their priority and are released to the pool.
					for (T tempT : materials) {
						((AdMaterial) tempT).setPriority(level);
						handler.release(tempT);
					}
					// A success frees the throttle only after pooling has been done on the main
					// thread.
					if (throttle.pending.decrementAndGet() == 0) {
						throttle.semaphore.release();
					}
				}
			};
			ShadowServiceProxy.getInstance().getMainHandler()
					.postAtFrontOfQueue(r);
		}
	}


	/**
	 * Posts error 4 "timeout" at the front of the main queue, and does nothing for a null
	 * listener.
	 */
	private void reportTimeout(final MediationAdListener<T> l) {
		if (l == null)
			return;

		Runnable r = new Runnable() {

			@Override
			public void run() {
				LoadMaterialError error = new LoadMaterialError(4,
						"timeout");
				l.onError(error);
			}
		};
		ShadowServiceProxy.getInstance().getMainHandler()
				.postAtFrontOfQueue(r);
	}

	/**
	 * Reports only if the level's flag was not already set by success or failure. Levels 1 and 2
	 * go to the tracker with a level-specific message, and level 4 goes to the listener.
	 */
	private void onTimeout() {
		if ((this.level == 1) && (this.flags2.level1Done.compareAndSet(false, true))) {
			this.errorCallback2.onPartDone(
					this.level, "level1:timeout");
			return;
		}
		if ((this.level == 2) && (this.flags2.level2Done.compareAndSet(false, true))) {
			this.errorCallback2.onPartDone(
					this.level, "level2:timeout");
			return;
		}
		if ((this.level == 4) && (this.flags2.done.compareAndSet(false, true)))
			reportTimeout(this.listener);
	}
}
