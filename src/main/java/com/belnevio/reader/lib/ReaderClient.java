package com.belnevio.reader.lib;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.novel.proguard.CatalogProvider;
import com.bytedance.novel.proguard.DataPresenter;
import com.bytedance.novel.proguard.DataProvider;
import com.bytedance.novel.proguard.DefaultCatalogProvider;
import com.bytedance.novel.proguard.DefaultEventTracker;
import com.bytedance.novel.proguard.DefaultFileProvider;
import com.bytedance.novel.proguard.DefaultLayoutProvider;
import com.bytedance.novel.proguard.DefaultReaderConfig;
import com.bytedance.novel.proguard.DefaultRenderer;
import com.bytedance.novel.proguard.DefaultResourceLoader;
import com.bytedance.novel.proguard.DefaultStyleProvider;
import com.bytedance.novel.proguard.DefaultTextProvider;
import com.bytedance.novel.proguard.DefaultThemeProvider;
import com.bytedance.novel.proguard.EventTracker;
import com.bytedance.novel.proguard.FileProvider;
import com.bytedance.novel.proguard.IndexProvider;
import com.bytedance.novel.proguard.Interceptor;
import com.bytedance.novel.proguard.LayoutProvider;
import com.bytedance.novel.proguard.Plugin;
import com.bytedance.novel.proguard.ReaderCleaner;
import com.bytedance.novel.proguard.ReaderComponent;
import com.bytedance.novel.proguard.ReaderConfig;
import com.bytedance.novel.proguard.ReaderDependency;
import com.bytedance.novel.proguard.ReaderTracker;
import com.bytedance.novel.proguard.Releasable;
import com.bytedance.novel.proguard.Renderer;
import com.bytedance.novel.proguard.ResourceLoader;
import com.bytedance.novel.proguard.StyleProvider;
import com.bytedance.novel.proguard.TextProvider;
import com.bytedance.novel.proguard.ThemeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds every component for one reader session. Instances come from Builder, which fills in
 * defaults. release tears the components down and sets destroyed.
 */
public class ReaderClient implements Releasable {
    @NonNull
    private final Context context;
    @NonNull
    private final ReaderConfig readerConfig;
    @NonNull
    private final IndexProvider indexProvider;
    @NonNull
    private final DataProvider dataProvider;
    @NonNull
    private final TextProvider textProvider;
    @NonNull
    private final StyleProvider styleProvider;
    @NonNull
    private final LayoutProvider layoutProvider;
    @NonNull
    private final CatalogProvider catalogProvider;
    @NonNull
    private final ResourceLoader resourceLoader;
    @NonNull
    private final EventTracker eventTracker;
    @NonNull
    private final Renderer renderer;
    @NonNull
    private final ThemeProvider themeProvider;
    @NonNull
    private final FileProvider fileProvider;
    @NonNull
    private final DataPresenter bookInfoProvider;
    @NonNull
    private final List<Plugin> plugins = new ArrayList<>();
    @NonNull
    private final ReaderDependency readerDependency;

    @NonNull
    private final Interceptor interceptor;
    private boolean destroyed;
    private final long startTime;

