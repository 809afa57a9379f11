/*
 * Downloads a URL with a shared OkHttp client and saves it as dir/fileName. The body is streamed
 * into a ".tmp" file next to the target, which is renamed only after the whole stream is written,
 * so the target never holds a partial file. All listener calls happen on the OkHttp callback
 * thread, except for an invalid URL, which is reported synchronously on the caller's thread.
 */
package com.jalbedor.sm_fl.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载视频到 dir/fileName：先写临时文件，完整下载后再改名，回调在下载线程
 */
public class DownloadVideoUtil {
    static OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).build();

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public static void download(String url, String dir, String fileName, OnDownloadListener listener) {
        Request request;
        try {
            // OkHttp rejects a malformed URL while the request is being built, so that failure is
            // reported before any network call.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(dir, fileName);
                File temp = new File(dir, fileName + ".tmp");
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body is turned into an IOException, so it
                    // follows the same cleanup path as read errors.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("http " + response.code());
                    }
                    File folder = new File(dir);
                    if (!folder.exists() && !folder.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // contentLength is -1 when the server sends no length. In that case no
                    // progress is reported, but the download continues.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            if (total > 0) {
                                // Progress is a whole percentage computed in long arithmetic: for
                                // example, 50,000 of 200,000 bytes gives 25.
                                listener.onDownloading((int) (done * 100 / total));
                            }
                        }
                    }
                    // This reads as (the target exists and cannot be deleted) or (the rename
                    // fails). An existing target is removed first because renameTo may not
                    // overwrite it.
                    if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                        throw new IOException("cannot save " + target);
                    }
                    listener.onDownloadSuccess(target);
                } catch (Exception e) {
                    // Any failure removes the partial temp file, so a retry starts clean. An
                    // existing target stays as it was unless it had already been deleted above.
                    temp.delete();
                    listener.onDownloadFailed(e);
                }
            }
        });
    }
}
