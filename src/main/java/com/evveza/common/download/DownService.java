/*
 * Runs APK downloads as a started Android service. A caller passes a URL, title and positive id to
 * invoke, which starts the service and can register a listener under that id. onStartCommand drops
 * empty URLs, non-positive ids and repeats, then starts the transfer through DownloadUtil. It also
 * creates a channel for that id and posts a progress notification whose cancel button broadcasts
 * back to MyBroadcastReceiver. Progress and result callbacks update the notification, forward
 * events to the listener and, on success, hand the file to the system installer. The
 * downloadingApk id list and downloadingUrl hold the in-progress state checked before each new
 * start.
 */
package com.evveza.common.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.evveza.common.R;
import com.evveza.common.YYHandler;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DownService extends Service {
    private static final String TAG = "DownService";
    /**
     * Comma-separated ids of downloads in progress, each appended as ",id", so ids 7 and 12 read
     * ",7,12".
     */
    String downloadingApk = "";
    /**
     * Display name given to every per-download channel created in onStartCommand.
     */
    String notificationName = "channelName";
    /**
     * Intent extra keys written by invoke and read back in onStartCommand.
     */
    static String URL = "URL";
    static String TITLE = "TITLE";
    static String ADID = "ADID";
    /**
     * Broadcast action fired by the notification's cancel button, and the only action
     * MyBroadcastReceiver acts on.
     */
    private static final String ACTION_BUTTON = "intent_action";
    private NotificationManager notificationManager;
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * URL of the latest started download, cleared on success, failure or cancel;
     * checkIsDownloading also matches against it.
     */
    private String downloadingUrl = "";

    /**
     * The id serves as notification id, channel id, listener key and request tag, so a cancel
     * broadcast carrying the id can find the running call.
     */
    private void downFile(final Context context, final String url, final String title, int adid) {

        // Recorded before the request starts so a repeated start for the same id is caught by
        // checkIsDownloading.
        downloadingApk = downloadingApk + "," + adid;
        downloadingUrl = url;

        // Naming the file by the URL's md5 means the same URL always writes to the same file name
        // in the downloads folder.
        String fileName = YYUtils.md5(url) + ".apk";
        File cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // With no external files directory, it returns before any listener event or request.
        if (cacheDir == null) {
            return;
        }
        if (listenerMap.get(adid) != null) Objects.requireNonNull(listenerMap.get(adid)).onStartDownload();
        DownloadUtil.getInstance().download(url, cacheDir.getAbsolutePath(), fileName,adid+"", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Drops the progress notification and the id before telling the listener and
                // launching the installer.
                if (notificationManager != null) notificationManager.cancel(adid);
                removeDownloading(adid);
                if (listenerMap.get(adid) != null) {
                    Objects.requireNonNull(listenerMap.get(adid)).onCompleted();
                    Objects.requireNonNull(listenerMap.get(adid)).onStartInstall();
                }
                installApk(context, file);

                downloadingUrl = "";
            }

            @Override
            public void onDownloading(int progress, int currentLength, int totLength) {
                if (listenerMap.get(adid) != null) Objects.requireNonNull(listenerMap.get(adid)).onProgress(progress);
                // Runs once per 2048-byte chunk read, so the notification is rebuilt often; an
                // empty title falls back to the app name.
                String t = TextUtils.isEmpty(title) ? Util.getAppName(context) : title;
                setNotification(context, adid, t, currentLength, totLength, progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // Every failure reaches the listener with code 0, whatever the exception was.
                if (listenerMap.get(adid) != null)
                    Objects.requireNonNull(listenerMap.get(adid)).onError(0, "download fail");
                if (notificationManager != null) notificationManager.cancel(adid);
                removeDownloading(adid);
                downloadingUrl = "";
            }
        });

    }

    // Removes one ",adid" entry from the comma-separated list of downloading ids
    private void removeDownloading(int adid) {
        // Padding with commas on both sides makes the last id matchable and stops id 1 matching
        // inside 12: ",7,12" with id 7 becomes ",7,12," then ",12," then ",12" after trimming the
        // added comma.
        String padded = (downloadingApk + ",").replace("," + adid + ",", ",");
        downloadingApk = padded.substring(0, padded.length() - 1);
    }

    /**
     * From Android N on, the file is shared through a content URI from the app's FileProvider,
     * whose authority is the package name plus ".fileprovider", with a read grant. Older versions
     * use a plain file URI. Any failure, such as a missing provider, is printed and swallowed.
     */
    public static void installApk(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // Needed because the caller may be a service or other non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the five-argument form, but no listener is registered.
     */
    public static void invoke(Context context, String downUrl, String title, int adid) {
        invoke(context, downUrl, title, adid, null);
    }

    /**
     * The listener goes into the static map under this id and replaces any earlier one for the
     * same id.
     */
    public static void invoke(Context context, String downUrl, String title, int adid, DownloadListener downloadListener) {
        Intent intent = new Intent(context, DownService.class);
        intent.putExtra(URL, downUrl);
        intent.putExtra(TITLE, title);
        intent.putExtra(ADID, adid);
        context.startService(intent);
        if (downloadListener != null) {
            listenerMap.put(adid, downloadListener);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Splitting ",7,12" gives "", "7", "12"; the empty first entry never equals a positive id. A
     * matching URL also counts as downloading, even under a different id.
     */
    public boolean checkIsDownloading(String downloadingApk, int adid, String url) {
        String[] downs = downloadingApk.split(",");
        if (downs.length > 0) {
            for (String item : downs) {
                if (item.equals(adid + "")) {
                    return true;
                }
            }
        }
        if (!TextUtils.isEmpty(downloadingUrl) && downloadingUrl.equals(url)) {
            return true;
        }
        return false;
    }

    /**
     * Runs on every accepted start and registers a new receiver for cancel broadcasts each time.
     */
    public void initButtonReceiver() {
        try {
            myBroadcastReceiver = new MyBroadcastReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_BUTTON);
            registerReceiver(myBroadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so that listeners registered through the static invoke reach the running service
     * instance.
     */
    private static final Map<Integer, DownloadListener> listenerMap = new HashMap<>();

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(ACTION_BUTTON)) {
                try {
                    // ButtonId carries the download id put there in setNotification; 0 means the
                    // extra was missing. Cancelling by that id as a string matches the tag given
                    // in downFile.
                    int btnId = intent.getIntExtra("ButtonId", 0);
                    DownloadUtil.getInstance().cancel("" + btnId);
                    // Removing the notification and clearing the URL are posted 100 ms later on
                    // the shared handler instead of running in this callback.
                    YYHandler.getInstance().weakHandler.postDelayed(() -> {
                        if (btnId > 0 && notificationManager != null) {
                            notificationManager.cancel(btnId);
                        }
                        downloadingUrl = "";
                    },100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only the receiver last stored in the field.
        if (myBroadcastReceiver != null) unregisterReceiver(myBroadcastReceiver);
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, and then nothing is
        // started.
        if (intent != null) {
            String url = intent.getStringExtra(URL);
            String title = intent.getStringExtra(TITLE);
            int adid = intent.getIntExtra(ADID, 0);
            if (TextUtils.isEmpty(url) || adid <= 0) {
                return super.onStartCommand(intent, flags, startId);
            }
            if (checkIsDownloading(downloadingApk, adid, url)) {
                YYToast.showToast(DownService.this, "正在下载中...", Toast.LENGTH_SHORT, true);
                return super.onStartCommand(intent, flags, startId);
            }
            // Runs before notificationManager is assigned on a first start, which the null checks
            // in the download callbacks allow for.
            downFile(DownService.this, url, title, adid);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // One channel per download, whose id is the id's string form, the same id
                // setNotification gives its builder.
                NotificationChannel channel = new NotificationChannel("" + adid, notificationName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setSound(null, null);
                channel.setVibrationPattern(null);
                notificationManager.createNotificationChannel(channel);
            }

            setNotification(DownService.this, adid, title, 0, 0, 0);

            initButtonReceiver();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds a complete notification on every call; notifying with the same id replaces the
     * earlier one, and setOnlyAlertOnce keeps the updates silent.
     */
    public void setNotification(final Context context, final int adid, final String title, int currentLength, int totLength, int progress) {
        try {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(DownService.this, adid + "");
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_nofity_view);
            remoteViews.setTextViewText(R.id.tv_download_title, title);
            // Sizes are whole megabytes as truncated by DownloadUtil, e.g. 5.7 MB shows as 5M.
            remoteViews.setTextViewText(R.id.tv_download_progress, currentLength + "M/" + totLength + "M");
            remoteViews.setTextViewText(R.id.tv_download_state, "正在下载");
            remoteViews.setProgressBar(R.id.down_loading_progress_bar, 100, progress, false);

            mBuilder.setOngoing(false);
            mBuilder.setSmallIcon(R.mipmap.logo_300);
            mBuilder.setContentTitle("");
            mBuilder.setContentText("");
            mBuilder.setAutoCancel(true);
            mBuilder.setOnlyAlertOnce(true);

            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            mBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            // This later call overrides the setOngoing(false) above, so the notification stays
            // ongoing.
            mBuilder.setOngoing(true);

            final Intent clickIntent = new Intent(ACTION_BUTTON);
            clickIntent.putExtra("ButtonId", adid);
            // Using the id as request code gives each download its own PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes its ButtonId extra.
            PendingIntent intent_paused = PendingIntent.getBroadcast(context, adid, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tv_download_cancel, intent_paused);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setChannelId(adid + "");
            }

            mBuilder.setCustomContentView(remoteViews);

            final Notification notification = mBuilder.build();
            if (notificationManager != null) notificationManager.notify(adid, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
