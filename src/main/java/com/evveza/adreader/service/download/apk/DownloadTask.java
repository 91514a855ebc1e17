/*
 * Downloads one URL into an APK file named from the URL's hash, resuming from whatever is already
 * on disk through an HTTP Range request. start checks storage, marks the task busy and runs
 * download on a background executor. pause and cancel only set flags that the read loop checks,
 * and resume restarts an idle task. Progress, pause, cancellation, errors and completion are
 * reported through the Listener. An exception also schedules another start after 30 seconds.
 */
package com.evveza.adreader.service.download.apk;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {

    /**
     * Resolved once, when the class loads, inside the app-specific external files directory.
     */
    public final static String DOWNLOAD_DIR = EvveZaApplication.getContext()
            .getExternalFilesDir("downloadPath").getAbsolutePath();

    private String url;

    private String title;

    private String fileName;

    private final int notificationId = 1;

    private boolean paused = false;

    private boolean cancelled = false;

    private Listener listener;

    private DownloadNotification notification;

    /**
     * True while no download is running; start and resume refuse to launch a second download while
     * it is false.
     */
    private boolean idle;

    /**
     * The last percent reported; it seeds the first onProgress in start and is the value sent with
     * onPaused from the loop.
     */
    private int progress = 0;

    public DownloadTask(String url, String title, Listener listener, int progress) {

        this.title = title;
        this.url = url;
        // The same URL always maps to the same file, which is what lets a new task resume a
        // partial download.
        this.fileName = this.url.hashCode() + ".apk";
        this.listener = listener;
        this.idle = true;
        this.progress = progress;
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the task, and the delayed retry runs start there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            start();
        }
    };

    private void download() {
        idle = false;
        InputStream is = null;
        RandomAccessFile raf = null;
        int lastWritePosition = 0;
        File file = null;
        try {
            File f = new File(DOWNLOAD_DIR);
            if (!f.exists()) {
                f.mkdir();
            }

            file = new File(DOWNLOAD_DIR, fileName);
            long startLength = 0;
            // An existing file's length becomes the resume offset, e.g. 1,000,000 bytes on disk
            // sends bytes=1000000-.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                startLength = file.length();
            }

            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            Request request = builder.url(url).addHeader("RANGE", "bytes=" + startLength + "-").build();
            Response response = client.newCall(request).execute();
            if (response == null) {
                return;
            }
            // 416 means the requested range starts at or past the end, which is treated as a file
            // that is already complete.
            if (response.code() == 416) {
                listener.onComplete(this, file.getAbsolutePath());
                return;
            }
            if (!response.isSuccessful()) {
                response.body().close();
                listener.onError(this);
                return;
            }
            // The server ignored the range and sent the whole body, so writing restarts at offset
            // 0 and setLength below truncates the old data.
            if (startLength > 0 && response.code() != 206) {
                startLength = 0;
            }

            is = response.body().byteStream();
            // Expected total size, e.g. 1,000,000 bytes on disk plus a 3,000,000-byte body gives
            // 4,000,000.
            long maxLength = startLength + response.body().contentLength();
            raf = new RandomAccessFile(file, "rwd");
            raf.setLength(startLength);
            raf.seek(startLength);

            int len;
            int total = 0;
            byte[] readBuffer = new byte[16 * 1024];
            // Each read asks for at most 14,336 bytes of the 16,384-byte buffer.
            int writeLen = 16 * 1024 - 2 * 1024;
            int lastReadPosition = 0;
            while (true) {
                len = is.read(readBuffer, lastReadPosition, writeLen);
                if (len <= 0) {
                    response.body().close();
                    listener.onComplete(this, file.getAbsolutePath());
                    break;
                }

                // Cancel and pause are only seen after a read returns, and the chunk just read is
                // not written. A paused file keeps its length, which becomes the next Range
                // offset.
                if (cancelled) {
                    listener.onCancelled(this);
                    break;
                }

                if (paused) {
                    listener.onPaused(this, this.progress);
                    break;
                }

                total += len;
                raf.write(readBuffer, lastWritePosition, len);
                // Continuing the example, after 1,000,000 more bytes the percent is 100 *
                // 2,000,000 / 4,000,000 = 50; the long arithmetic avoids int overflow.
                updateProgress((int) (100 * (total + startLength) / maxLength));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // retry after 30 seconds
            handler.sendEmptyMessageDelayed(1, 30 * 1000);
            listener.onNetworkError(this);
        } finally {
            idle = true;
            try {
                if (is != null) {
                    is.close();
                }
                if (raf != null) {
                    raf.close();
                }
                // Only a cancelled download deletes its file; a paused or failed one keeps it for
                // resuming.
                if (cancelled && file != null) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateProgress(int progress) {
        if (listener == null) {
            return;
        }
        // 100 is always reported; otherwise only jumps of more than one point are, e.g. with 10
        // stored, 11 is skipped and 12 is stored and reported. 0 is ignored.
        if (progress != 0) {
            if (progress == 100) {
                listener.onProgress(this, 100);
            } else if (progress - this.progress > 1) {
                this.progress = progress;
                listener.onProgress(this, progress);
            } else if (paused) {
                listener.onPaused(this, progress);
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public DownloadNotification getNotification() {
        return this.notification;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public int getProgress() {
        return progress;
    }

    public void resume() {

        // A running download ignores resume. The flag is cleared before start so the new read loop
        // does not stop at once.
        if (!idle) {
            return;
        }

        paused = false;
        start();
    }

    public void setNotification(DownloadNotification notification) {
        this.notification = notification;
    }

    public synchronized void start() {

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            listener.onError(this);
            return;
        }

        if (!idle) {
            return;
        }

        idle = false;
        // Reports the current percent before the download begins, so a resumed task shows its
        // saved progress at once.
        listener.onProgress(this, progress);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                download();
            }
        });
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public interface Listener {
        void onPaused(DownloadTask downloadTask, int progress);

        void onError(DownloadTask downloadTask);

        void onCancelled(DownloadTask downloadTask);

        void onNetworkError(DownloadTask downloadTask);

        void onProgress(DownloadTask downloadTask, int progress);

        void onComplete(DownloadTask downloadTask, String fileName);
    }
}
