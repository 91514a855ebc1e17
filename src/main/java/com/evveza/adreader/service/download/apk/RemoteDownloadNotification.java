/*
 * Shows one download as a notification built from a custom RemoteViews layout with an icon, a
 * title, a progress bar and a state button. The constructor clears any notification under the same
 * id, prepares the builder, then the views. The button gets a tap broadcast and the notification a
 * delete broadcast carrying cancel. update clamps progress, recolors the title, swaps the button
 * image, sets the command the next tap should send and reposts under the same id. If any setup
 * step fails, the object stays not ready and update does nothing.
 */
package com.evveza.adreader.service.download.apk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.evveza.adreader.R;

public class RemoteDownloadNotification {

    private int notificationId;

    private NotificationCompat.Builder builder;

    private RemoteViews remoteViews;

    private Intent intent;

    /**
     * True only when both the builder and the views were set up; it guards update against unset
     * fields.
     */
    private boolean ready = false;

    public RemoteDownloadNotification(Context context, String url, int notificationId, String channelId, String channelName, String action) {

        this.notificationId = notificationId;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        cancel(notificationManager);
        if (!initBuilder(context, channelId, channelName)) {
            return;
        }
        // The views are set up after the builder because this step attaches the delete intent to
        // it.
        if (!initRemoteViews(context, action, url)) {
            return;
        }
        this.ready = true;
        // Attached once; later updates change this same RemoteViews object and rebuild the
        // notification from it.
        builder.setCustomContentView(remoteViews);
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
            builder.setDefaults(0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean initRemoteViews(Context context, String action, String url) {
        try {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.apk_download_remoteviews_layout);
            remoteViews.setImageViewResource(R.id.apk_download_remoteviews_icon,
                    R.drawable.apk_download_remoteviews_icon);
            remoteViews.setProgressBar(R.id.apk_download_remoteviews_notification_progress,100, 0, false);
            intent = new Intent(action);
            intent.putExtra("url", url);
            // The first tap intent has no state extra until an update sets one.
            PendingIntent pending = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.apk_download_remoteviews_state, pending);

            Intent cancelIntent = new Intent(action);
            cancelIntent.putExtra("url", url);
            cancelIntent.putExtra("state", "cancel");
            // Offset by 80 from the tap intent's request code so the two same-action broadcasts
            // remain separate PendingIntents.
            PendingIntent cancelPending = PendingIntent.getBroadcast(context, this.notificationId + 80, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setDeleteIntent(cancelPending);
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
        // Values past either end are clamped, e.g. 120 shows as 100 and -3 as 0.
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        try {

            // While running, the title gets one color and the button the pause image, which is
            // replaced by the complete image at 100. While paused, the title gets another color
            // and the button the start image.
            if (!paused) {
                remoteViews.setTextColor(R.id.apk_download_remoteviews_title, Color.parseColor("#69f0ae"));
                remoteViews.setImageViewResource(R.id.apk_download_remoteviews_state,
                        R.drawable.apk_download_remoteviews_pause);
                if (progress == 100) {
                    remoteViews.setTextViewText(R.id.tv_title, title + "下载完成");
                    remoteViews.setImageViewResource(R.id.apk_download_remoteviews_state,
                            R.drawable.apk_download_remoteviews_complete);
                    intent.putExtra("state", "complete");
                } else {
                    remoteViews.setTextViewText(R.id.apk_download_remoteviews_title, title + "下载中...");
                    // The state extra is the command the next tap sends: pause while running,
                    // continue while paused.
                    intent.putExtra("state", "paused");
                }
            } else {
                remoteViews.setTextColor(R.id.apk_download_remoteviews_title, Color.parseColor("#ff9100"));
                remoteViews.setImageViewResource(R.id.apk_download_remoteviews_state,
                        R.drawable.apk_download_remoteviews_start);
                remoteViews.setTextViewText(R.id.apk_download_remoteviews_title, title + "下载暂停");
                intent.putExtra("state", "continue");
            }

            remoteViews.setProgressBar(R.id.apk_download_remoteviews_notification_progress,
                    100, progress, false);
            // FLAG_UPDATE_CURRENT with the same request code refreshes the existing
            // PendingIntent's extras, and the button is rebound to it before the notification is
            // rebuilt.
            PendingIntent pending = PendingIntent.getBroadcast(context, this.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.apk_download_remoteviews_state, pending);
            Notification notification = builder.build();
            notificationManager.notify(this.notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
