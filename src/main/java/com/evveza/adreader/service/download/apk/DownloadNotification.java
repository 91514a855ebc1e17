/*
 * Builds and refreshes a standard progress notification for one download, identified by an id the
 * caller gives. The constructor clears any notification already posted under that id and prepares
 * the builder. It also attaches a delete intent, so dismissing the notification broadcasts a
 * cancel command. Each update call clamps progress to 0–100, picks the title text, large icon and
 * the command a tap should send, then reposts under the same id. If the builder cannot be made,
 * the object stays not ready and update does nothing.
 */
package com.evveza.adreader.service.download.apk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evveza.adreader.R;

public class DownloadNotification {

    private int notificationId;

    /**
     * The tap intent is reused across updates; its state extra is rewritten each time to the
     * command the next tap should trigger.
     */
    private Intent intent;

    private NotificationCompat.Builder builder;

    /**
     * Set only after the builder exists; while false, update returns at once because builder and
     * intent are unset.
     */
    private boolean ready = false;

    public DownloadNotification(Context context, String url, int notificationId, String channelId, String channelName, String action) {

        this.notificationId = notificationId;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        cancel(notificationManager);
        if (!initBuilder(context, channelId, channelName)) {
            return;
        }
        this.ready = true;
        intent = new Intent(action);
        intent.putExtra("url", url);

        Intent cancelIntent = new Intent(action);
        cancelIntent.putExtra("url", url);
        cancelIntent.putExtra("state", "cancel");
        // The request code is offset by 80 from the tap intent's code. Both broadcasts share an
        // action, so this keeps them distinct PendingIntents, and FLAG_UPDATE_CURRENT on one
        // cannot overwrite the other's extras.
        PendingIntent pending = PendingIntent.getBroadcast(context, this.notificationId + 80, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setDeleteIntent(pending);
    }

    private boolean initBuilder(Context context, String channelId, String channelName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(context, channelId);
            } else {
                builder = new NotificationCompat.Builder(context);
            }
            builder.setSmallIcon(R.mipmap.logo_300);
            builder.setOngoing(false);
            // Requests none of the default sound, vibration or lights, so frequent progress
            // reposts stay silent.
            builder.setDefaults(0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void cancel(NotificationManager notificationManager) {
        try {
            notificationManager.cancel(this.notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(Context context, NotificationManager notificationManager, String title,
                       int progress, boolean paused) {
        if (!ready) {
            return;
        }
        // Out-of-range values are clamped before the 100 check below, e.g. 130 becomes 100 and -5
        // becomes 0.
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        try {

            String stateInfo;
            // The state extra names what a tap does next: pause while running and continue while
            // paused. At 100 it is complete, which the service's command handler matches to no
            // branch.
            if (!paused) {
                if (progress == 100) {
                    stateInfo = title + "下载完成";
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.apk_download_remoteviews_complete_blue));
                    intent.putExtra("state", "complete");
                } else {
                    stateInfo = title + "下载中...";
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.apk_download_remoteviews_pause_blue));
                    intent.putExtra("state", "paused");
                }
            } else {
                stateInfo = title + "下载暂停";
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.apk_download_remoteviews_start_blue));
                intent.putExtra("state", "continue");
            }

            builder.setContentTitle(stateInfo).setContentText("已下载" + progress + "%");
            // The same request code with FLAG_UPDATE_CURRENT replaces the extras of the existing
            // PendingIntent, so a tap always carries the latest state.
            PendingIntent pending = PendingIntent.getBroadcast(context, this.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pending);
            builder.setProgress(100, progress, false);
            Notification notification = builder.build();
            notificationManager.notify(this.notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
