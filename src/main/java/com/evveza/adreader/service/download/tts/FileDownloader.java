/*
 * Downloads one URL into a file under the app's external files directory, resuming from whatever
 * bytes an earlier attempt left on disk. start checks that external storage is mounted, marks the
 * downloader busy and runs download on a background executor. download sends an HTTP Range request
 * that begins at the current file length, writes the body into the file and reports through
 * Listener. The idle flag keeps runs from overlapping. The paused and cancelled flags are read
 * only between buffer reads. After an exception, a Handler message calls start again 30 seconds
 * later.
 */
package com.evveza.adreader.service.download.tts;

import android.annotation.SuppressLint;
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

public class FileDownloader {

    private final static String downloadDir = EvveZaApplication.getContext().getExternalFilesDir("downloadTTSPath").getAbsolutePath();

    private final int threads = 1;

    private String fileName;

    private String url;

    private boolean paused = false;

    private boolean cancelled = false;

    private Listener listener;

    private int progress = 0;

    private boolean idle;//未在下载


    public FileDownloader(String url, Listener listener, int progress) {
        this.url = url;
        // The file name depends only on the URL's hashCode. Every downloader for the same URL
        // therefore uses the same partial file, which is what lets a later run resume it.
        this.fileName = url.hashCode() +".tar.gz";
        this.listener = listener;
        this.idle = true;
        // The given progress becomes the baseline that notifyProgress compares each new value
        // against.
        this.progress = progress;
    }

    private void download() {
        idle = false;
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        File file = null;
        try {
            long downloadedPos = 0;
            long contentLength = 0;
            File downloadDirFile = new File(downloadDir);
            if (!downloadDirFile.exists()) //保证下载文件夹存在
                downloadDirFile.mkdir();
            file = new File(downloadDir, fileName); //文件路径

            if (!file.exists()) { //如果文件不存在，创建空文件
                file.createNewFile();
            } else {//如果文件存在，获取文件的长度如 1000
                downloadedPos = file.length();
            }
            Response response;
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("RANGE", "bytes=" + downloadedPos + "-")//指定下载的开始位置  如:bytes=1000-
                    .build();
            response = okHttpClient.newCall(request).execute();
            if (response != null) {
                // A 416 answer is taken as a finished file, and completion is reported without
                // reading a body.
                if (response.code() == 416) {
                    listener.onComplete(FileDownloader.this, file.getAbsolutePath());
                    return;
                }
                if (!response.isSuccessful()) {
                    response.body().close();
                    listener.onError(FileDownloader.this);
                    return;
                }
                if (response.code() != 206) {//服务器未按范围返回，从头开始
                    downloadedPos = 0;
                }
                inputStream = response.body().byteStream();
                // The total size is the resume offset plus the bytes still to come. For example,
                // 1000 bytes on disk plus a 4000-byte body gives 5000.
                contentLength += (downloadedPos + response.body().contentLength());
                randomAccessFile = new RandomAccessFile(file, "rwd");
                // Truncating the file to the offset drops any stale tail. When the server ignored
                // the range, the offset is 0 and the file is rewritten from the start.
                randomAccessFile.setLength(downloadedPos);
                randomAccessFile.seek(downloadedPos);//跳过已经下载的字节
                int total = 0;
                int len = 0;
                byte[] b = new byte[1024 * 16];//16k
                // Each read asks for at most 14336 bytes of the 16384-byte buffer.
                while ((len = inputStream.read(b, 0, b.length - 1024 * 2)) > 0) {
                    // Cancel and pause are checked after a chunk is read but before it is written,
                    // so that chunk is dropped. A cancelled file is then deleted in finally, while
                    // a paused file keeps its bytes for the next resume.
                    if(cancelled){
                        listener.onCancel(FileDownloader.this);
                        return;
                    } else if (paused) {
                        listener.onPause(FileDownloader.this, progress);
                        return;
                    }
                    total += len;
                    randomAccessFile.write(b, 0, len);
                    // Progress counts the bytes already on disk plus the bytes written in this
                    // run. For example, (2000 + 1000) * 100 / 5000 = 60. The 100L keeps the
                    // multiplication in long arithmetic.
                    int progress = (int) ((total + downloadedPos) * 100L / contentLength);
                    notifyProgress(progress);
                }
                response.body().close();
                listener.onComplete(FileDownloader.this, file.getAbsolutePath());
            }
        } catch (Exception e) {

            e.printStackTrace();
            //30秒后重新开始下载
            handler.sendEmptyMessageDelayed(1, 30000);
            listener.onError(FileDownloader.this);

        } finally {
            // Resetting idle on every exit path, including pause and cancel, lets resume and the
            // handler's retry begin a new run.
            idle = true;
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (cancelled && file != null){
                    file.delete();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * Forwards a value only when it has risen by more than one point since the last report. For
     * example, 4 after 2 is reported but 3 after 2 is not. 0 is never forwarded and 100 always is.
     * A skipped value while paused goes to onPause instead.
     */
    private void notifyProgress(int progress) {
        if (listener == null) {
            return;
        }

        if (progress == 0) {
            return;
        }

        if (progress == 100) {
            listener.onProgress(this, 100);
        } else {
            if (progress - this.progress > 1) {
                this.progress = progress;
                listener.onProgress(this, progress);
            } else {
                if (paused) {
                    listener.onPause(this, progress);
                }
            }
        }
    }

    public void cancel() {
        cancelled = true;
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
        // resume does nothing while a run is active. Otherwise it clears paused before calling
        // start, because download would stop at the first chunk if the flag were still set.
        if (!idle) {
            return;
        }
        paused = false;
        start();

    }

    /**
     * synchronized makes the idle check and set one step for concurrent callers, so only one
     * download task is queued at a time.
     */
    public synchronized void start() {

        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            listener.onNoStorage(FileDownloader.this);
            return;
        }

        if (!idle) {
            return;
        }
        idle = false;
        // The current progress is reported before the task is queued, so listeners see the
        // starting value straight away.
        listener.onProgress(this, progress);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                download();
            }
        });
    }

    public String getUrl() {
        return url;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this downloader,
     * so the 30-second retry calls start on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        //再次开始下载
        @Override
        public void handleMessage(Message msg) {
            start();
        }
    };

    /**
     * Most callbacks run on the executor thread inside download. onNoStorage and the first
     * onProgress run on whichever thread calls start.
     */
    public interface Listener {
        void onPause(FileDownloader downloader, int prorgess);

        void onCancel(FileDownloader downloader);

        void onComplete(FileDownloader downloader, String filePath);

        void onError(FileDownloader downloader);

        void onProgress(FileDownloader downloader, int progress);

        void onNoStorage(FileDownloader downloader);
    }
}
