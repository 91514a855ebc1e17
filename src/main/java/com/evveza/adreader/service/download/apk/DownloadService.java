/*
 * Runs APK downloads in the background, keeping one DownloadTask per URL in a shared list. New
 * downloads arrive through the static start methods as a service intent with state add. Pause,
 * continue and cancel arrive as broadcasts from notification taps and dismissals, and both routes
 * meet in handleCommand, which finds the task by URL. Task callbacks update the task's
 * notification, forward progress to a static listener, drop finished, failed or cancelled tasks,
 * and launch the package installer on completion. On creation the service registers its receiver,
 * recreates its notification channel and restarts tasks read from a saved preference.
 */
package com.evveza.adreader.service.download.apk;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    /**
     * This broadcast action is shared by the receiver's filter and every notification
     * PendingIntent, so notification commands come back to this service.
     */
    private static final String ACTION = "com.evveza.adreader.DownloadService.Receiver";

    private DownloadReceiver receiver;

    private static final String DATA_KEY = "DownloadApkServiceData";

    /**
     * Only changed inside the synchronized add, remove and command methods, because task callbacks
     * can run on the download thread.
     */
    private List<DownloadTask> tasks;

    private synchronized void addTask(DownloadTask downloadTask) {
        tasks.add(downloadTask);
        refresh();
    }

    /**
     * Creates a task and its notification, both keyed by the URL; the notification id is the URL's
     * hashCode, so a second task for the same URL replaces the first one's notification. A paused
     * start only sets the pause flag, and no download runs until a later resume.
     */
    private void startTask(String url, String title, int mProgress, boolean paused) {
        DownloadTask downloadTask = new DownloadTask(url, title, taskListener, mProgress);
        DownloadNotification notification = new DownloadNotification(getApplicationContext(), url, url.hashCode(), channelId, channelName, ACTION);
        downloadTask.setNotification(notification);
        addTask(downloadTask);
        if (!paused) {
            downloadTask.start();
        } else {
            downloadTask.pause();
        }
    }

    /**
     * The url must be non-null because it is dereferenced in the lookup. The title only matters
     * for add; other commands use the stored task's title, since notification broadcasts carry
     * none.
     */
    private synchronized void handleCommand(String url, String title, String state) {

        DownloadTask task = null;
        boolean isNewTask = true;
        for (DownloadTask downloadTask : tasks) {
            if (url.equals(downloadTask.getUrl())) {
                task = downloadTask;
                isNewTask = false;
                break;
            }
        }

        if ("add".equals(state)) {

            // For a known URL, resume restarts only an idle task, so adding a download that is
            // already running leaves it as it is.
            if (!isNewTask) {
                task.resume();
            } else {
                startTask(url, title, 0, false);
            }
            showToast(title + "开始下载");
            refresh();
        } else {

            // A command for a URL with no task is dropped, for example a tap after the task was
            // removed.
            if (task == null) {
                return;
            }

            // The complete state matches none of these branches, so tapping a finished
            // notification does nothing here.
            if ("paused".equals(state)) {
                task.getNotification().update(this, (NotificationManager) getSystemService(NOTIFICATION_SERVICE), task.getTitle(), 30, true);
                task.pause();
            } else if ("continue".equals(state)) {
                task.resume();
                task.getNotification().update(this, (NotificationManager) getSystemService(NOTIFICATION_SERVICE), task.getTitle(), 30, false);
            } else if ("cancel".equals(state)) {
                task.cancel();
            }
        }
    }

    /**
     * These callbacks come partly from the thread that calls start and partly from the background
     * download thread, so they reach the list only through synchronized methods.
     */
    private final DownloadTask.Listener taskListener = new DownloadTask.Listener() {

        @Override
        public void onPaused(DownloadTask downloadTask, int progress) {
            DownloadNotification notification = downloadTask.getNotification();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notification.update(DownloadService.this, notificationManager, downloadTask.getTitle(),
                    progress, true);
            refresh();
        }

        @Override
        public void onError(DownloadTask downloadTask) {
            // An error ends the task by removing it. A later add for the URL then creates a fresh
            // task, which resumes from the partial file because the file name is derived from the
            // URL.
            showToast("下载发生错误");
            removeTask(downloadTask);
        }

        @Override
        public void onCancelled(DownloadTask downloadTask) {
            removeTask(downloadTask);
            DownloadNotification notification = downloadTask.getNotification();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notification.cancel(notificationManager);
        }

        @Override
        public void onNetworkError(DownloadTask downloadTask) {
            // This only informs the user; the task stays listed because DownloadTask schedules its
            // own retry.
            showToast("下载失败，请检测网络！");
        }

        @Override
        public void onProgress(DownloadTask downloadTask, int progress) {
            DownloadNotification notification = downloadTask.getNotification();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notification.update(DownloadService.this, notificationManager, downloadTask.getTitle(),
                    progress, false);
            refresh();
            notifyProgress(downloadTask, progress);
        }

        @Override
        public void onComplete(DownloadTask downloadTask, String fileName) {

            // The installer is launched from the saved path before the notification is cleared and
            // the task is dropped.
            installApk(fileName);
            DownloadNotification notification = downloadTask.getNotification();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notification.cancel(notificationManager);
            removeTask(downloadTask);
        }
    };

    /**
     * 安装下载的文件
     * @param fileName 下载文件的路径
     */
    private void installApk(String fileName) {

        chmodFile(fileName);
        //update apk
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the activity is started from a Service context, which has no task of
        // its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //detect android system edition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, exposing a file URI to another app throws. A FileProvider content
            // URI with a read grant is used instead, and its authority must match the provider
            // declared as package name plus .fileprovider.
            File apkFile = new File(fileName);
            Uri apkUri = FileProvider.getUriForFile(this, AppHelper.getPackageName2() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(fileName)),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Shape of each saved entry, filled from the preference string through a Gson TypeToken; field
     * names must match the stored keys.
     */
    private class ApkTaskData {
        public String url;
        public String title;
        public int progress;
        public boolean paused;
    }

    private void restoreTasks() {
        String dataPref = AppHelper.getStringPref(DATA_KEY, "");
        List<ApkTaskData> data = AppHelper.fromJsonWithDate(dataPref, new TypeToken<List<ApkTaskData>>() {
        }.getType());
        // A null result means there is nothing to restore; otherwise each entry restarts with its
        // saved progress and pause flag.
        if (data == null) {
            return;
        }
        for (ApkTaskData taskData : data) {
            startTask(taskData.url, taskData.title, taskData.progress, taskData.paused);
        }
    }

    private synchronized void refresh() {
    }

    private synchronized void removeTask(DownloadTask downloadTask) {
        try {
            tasks.remove(downloadTask);
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final String channelId = "com.evveza.adreader.downloadapk1";
    private final String channelName = "com.evveza.adreader.downloadapk";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tasks = new ArrayList<>();
        receiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        registerReceiver(receiver, intentFilter);

        // Channel sound and vibration cannot be changed once the channel exists, so it is deleted
        // and recreated to make the silent, badge-free settings take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(false);
            notificationChannel.setBypassDnd(false);
            notificationChannel.setSound(Uri.EMPTY,null);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).getNotificationChannels();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).deleteNotificationChannel(channelId);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        }

        // Runs after the receiver and channel exist, because restored tasks post notifications at
        // start and rely on broadcasts for commands.
        restoreTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The intent is null when the system restarts the sticky service, and then only the
        // restore in onCreate applies. Only add is handled here; every other command comes through
        // the receiver.
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            String state = intent.getStringExtra("state");

            if ("add".equals(state)) {
                handleCommand(url, title, state);
            }
        }

        return START_STICKY;
    }

    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String state = intent.getStringExtra("state");
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            final String action = intent.getAction();
            // Add is excluded so that new downloads enter only through onStartCommand.
            if (ACTION.equals(action) && !"add".equals(state)) {
                handleCommand(url, title, state);
            }
        }

    }

    /**
     * 开启Service下载
     */
    public static void start(Context context, String url, String title) {

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("state", "add");
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ProgressListener {

        /**
         * 通知进度
         *
         * @param url      下载地址
         * @param progress 进度
         */
        void notifyProgress(String url, float progress);
    }

    private static ProgressListener progressListener;

    /**
     * 开启Service下载
     */
    public static void start(Context context, String url, String title, ProgressListener listener) {

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("state", "add");
        // The listener is static, so the latest caller replaces any earlier listener for all
        // downloads.
        progressListener = listener;
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setProgressListener(ProgressListener l) {
        progressListener = l;
    }

    private void chmodFile(String fileName) {
        try {
            Runtime.getRuntime().exec("chmod 777 " + fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showToast(String msg) {
        try {
            ToastHelper.showToast(this, msg, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the service with no extras, and only when saved task data exists. onStartCommand then
     * does nothing; the saved tasks are restored by onCreate if the service was not already
     * running.
     */
    public static void startIfPending(Activity activity) {
        String dataString = AppHelper.getStringPref(DATA_KEY, "");
        if (dataString != null && dataString.length() > 0) {
            final Intent intent = new Intent(activity, DownloadService.class);
            try {
                activity.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Progress arrives as an int percent and is widened to float for the listener.
     */
    private void notifyProgress(DownloadTask downloadTask, float progress) {
        if (progressListener != null) {
            String url = downloadTask.getUrl();
            progressListener.notifyProgress(url, progress);
        }
    }
}
