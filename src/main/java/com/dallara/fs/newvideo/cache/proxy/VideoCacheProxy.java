/*
 * Keeps one process-wide cache of ad videos in the fs_video folder under the app cache directory.
 * isCached and getPlayUrl look for the file named from the URL's hash. preload downloads missing
 * videos on a single background thread and renames each to that name only after a full copy.
 */
package com.dallara.fs.newvideo.cache.proxy;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps ad videos in the app's cache folder so the player can start from a local file. A video
 * is written to a temporary file and renamed once complete.
 */
public class VideoCacheProxy {
    private static VideoCacheProxy instance;
    private final File dir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private VideoCacheProxy(Context context) {
        dir = new File(context.getCacheDir(), "fs_video");
    }

    /**
     * Only the first caller's context is kept, reduced to the application context when there is
     * one; later calls return the same instance.
     */
    public static synchronized VideoCacheProxy get(Context context) {
        if (instance == null) {
            instance = new VideoCacheProxy(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * The name is the hex of String.hashCode plus .mp4; for example, a hash of 255 gives ff.mp4
     * and a hash of -1 gives ffffffff.mp4. The url must not be null.
     */
    public File getCacheFile(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    public boolean isCached(String url) {
        return url != null && getCacheFile(url).exists();
    }

    /** The local file when the video is cached, else the network address. */
    public String getPlayUrl(String url) {
        // A null url counts as not cached and comes back as null.
        return isCached(url) ? getCacheFile(url).getAbsolutePath() : url;
    }

    /** Downloads the video in the background unless it is cached already. */
    public void preload(final String url) {
        if (url == null || url.isEmpty() || isCached(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(dir, Integer.toHexString(url.hashCode()) + ".tmp");
                try {
                    // The folder is created on each run because it may not exist yet.
                    dir.mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    OutputStream out;
                    try {
                        out = new FileOutputStream(tmp);
                    } catch (Exception ex) {
                        // Closes what is already open before rethrowing, so the outer catch can
                        // delete the temp file.
                        in.close();
                        conn.disconnect();
                        throw ex;
                    }
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                        in.close();
                        conn.disconnect();
                    }
                    // This line is reached only after the whole stream was copied and closed, so a
                    // .mp4 name never points at a partial download.
                    tmp.renameTo(getCacheFile(url));
                } catch (Exception e) {
                    // Any failure, including an HTTP error status, drops the partial temp file,
                    // and getPlayUrl keeps returning the network address.
                    tmp.delete();
                }
            }
        });
    }
}