    /**
     * Order matters here. Components are attached first, and then the book info data is read for
     * the tracker. startTime is taken last and is the base for the stay duration logged in
     * release.
     */
    public ReaderClient(Builder builder) {
        this.context = builder.context;
        this.readerConfig = builder.readerConfig;
        this.indexProvider = builder.indexProvider;
        this.bookInfoProvider = builder.bookInfoProvider;
        this.dataProvider = builder.dataProvider;
        this.textProvider = builder.textProvider;
        this.styleProvider = builder.styleProvider;
        this.layoutProvider = builder.layoutProvider;
        this.catalogProvider = builder.catalogProvider;
        // The builder's plugins are copied in, so later changes to the builder's list do not reach
        // this client.
        this.plugins.addAll(builder.plugins);
        this.resourceLoader = builder.resourceLoader;
        this.eventTracker = builder.eventTracker;
        this.renderer = builder.renderer;
        this.themeProvider = builder.themeProvider;
        this.fileProvider = builder.fileProvider;
        this.readerDependency = builder.readerDependency;
        this.interceptor = builder.interceptor;

        // resourceLoader, the plugins and the interceptor are not in this list, so they never get
        // attach from this client.
        attachAll(readerConfig, indexProvider, bookInfoProvider, dataProvider, textProvider, styleProvider, layoutProvider, catalogProvider, eventTracker, renderer, themeProvider,
                fileProvider);
        ReaderTracker.init(this.context, readerDependency);
        // getData() must return non-null here, or the constructor throws after the components are
        // already attached.
        ReaderTracker.setReaderType(bookInfoProvider.getData().getType());
        ReaderTracker.logEvent("reader_sdk_launch", 0);

        startTime = System.currentTimeMillis();
    }


