/*
 * Wraps NotificationManager to post notifications, chiefly progress notifications, through a
 * channel and a channel group that must be set up first. Callers first run initChannel, which
 * records the channel and group ids and, on Android O and later, registers the group and a channel
 * built from ChannelConfig. They then run showProgressNotification, where buildNotification makes
 * a fresh NotificationCompat.Builder from those ids and showNotification posts it. The builder,
 * ids, config and last posted notification are instance state shared between these calls, so one
 * instance serves one channel at a time. ChannelConfig is a chainable holder of channel settings
 * that turns them into a NotificationChannel.
 */
package com.evveza.adreader.service.ad.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {

    private Context context;

    /**
     * Obtained once in the constructor and used for every create, notify and cancel call.
     */
    private NotificationManager notificationManager;

    /**
     * Replaced on each buildNotification call and read by showNotification and by the progress
     * setter, so showNotification needs buildNotification to have run first.
     */
    private NotificationCompat.Builder builder;

    private NotificationChannel channel;

    /**
     * Either supplied by the caller or null until createChannel fills in defaults. Once set it is
     * reused, and each call only overwrites its group and channel id.
     */
    private ChannelConfig channelConfig;

    // 渠道分组id
    private String groupId;

    /**
     * Id and notification of the most recent post, both recorded by showNotification.
     */
    private int notificationId;

    /**
     * Set by initChannel and passed to every new builder, so initChannel must run before any
     * notification is built.
     */
    private String channelId;

    private Notification notification;

    public NotificationUtils(Context context) {
        this(context, null);
    }

    public NotificationUtils(Context context, ChannelConfig channelConfig) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.channelConfig = channelConfig;
    }

    /**
     * Starts from a new builder each time, so nothing from an earlier notification carries over. A
     * largeIcon of -1 means no large icon, and auto-cancel makes a tap dismiss the notification.
     */
    private void buildNotification(PendingIntent contentIntent,
                                   int largeIcon,
                                   int smallIcon,
                                   String contentTitle,
                                   String contentText,
                                   String contentInfo,
                                   String contentSubText,
                                   int priority,
                                   boolean enableSound,
                                   boolean enableVibrate,
                                   boolean enableLight) {
        builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentInfo(contentInfo);
        builder.setSubText(contentSubText);
        builder.setSmallIcon(smallIcon);
        builder.setGroup(groupId);
        builder.setChannelId(channelId);
        if (largeIcon != -1) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(priority);

        // 默认提醒：声音 | 震动 | 呼吸灯
        int defaults = enableSound ? NotificationCompat.DEFAULT_SOUND : 0;
        // Each enabled alert ORs its flag into the mask. For example, sound off, vibration on and
        // lights off leaves DEFAULT_VIBRATE (2) alone, while all three on gives 1|2|4 = 7.
        if (enableVibrate) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        if (enableLight) {
            defaults |= NotificationCompat.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaults);
    }

    // 设置渠道属性
    private void createChannel(String groupId, String channelId, String channelName) {
        // Without a config, a default-importance channel is built with no badge, no DND bypass,
        // public lockscreen visibility and a green light. The null sound and null pattern leave
        // the platform defaults in place, because build only applies them when they are non-null.
        if (channelConfig == null) {
            // 设置渠道
            ChannelConfig channelConfig = new ChannelConfig(groupId, channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channelConfig.setBypassDnd(false);
            channelConfig.setGroup(groupId);
            channelConfig.setShowBadge(false);
            channelConfig.setSound(null);
            channelConfig.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channelConfig.setLightColor(Color.GREEN);
            channelConfig.setVibrationPattern(null);
            this.channelConfig = channelConfig;
        }
        // The group and the id always follow the arguments, even when the caller supplied the
        // config.
        channelConfig.setGroup(groupId);
        channelConfig.setChannelId(channelId);
        channel = channelConfig.build();
        // Creating a channel whose id already exists keeps most of the settings it was first
        // registered with, so later config changes may not reach an existing channel.
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Posting under an id that is already shown replaces that notification, which is how repeated
     * progress calls update a single entry.
     */
    private void showNotification(int notificationId) {
        this.notificationId = notificationId;
        notification = builder.build();
        notificationManager.notify(this.notificationId, notification);
    }

    /**
     * Works by id alone, independent of the state kept by this instance.
     */
    public void cancelNotification(int notificationId) {
        notificationManager.cancel(notificationId);
    }

    // 创建渠道分组
    public void createChannelGroup(String groupId, String groupName) {
        // Reached from initChannel only on Android O and later, where NotificationChannelGroup
        // exists; it also stores the group id for the builder.
        NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(groupId, groupName);
        this.groupId = groupId;
        notificationManager.createNotificationChannelGroup(notificationChannelGroup);
    }

    /**
     * The ids are stored on every Android version so later builders can use them, but channels
     * exist only from O onward, so older versions skip registration.
     */
    public void initChannel(String channelId, String channelName, String groupId, String groupName) {
        this.channelId = channelId;
        this.groupId = groupId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannelGroup(groupId, groupName);
            createChannel(groupId, channelId, channelName);
        }
    }

    public void showProgressNotification(int id, PendingIntent contentIntent,
                                         int largeIcon,
                                         int smallIcon,
                                         String contentTitle,
                                         String contentText,
                                         String contentInfo,
                                         String contentSubText,
                                         int max, int index) {
        // Uses high priority and vibration only, with no sound and no light.
        buildNotification(contentIntent, largeIcon,
                smallIcon,
                contentTitle,
                contentText,
                contentInfo,
                contentSubText,
                Notification.PRIORITY_HIGH,
                false, true, false);
        // An index at or past max removes the bar. For example, max 100 with index 40 shows 40 of
        // 100, and index 100 shows no bar; the progress is always determinate.
        if (index >= max) {
            builder.setProgress(0, 0, false);
        } else {
            builder.setProgress(max, index, false);
        }
        showNotification(id);
    }

    /**
     * Mutable settings for one channel. Setters return this for chaining, and build makes a new
     * NotificationChannel from the current values on each call.
     */
    public static class ChannelConfig {

        private String groupId;
        private String channelId;
        private boolean bypassDnd = false;
        private int lockscreenVisibility = Notification.VISIBILITY_PUBLIC;
        private boolean showBadge = false;
        private String description;
        private int importance = NotificationManager.IMPORTANCE_DEFAULT;
        /**
         * With soundEnabled true and a null sound, the channel keeps its default sound; with
         * soundEnabled false, build mutes it with Uri.EMPTY.
         */
        private boolean soundEnabled = true;
        private Uri sound;
        private boolean vibrationEnabled = true;
        private long[] vibrationPattern;
        private boolean lightsEnabled = true;
        /**
         * A lightColor of -1 makes build skip setting a colour.
         */
        private int lightColor = Color.WHITE;
        private String channelName;

        public ChannelConfig(String groupId, String channelId, String channelName, int importance) {
            this.groupId = groupId;
            this.channelId = channelId;
            this.importance = importance;
            this.channelName = channelName;
        }

        public NotificationChannel build() {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setShowBadge(showBadge);
            //如果用户没有屏蔽应用和渠道的 DND 权限，可以忽略 DND 干扰。
            notificationChannel.setBypassDnd(bypassDnd);
            //控制锁定屏幕上通知的可见性
            notificationChannel.setLockscreenVisibility(lockscreenVisibility);
            if (!TextUtils.isEmpty(description)) {
                //描述信息
                notificationChannel.setDescription(description);
            }
            if (!TextUtils.isEmpty(groupId)) {
                //设置所属分组
                notificationChannel.setGroup(groupId);
            }
            if (!TextUtils.isEmpty(description)) {
                //描述信息
                notificationChannel.setDescription(description);
            }
            // A set uri is applied with empty AudioAttributes, an enabled sound with no uri
            // changes nothing, and a disabled sound is replaced with Uri.EMPTY.
            if (soundEnabled) {
                if (sound != null) {
                    AudioAttributes.Builder attributes = new AudioAttributes.Builder();
                    notificationChannel.setSound(sound, attributes.build());
                }
            } else {
                notificationChannel.setSound(Uri.EMPTY, null);
            }
            //为渠道启用指示灯
            notificationChannel.enableLights(lightsEnabled);
            //如果设备支持，则设置渠道通知的指示灯。
            if (lightsEnabled && lightColor != -1) {
                notificationChannel.setLightColor(lightColor);
            }
            //启用或禁用振动
            if (vibrationEnabled) {
                notificationChannel.enableVibration(true);
                // A null pattern keeps the default vibration while vibration stays enabled.
                if (vibrationPattern != null) {
                    notificationChannel.setVibrationPattern(vibrationPattern);
                }
            } else {
                notificationChannel.enableVibration(false);
            }
            return notificationChannel;
        }

        public ChannelConfig setBypassDnd(boolean bypassDnd) {
            this.bypassDnd = bypassDnd;
            return this;
        }

        public ChannelConfig setGroup(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public ChannelConfig setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public ChannelConfig setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public ChannelConfig setLightsEnabled(boolean lightsEnabled) {
            this.lightsEnabled = lightsEnabled;
            return this;
        }

        public ChannelConfig setSoundEnabled(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
            return this;
        }

        public ChannelConfig setVibrationEnabled(boolean vibrationEnabled) {
            this.vibrationEnabled = vibrationEnabled;
            return this;
        }

        public ChannelConfig setLightColor(int lightColor) {
            this.lightColor = lightColor;
            return this;
        }

        public ChannelConfig setShowBadge(boolean showBadge) {
            this.showBadge = showBadge;
            return this;
        }

        public ChannelConfig setSound(Uri sound) {
            this.sound = sound;
            return this;
        }

        public ChannelConfig setVibrationPattern(long[] vibrationPattern) {
            this.vibrationPattern = vibrationPattern;
            return this;
        }

        public ChannelConfig setLockscreenVisibility(int lockscreenVisibility) {
            this.lockscreenVisibility = lockscreenVisibility;
            return this;
        }
    }
}
