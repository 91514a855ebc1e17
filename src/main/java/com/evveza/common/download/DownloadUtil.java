/*
 * Streams a URL to a file with one shared OkHttpClient, on OkHttp's background threads, and
 * reports progress, success or failure through OnDownloadListener. Each request carries a string
 * tag, so cancel can stop it whether it is running or still queued. Callbacks run on OkHttp's
 * threads, not the main thread.
 */
package com.evveza.common.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public DownloadUtil() {
        // Every download goes through this client, so its dispatcher lists all calls that cancel
        // may need to stop.
        okHttpClient = new OkHttpClient();
    }

    /**
     * Only calls whose request tag equals the given string are cancelled. A cancelled call then
     * ends in onFailure or a read exception, and so in onDownloadFailed.
     */
    public void cancel(String tag) {
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }

    /**
     * @param url
     * @param destFileDir 本地下载保存的文件
     * @param destFileName
     * @param listener 下载监听
     */
    public void download(final String url, final String destFileDir, final String destFileName, final String tag, final OnDownloadListener listener) {
        // The tag is stored on the request so cancel can find this call later.
        Request request = new Request.Builder().url(url).tag(tag).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // For a non-2xx status the body is closed and the status code is reported as a
                // failure.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed(new IOException("Unexpected code " + response.code()));
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                // Creates missing parent directories before the output file is opened.
                File file = new File(destFileDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File apkFile = new File(file, destFileName);

                try {
                    is = response.body().byteStream();
                    // OkHttp reports -1 when the server gives no length.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(apkFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Integer division truncates: 3,500,000 bytes read gives 3 MB.
                        int currentLength = (int)(sum / 1024 / 1024);
                        int totLength = (int)(total / 1024 / 1024);
                        // For example, 1,048,576 of 4,194,304 bytes gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        listener.onDownloading(progress,currentLength,totLength);
                    }
                    // Success is reported only after the stream reaches end-of-file and the output
                    // is flushed.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(apkFile);
                } catch (Exception e) {
                    // Any error while opening or reading the stream or writing the file ends up
                    // here, after which both streams are closed.
                    listener.onDownloadFailed(e);
                } finally {
                    // Close errors are ignored, so they never override the result already
                    // reported.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Progress sizes are whole megabytes and progress is a 0–100 percentage.
     */
    public interface OnDownloadListener {
        /**
         * 下载异常信息
         */
        void onDownloadFailed(Exception exception);

        /**
         * 下载成功之后的文件
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度
         *
         * @param progress (current downloading length / total size) * 100
         * @param currentLength current downloading length (M)
         * @param totLength total size (M)
         */
        void onDownloading(int progress,int currentLength,int totLength);
    }
}