    /**
     * Only ReaderComponent arguments are attached. If one attach throws, the exception is printed
     * and the rest still run, so construction goes on with that component unattached.
     */
    private void attachAll(Object... objects) {
        if (objects == null || objects.length == 0) {
            return;
        }

        for (Object o : objects) {
            try {
                if (o instanceof ReaderComponent) {
                    ((ReaderComponent) o).attach(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public ReaderConfig getReaderConfig() {
        return readerConfig;
    }

    @NonNull
    public IndexProvider getIndexProvider() {
        return indexProvider;
    }

    @NonNull
    public Renderer getRenderer() {
        return renderer;
    }

    @NonNull
    public DataPresenter getBookInfoProvider() {
        return bookInfoProvider;
    }

    @NonNull
    public DataProvider getDataProvider() {
        return dataProvider;
    }

    @NonNull
    public TextProvider getTextProvider() {
        return textProvider;
    }

    @NonNull
    public StyleProvider getStyleProvider() {
        return styleProvider;
    }

    @NonNull
    public LayoutProvider getLayoutProvider() {
        return layoutProvider;
    }

    @NonNull
    public CatalogProvider getCatalogProvider() {
        return catalogProvider;
    }

    /**
     * This returns the live list, so callers can change the plugins after construction.
     */
    @NonNull
    public List<Plugin> getPlugins() {
        return plugins;
    }

    @NonNull
    public ThemeProvider getThemeProvider() {
        return themeProvider;
    }

    @NonNull
    public FileProvider getFileProvider() {
        return fileProvider;
    }

    @NonNull
    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    @NonNull
    public EventTracker getEventTracker() {
        return eventTracker;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Cleanup and the duration log run before destroyed is set, so isDestroyed() stays false while
     * components are releasing.
     */
    @Override
    public void release() {
        if (readerConfig.isRecordProgress()) {
            readerConfig.setLastPosition(readerConfig.getLastPosition());
        }

        // resourceLoader is released here even though attachAll never attached it.
        ReaderCleaner.releaseAll(readerConfig, indexProvider, bookInfoProvider, dataProvider, textProvider, styleProvider, layoutProvider, catalogProvider, eventTracker,
                renderer, themeProvider, fileProvider, resourceLoader);
        ReaderTracker.logDuration("reader_sdk_stay", startTime);
        destroyed = true;
    }

    /**
     * indexProvider, dataProvider, bookInfoProvider and readerDependency are required. Every other
     * unset component gets a default implementation in build().
     */
    public static class Builder {
        private final Context context;
        private ReaderConfig readerConfig;
        private IndexProvider indexProvider;
        private DataPresenter bookInfoProvider;
        private DataProvider dataProvider;
        private TextProvider textProvider;
        private Renderer renderer;
        private StyleProvider styleProvider;
        private LayoutProvider layoutProvider;
        private CatalogProvider catalogProvider;
        private List<Plugin> plugins = new ArrayList<>();
        private List<Plugin> headPlugins = new ArrayList<>();
        private List<Plugin> tailPlugins = new ArrayList<>();
        private ResourceLoader resourceLoader;
        private EventTracker eventTracker;
        private ThemeProvider themeProvider;
        private FileProvider fileProvider;
        private ReaderDependency readerDependency;
        private Interceptor interceptor;

        /**
         * context must be non-null because it is handed to DefaultReaderConfig when no config is
         * set.
         */
        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setReaderConfig(ReaderConfig readerConfig) {
            this.readerConfig = readerConfig;
            return this;
        }

        public Builder setIndexProvider(IndexProvider indexProvider) {
            this.indexProvider = indexProvider;
            return this;
        }

        public Builder setRenderer(Renderer renderer) {
            this.renderer = renderer;
            return this;
        }

        public Builder setBookInfoProvider(DataPresenter bookInfoProvider) {
            this.bookInfoProvider = bookInfoProvider;
            return this;
        }

        public Builder setDataProvider(DataProvider dataProvider) {
            this.dataProvider = dataProvider;
            return this;
        }

        public Builder setTextProvider(TextProvider textProvider) {
            this.textProvider = textProvider;
            return this;
        }

        public Builder setLayoutProvider(LayoutProvider layoutProvider) {
            this.layoutProvider = layoutProvider;
            return this;
        }

        public Builder setCatalogProvider(CatalogProvider catalogProvider) {
            this.catalogProvider = catalogProvider;
            return this;
        }

        /**
         * These plugins go to the tail list, which build() reverses. For example, addPlugins(a, b)
         * then addPlugins(c) gives the order c, b, a after the head plugins.
         */
        public Builder addPlugins(Plugin... plugins) {
            Collections.addAll(tailPlugins, plugins);
            return this;
        }

        public Builder setEventTracker(EventTracker eventTracker) {
            this.eventTracker = eventTracker;
            return this;
        }

        public Builder setFileProvider(FileProvider fileProvider) {
            this.fileProvider = fileProvider;
            return this;
        }

        public Builder setReaderDependency(ReaderDependency readerDependency) {
            this.readerDependency = readerDependency;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * The required-field checks run before any defaults, in this order: index, data, book
         * info, dependency. The first one missing throws a RuntimeException naming it.
         */
        public ReaderClient build() {
            if (indexProvider == null) {
                throw new RuntimeException("indexProvider cannot be null");
            }

            if (dataProvider == null) {
                throw new RuntimeException("dataProvider cannot be null");
            }

            if (bookInfoProvider == null) {
                throw new RuntimeException("bookInfoProvider cannot be null");
            }

            if (readerDependency == null) {
                throw new RuntimeException("ReaderDependency cannot be null.");
            }

            if (readerConfig == null) {
                readerConfig = new DefaultReaderConfig(context);
            }

            if (styleProvider == null) {
                styleProvider = new DefaultStyleProvider();
            }

            if (textProvider == null) {
                textProvider = new DefaultTextProvider();
            }

            if (layoutProvider == null) {
                layoutProvider = new DefaultLayoutProvider();
            }

            if (resourceLoader == null) {
                resourceLoader = new DefaultResourceLoader();
            }

            if (catalogProvider == null) {
                catalogProvider = new DefaultCatalogProvider();
            }

            if (eventTracker == null) {
                eventTracker = new DefaultEventTracker();
            }

            if (renderer == null) {
                renderer = new DefaultRenderer();
            }

            if (themeProvider == null) {
                themeProvider = new DefaultThemeProvider();
            }

            if (fileProvider == null) {
                fileProvider = new DefaultFileProvider();
            }

            // The tail list is reversed in place, so calling build() a second time flips the
            // plugin order back.
            Collections.reverse(tailPlugins);

            plugins = new ArrayList<>(headPlugins);
            plugins.addAll(tailPlugins);

            return new ReaderClient(this);
        }
    }
}
