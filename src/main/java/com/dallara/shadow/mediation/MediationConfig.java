/*
 * Holds the options the host hands the mediation at start. The Application is fixed by the
 * constructor; every other option is set through chained setters, each of which stores its value
 * and returns this. The object is a plain holder read back through its getters:
 * MediationManager.init passes it into MediationManagerImpl.
 */
package com.dallara.shadow.mediation;

import android.app.Application;

import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.ICustomParams;
import com.dallara.shadow.base.IHttpStack;
import com.dallara.shadow.base.IImageLoader;
import com.dallara.shadow.mediation.api.IDefaultSlotConfigProvider;
import com.sylavex.common.LogInfo;

/**
 * What the host app gives the mediation at start. Only the application is required; hostLinks
 * null means the built-in endpoints (ServerUrlProvider).
 */
public class MediationConfig {
    /**
     * Final and set only by the constructor, so no setter can replace it later.
     */
    private final Application application;
    private AppConfig presetParams;
    private ICustomParams customParams;
    private LogInfo hostLinks;
    /**
     * Stays false unless testServer(true) is called.
     */
    private boolean testServer;
    private IImageLoader imageLoader;
    private IHttpStack httpStack;
    private IDefaultSlotConfigProvider defaultConfigProvider;

    public MediationConfig(Application application) {
        this.application = application;
    }

    /**
     * Setters can be called in any order and more than once; the last value wins, and passing null
     * clears an earlier value.
     */
    public MediationConfig presetParams(AppConfig presetParams) {
        this.presetParams = presetParams;
        return this;
    }

    public MediationConfig customParams(ICustomParams customParams) {
        this.customParams = customParams;
        return this;
    }

    public MediationConfig hostLinks(LogInfo hostLinks) {
        this.hostLinks = hostLinks;
        return this;
    }

    public MediationConfig testServer(boolean testServer) {
        this.testServer = testServer;
        return this;
    }

    public MediationConfig imageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public MediationConfig httpStack(IHttpStack httpStack) {
        this.httpStack = httpStack;
        return this;
    }

    public MediationConfig defaultConfigProvider(IDefaultSlotConfigProvider provider) {
        this.defaultConfigProvider = provider;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The getters of the optional settings return null when the matching setter was never called.
     */
    public AppConfig getPresetParams() {
        return presetParams;
    }

    public ICustomParams getCustomParams() {
        return customParams;
    }

    public LogInfo getHostLinks() {
        return hostLinks;
    }

    public boolean isTestServer() {
        return testServer;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public IHttpStack getHttpStack() {
        return httpStack;
    }

    public IDefaultSlotConfigProvider getDefaultConfigProvider() {
        return defaultConfigProvider;
    }
}
