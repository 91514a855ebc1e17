/*
 * Runs as a foreground Android service that reads book chapters aloud with a speech synthesizer
 * and keeps an ongoing notification with play, previous, next and close buttons. Chapters come
 * from a NetChapterLoader into chapterLoadListener, which splits the text into sentences in
 * contentList. startSpeaking groups those sentences into batches for the engine, and bdListener
 * advances index as each sentence ends, queues the next batch and finally asks the loader for the
 * next chapter. Commands arrive from notification buttons, headset, Bluetooth and earphone
 * broadcasts, and EventBus SpeechControlEvents. All of them share EvveZaApplication.playState and
 * the CacheManager singleton flags, and listening is allowed only while the VIP flag or a
 * reward-video expiry allows it.
 */
package com.evveza.adreader.service.speech;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.SpeechActivity2;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.bdTts.util.Auth;
import com.evveza.adreader.service.bdTts.util.BdTtsConfig;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.BookShelfEvent;
import com.evveza.adreader.service.event.FlagsEvent;
import com.evveza.adreader.service.event.NameEvent;
import com.evveza.adreader.service.event.PageEvent2;
import com.evveza.adreader.service.event.RefreshEvent;
import com.evveza.adreader.service.event.StringEvent;
import com.evveza.adreader.service.event.TimedEvent;
import com.evveza.adreader.service.event.ToggleEvent;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.read.readPage.paging.ChapterLoader2;
import com.evveza.adreader.ui.read.readPage.paging.ChapterText;
import com.evveza.adreader.ui.read.readPage.paging.ListenTimer;
import com.evveza.adreader.ui.read.readPage.paging.NetChapterLoader;
import com.evveza.adreader.ui.read.readPage.paying.template.UnlockManager;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.CacheManager;
import com.evveza.adreader.util.callback.Callback;
import com.evveza.adreader.util.callback.CallbackManager2;
import com.evveza.common.ClickUtil;
import com.evveza.common.handler.WeakHandler;
import com.evveza.common.util.LanguageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.evveza.adreader.service.event.SpeechControlEvent;

public class SpeechService extends Service {
    /**
     * Intent extra key for the change type; start(Context, int, int, TtsConfigBean) writes the
     * same literal when it launches the service.
     */
    public static final String KEY_TTS_NET_CHANGE_TYPE = "keyTtsNetChangeType";
    /**
     * Set when the listener pauses on purpose, through a button, a headset or a lost permission.
     * While it is true, regaining audio focus does not resume playback.
     */
    public static boolean isClickPauseButton = false;
    /**
     * Reset to 0 when isTtsTimingEffect finds the timer expired and again in onDestroy. It is
     * static, so it outlives a single service instance.
     */
    public static int timingType = 0;
    /**
     * Trimmed title of the chapter last delivered to onChapterLoaded, kept static so code outside
     * the service can show it.
     */
    public static String mCurrentChapterName;
    /**
     * Private broadcast action that every notification button sends and MyBroadcastReceiver
     * listens for. The int extra ButtonId (1 to 4) tells the buttons apart.
     */
    private static final String ACTION_BUTTON = "intent_action";
    /**
     * startSpeaking cuts contentList into batches of this many sentences, and onSpeechFinish
     * queues the next batch each time this many sentences have finished.
     */
    private static final int listMaxSize = 98; // 每批合成的最大句子数
    protected String appId;
    protected String appKey;
    protected String secretKey;
    protected String sn;
    /**
     * Stopped, released and fetched again through initTTs before every prompt or batch, so a
     * reference held across a startSpeaking or speak call may point at a released engine.
     */
    protected SpeechSynthesizer mBDTts;
    RemoteViews mRemoteViews;
    NotificationTarget notificationTarget;
    ListenTimer listenTimer;
    private MyBroadcastReceiver myBroadcastReceiver;
    private int bookId = 0;
    private BookShelfItem mBook;
    private ChapterText mChapter;
    private NetChapterLoader speechNetLoader;
    private TtsConfigBean ttsConfigBean;
    // 动态设置的文本内容
    private List<String> contentList;
    private Notification mNotification;
    /**
     * Batches built by startSpeaking. Batch n holds the sentences from tempIndex + 98n to
     * tempIndex + 98n + 97, and only batch 0 is queued at once.
     */
    private List<List<SpeechSynthesizeBag>> totalBags;
    /**
     * Position in contentList of the sentence being spoken. onSpeechFinish advances it, and every
     * rebuild of the list resets it to 0.
     */
    private int index = 0;
    /**
     * The progress callback always sets speakPos to 0 and speakEndPos to the current sentence
     * length, so the two progress getters differ by exactly that length.
     */
    private int speakPos = 0;
    private int speakEndPos = 0;
    /**
     * speakPos value for which checkPermissionAndPostReadProgress last ran. Resetting it to -1
     * forces the check on the next progress callback.
     */
    private int tempPos = -1;
    /**
     * Derived as saved offset minus title length minus one. It counts the characters of chapter
     * content skipped before contentList starts.
     */
    private int alreadyReadCount = 0;    //标记跟章节标题拼凑 总共已经阅读的个数
    /**
     * Last absolute progress the engine reported for the current utterance. It turns absolute
     * values into increments of CacheManager.playOffset.
     */
    private int preProgress;
    private int discardContentSize; // 丢弃的朗读队列内容大小，从而得出当前“整页”的实际大小
    private AudioManager audioManager;
    /**
     * Number of play/pause key presses seen in the current 400 ms window. The handler reads it and
     * resets it to 0.
     */
    private int earphoneClick;
    private NotificationManager notificationManager;

    /**
     * Used both to create the channel on Android 8+ in onStartCommand and by every builder in
     * setNotification. On those versions a notification posted to a channel that does not exist is
     * not shown, so the two uses must match.
     */
    String notificationChannelId = "10001";
    String notificationName = "channelName";
    /**
     * One fixed id, so every setNotification call replaces the notification that startForeground
     * attached, and the close button cancels that same one.
     */
    private final int NOTIFICATION_ID = 291;
    private int alreadyListenIndex = 0; // 标记承接上一个听书章节的数据累计
    /**
     * Read once when the service object is built. When it is false, initTTs also passes the
     * offline text and speech model files and the mixed mode parameter.
     */
    boolean isOnlineSDK = TtsMode.ONLINE.equals(BdTtsConfig.ttsMode);//是否是在线引擎

    /**
     * Utterance id given to single prompts spoken by speak(String). The listener tells prompts
     * apart from chapter sentences by it, because sentences carry numeric ids.
     */
    private final String ID_NO_PERMISSION = "no_permission";

    /**
     * Restarts reading the current chapter from a character offset. modify is either an explicit
     * offset, or -1 to use the book's saved listen or display offset. playType only reaches
     * startSpeaking for event logging. Without a loaded chapter it just reports a paused state.
     */
    private void changePlayState(int playType, int modify) {
        if (mChapter == null) {
            isProgressChange = false;
            EvveZaApplication.playState = "iflyPause";
            EventBus.getDefault().post(new FlagsEvent(true, false, bookId));
            EventBus.getDefault().post(new NameEvent("notification_click_play"));
            return;
        }
        // Cleared first; the locked-chapter branch below sets it again before returning.
        CacheManager.getInstance().isStopped = false;
        // 正在播放的情况下
        if (CacheManager.getInstance().isPlaying()) {
            // 停止播放 必须要先停止播放，然后进行后期相关操作
            if (this.mBDTts != null) {
                this.mBDTts.stop();
                this.mBDTts.release();
            }
            CacheManager.getInstance().setPlaying(false);
        }
        // When CacheManager reports a locked chapter, the engine is initialised again before a
        // prompt may be spoken.
        if (CacheManager.getInstance().isChapterLocked()) {
            initTTs(EvveZaApplication.getContext());
        }
        // A chapter with pay info gets the purchase prompt, and one that only has a paying
        // listener gets the unlock prompt. Either way reading stops with playOffset 0, and a
        // PageEvent2 lets the UI show the lock.
        if (mChapter.getPayInfo() != null || mChapter.payingListener != null) {
            if (mChapter.payingListener == null) {
                startSpeaking("请购买本章");
            } else {
                startSpeaking("请解锁本章");
            }
            CacheManager.getInstance().isStopped = true;
            CacheManager.getInstance().lockTipShown = true;
            isProgressChange = false;
            CacheManager.getInstance().playOffset = 0;
            EventBus.getDefault().post(new PageEvent2(mChapter));
            EventBus.getDefault().post(new FlagsEvent(true, false, bookId));
            return;
        }
        // Also reloads mBook and resets index to 0. A false result means the book or chapter is
        // missing or nothing is left to read; in the latter case checkProgress has already moved
        // on or stopped.
        boolean isRebuild = reBuildContentList(modify);
        // With modify 0 while paused, the list is rebuilt from the chapter start but playback
        // stays paused until the user resumes.
        if ((modify == 0 && EvveZaApplication.playState == "iflyPause") || !isRebuild) {
            isProgressChange = false;
            return;
        }
        EvveZaApplication.playState = "iflyPlaying";
        EventBus.getDefault().post(new FlagsEvent(true, true, bookId));
        // index was just reset to 0, so this begins with the first sentence at or after the
        // requested offset.
        startSpeaking(contentList.get(index), playType);
    }

    /**
     * Returns true only if both model paths name files the process can read. A missing file fails
     * canRead, so the first unreadable path ends the loop with false.
     */
    private boolean checkOfflineResources(String textModel, String speechModel) {
        String[] filenames = {textModel, speechModel};
        for (String path : filenames) {
            File f = new File(path);
            if (!f.canRead()) {
                return false;
            }
        }
        return true;
    }

    // 判断是否可以听书
    private boolean checkPermission() {
        boolean isVip = AppPrefs.isVipActive();
        boolean isVideoEffect = isTtsRewardVideoEffect();
        // The timer limit is not part of this check; isTtsTimingEffect covers it separately.
        return isVip || isVideoEffect;
    }

    // 上传进度并检查权限
    private void checkPermissionAndPostReadProgress() {
        // Without permission the engine is paused, the UI is asked to request permission and the
        // notification shows the paused state. The progress update below still follows.
        if (!checkPermission()) {
            this.mBDTts.pause();
            EvveZaApplication.playState = "iflyPause";
            EventBus.getDefault().post(new TimedEvent("requestPermission", System.currentTimeMillis()));
            EvveZaApplication.playState = "iflyPause";
            isClickPauseButton = true;
            setNotification(this);
            EventBus.getDefault().post(new FlagsEvent(true, false, bookId));
            EventBus.getDefault().post(new NameEvent("notification_click_play"));
        }
        if (mBook == null) return;

        // Saves the start offset of the current sentence as the listen offset, so a later open
        // with offset type 2 resumes here.
        mBook.setListenOffset(getListenProgress());
        // 不满足计时条件停止
        // 更新书架的时间及进度
        if (!isTtsTimingEffect()) {
            // An expired timer hides the floating view and stops the whole service. stopSelf only
            // schedules destruction, so the shelf event below is still posted.
            EvveZaApplication.playState = "iflyPause";
            AppPrefs.setTtsShowFloatView(false);
            EventBus.getDefault().post(new FlagsEvent(false, false, bookId));
            stopSelf();
        }
        // The shelf update carries the end offset of the current sentence, not its start.
        EventBus.getDefault().post(new BookShelfEvent(mBook, getListenEndProgress()));
    }

    /**
     * Called when the current chapter has nothing left to read. On the last chapter
     * (CacheManager.lastChapterId) it releases the engine and marks the player stopped, or opens
     * the speech screen when permission is gone; otherwise it moves to the next chapter.
     */
    private void checkProgress() {
        if (CacheManager.getInstance().lastChapterId == mChapter.getChapterId()) {
            //如果是播放最后一章，就停止播放
            if (this.mBDTts != null) {
                this.mBDTts.stop();
                this.mBDTts.release();
            }
            // 不满足计时条件停止
            if (!checkPermission()) {
                openSpeechActivity(this);
                return;
            }
            EvveZaApplication.playState = "iflyPause";
            CacheManager.getInstance().isStopped = true;
            EventBus.getDefault().post(new FlagsEvent(true, false, bookId));
            EventBus.getDefault().post(new NameEvent("notification_click_play"));
        } else {
            clickNextChapter();
        }
    }

    /**
     * Next-chapter path shared by the notification button, the earphone keys and checkProgress. It
     * posts gotoNextChapter, and onSpeechControlEvent handles that on a background thread through
     * the loader; the loaded chapter then arrives in chapterLoadListener.onChapterLoaded.
     */
    private void clickNextChapter() {
        if (mChapter == null) return;
        // 禁止非法的点击事件
        if (CacheManager.getInstance().lastChapterId == mChapter.getChapterId()) return;
        // 不满足计时条件停止
        if (!checkPermission()) {
            openSpeechActivity(this);
            return;
        }

        // The neighbour is addressed as the current chapter id plus one. If CacheManager has a
        // network error recorded for it, a spoken notice replaces navigation and the player is
        // marked stopped.
        if (CacheManager.getInstance().hasNetworkError(bookId, mChapter.getChapterId() + 1)) {
            startSpeaking("网络异常，请检查网络");
            EvveZaApplication.playState = "iflyPause";
            CacheManager.getInstance().isStopped = true;
            EventBus.getDefault().post(new FlagsEvent(true, false, bookId));
            EventBus.getDefault().post(new NameEvent("notification_click_play"));
            return;
        }
        EventBus.getDefault().post(new SpeechControlEvent("gotoNextChapter", 0));
        // playState is set to playing right after posting, before the next chapter has loaded.
        EvveZaApplication.playState = "iflyPlaying";
    }

    /**
     * Mirror of clickNextChapter, guarded by firstChapterId and addressing the chapter id minus
     * one.
     */
    private void clickPreChapter() {
        if (mChapter == null) return;
        // 禁止非法的点击事件
        if (CacheManager.getInstance().firstChapterId == mChapter.getChapterId()) return;
        // 不满足计时条件停止
        if (!checkPermission()) {
            openSpeechActivity(this);
            return;
        }
        if (CacheManager.getInstance().hasNetworkError(bookId, mChapter.getChapterId() - 1)) {
            startSpeaking("网络异常，请检查网络");
            EvveZaApplication.playState = "iflyPause";
            CacheManager.getInstance().isStopped = true;
            EventBus.getDefault().post(new FlagsEvent(true, false, bookId));
            EventBus.getDefault().post(new NameEvent("notification_click_play"));
            return;
        }
        EventBus.getDefault().post(new SpeechControlEvent("gotoPreChapter", 0));
        EvveZaApplication.playState = "iflyPlaying";
    }

    /**
     * Sums the lengths of the sentences before position. Example: with contentList ["ab", "cde",
     * "f"], position 2 gives 2 + 3 = 5 and position 0 gives 0.
     */
    private int getListPosition(int position) {
        int sum = 0;
        if (position == 0) {
            sum = 0;
        } else {
            // A position beyond the list size returns 0 instead of throwing, and null entries
            // count as length 0.
            if (contentList != null && contentList.size() >= position) {
                for (int i = 0; i < position; i++) {
                    if (contentList.get(i) != null) {
                        sum += contentList.get(i).length();
                    }
                }
            }
        }
        return sum;
    }

    /**
     * Same formula as getListenProgress, but it uses speakEndPos, the end of the current sentence,
     * instead of its start.
     */
    private int getListenEndProgress() {
        // With the numbers from getListenProgress's example and a current sentence of 8
        // characters, this returns 28 instead of 20, because speakEndPos is the sentence length
        // while speakPos is 0.
        try {
            if (alreadyReadCount > 0) { //如果是计算包含提示章节的总长度
                return Math.max(alreadyListenIndex + alreadyReadCount + mChapter.getTitle().length() + getListPosition(index) + 1 + speakEndPos + discardContentSize, 0);
            } else {
                return Math.max(alreadyListenIndex + getListPosition(index) - 1 + speakEndPos + discardContentSize, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Character offset in the chapter of the start of the current sentence. It is saved through
     * the loader and on the book, and it uses the same offsets that reBuildContentList and
     * onChapterLoaded read back.
     */
    private int getListenProgress() {
        try {
            if (alreadyReadCount > 0) { //如果是计算包含提示章节的总长度
                // Title length plus one undoes the subtraction that produced alreadyReadCount.
                // Example: offset 20 with a 4-character title gives alreadyReadCount 15, and at
                // index 0 with everything else 0 the sum is 15 + 4 + 0 + 1 = 20, the saved offset
                // again.
                return Math.max(alreadyListenIndex + alreadyReadCount + mChapter.getTitle().length() + getListPosition(index) + 1 + speakPos + discardContentSize, 0);
            } else {
                // When reading from the chapter start the list already contains the title.
                // Example: at index 0 the sum is -1, clamped to 0; at index 1 after a 12-character
                // first piece it gives 11.
                return Math.max(alreadyListenIndex + getListPosition(index) - 1 + speakPos + discardContentSize, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Wraps one sentence for batchSpeak. The utterance id is the sentence's position counted from
     * the batch start index, written as a decimal string.
     */
    private SpeechSynthesizeBag getSpeechSynthesizeBag(String text, String utteranceId) {
        SpeechSynthesizeBag speechSynthesizeBag = new SpeechSynthesizeBag();
        speechSynthesizeBag.setText(text);
        speechSynthesizeBag.setUtteranceId(utteranceId);
        return speechSynthesizeBag;
    }

    /**
     * 根绝sdk手册指示初始化TTS
     *
     * @param context 上下文对象
     */
    private void initTTs(Context context) {
        // Credentials are read from Auth on every initialisation, not cached between calls.
        appId = Auth.getInstance(this).getAppId();
        appKey = Auth.getInstance(this).getApiKey();
        secretKey = Auth.getInstance(this).getSecretKey();
        sn = Auth.getInstance(this).getSn();

        String textModel = CacheManager.getInstance().getTextModelPath();
        String voiceModel = AppPrefs.getTtsBdVoiceName();

        // If either model path is missing, or in the next check unreadable, the method returns and
        // leaves mBDTts as it was.
        if (TextUtils.isEmpty(textModel) || TextUtils.isEmpty(voiceModel)) return;

        LoggerProxy.printable(true); // 日志打印在logcat中
        // 检查2个离线资源是否可读
        if (!checkOfflineResources(textModel, voiceModel)) {
            return;
        }
        boolean isMix = !isOnlineSDK;
        // The listener is attached on every initialisation, so engine callbacks keep reaching
        // bdListener after each re-creation.
        this.mBDTts = SpeechSynthesizer.getInstance();
        this.mBDTts.setContext(context);
        this.mBDTts.setSpeechSynthesizerListener(bdListener);
        this.mBDTts.setAppId(this.appId);
        this.mBDTts.setApiKey(this.appKey, this.secretKey);
        if (isMix) {
            this.mBDTts.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModel);
            this.mBDTts.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, voiceModel);
            this.mBDTts.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        }
        // Volume and pitch are fixed here, while speed is read from prefs on each init; the set
        // command re-initialises the engine partly to pick up a changed speed.
        this.mBDTts.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        this.mBDTts.setParam(SpeechSynthesizer.PARAM_SPEED, AppPrefs.getTtsBfSpeed());
        this.mBDTts.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        // The serial parameter is set only when Auth supplied one.
        if (this.sn != null) {
            this.mBDTts.setParam(BdTtsConfig.snParamKey, this.sn);
        }

        // 初始化tts
        this.mBDTts.initTts(TtsMode.OFFLINE);
    }

    private boolean isTtsRewardVideoEffect() {
        // Expiry time in milliseconds of the last reward video. A stored 0 or any past time means
        // no reward access.
        long z0 = AppPrefs.getTtsRewardVideoViewTime();
        // 当前时间在激励视频奖励有效期内
        return System.currentTimeMillis() < z0;
    }

    /**
     * 计时器是否还在受控范围内
     */
    private boolean isTtsTimingEffect() {
        // Expiry time of the listening timer. Example: a value of now + 600000 keeps this true for
        // ten minutes, after which timingType is cleared and false is returned.
        long y0 = AppPrefs.getTtsRewardSetViewTime();
        // 为0 ，代表无限制
        if (y0 == 0) return true;

        // 当前时间在计时范围内
        if (System.currentTimeMillis() < y0) return true;

        // 清除关闭计时
        timingType = 0;
        return false;
    }

    /**
     * Opens the speech screen as a new task with the current book, chapter and TTS config. It uses
     * the same extras as the notification's content intent.
     */
    private void openSpeechActivity(Context context) {
        Intent intent = new Intent(context, SpeechActivity2.class);
        intent.putExtra("keyBookId", bookId);
        if (mChapter != null) {
            intent.putExtra("keyChapterId", mChapter.getChapterId());
        }
        if (mBook != null) {
            intent.putExtra("keyBookName", mBook.getBookName());
        }
        intent.putExtra("keyTtsConfig", ttsConfigBean);
        intent.putExtra("keyFrom", "notification");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Toggles playback from the notification or a headset key. It does nothing until a chapter is
     * loaded and an engine exists.
     */
    private void playOrPause() {
        if (mChapter == null || mBDTts == null) {
            return;
        }
        // 不满足计时条件停止
        if (!checkPermission()) {
            openSpeechActivity(this);
        }
        // A recorded network error for the current chapter leaves the player stopped after a
        // spoken notice, so the next toggle reopens the chapter.
        if (CacheManager.getInstance().hasNetworkError(bookId, mChapter.getChapterId())) {
            startSpeaking("网络异常，请检查网络");
            EvveZaApplication.playState = "iflyPause";
            CacheManager.getInstance().isStopped = true;
            setNotification(this);
            return;
        }
        // When stopped, the chapter is reopened through the openChapter command, because no
        // synthesis is pending. When playing, the engine is paused; otherwise the paused engine is
        // resumed.
        if (CacheManager.getInstance().isStopped) {
            isClickPauseButton = false;
            EvveZaApplication.playState = "iflyPlaying";
            EventBus.getDefault().post(new FlagsEvent(true, true, bookId));
            EventBus.getDefault().post(new SpeechControlEvent("openChapter", 0));
        } else if ("iflyPlaying".equals(EvveZaApplication.playState)) {
            // Marks this as a deliberate pause, so the audio focus listener will not resume on its
            // own.
            isClickPauseButton = true;
            EvveZaApplication.playState = "iflyPause";
            this.mBDTts.pause();
            EventBus.getDefault().post(new FlagsEvent(true, false, bookId));
        } else {
            isClickPauseButton = false;
            EvveZaApplication.playState = "iflyPlaying";
            try {
                this.mBDTts.resume();
                addAudioFocus();
            } catch (Exception ex) {
                ex.printStackTrace();
                // If resume fails, synthesis starts again from the current sentence with a freshly
                // built engine.
                startSpeaking("", 0);
            }
            EventBus.getDefault().post(new FlagsEvent(true, true, bookId));
        }
        EventBus.getDefault().post(new NameEvent("notification_click_play"));
    }

    /**
     * Registers only the current chapter and the book with UnlockManager, with no neighbours, and
     * asks it to try unlocking with both flags false. This runs for every loaded chapter before
     * its lock state is checked.
     */
    private void processFreeBookLockChapter(ChapterText chapter) {
        UnlockManager instance = UnlockManager.getInstance();
        instance.setPrevChapter(null).setCurrentChapter(chapter).setNextChapter(null).setBook(mBook);
        instance.tryUnlockChapter(chapter, false, false);
    }

    /**
     * Rebuilds contentList from an offset into the chapter. An offset at or below 0 reads the
     * title and the whole content; a positive offset skips the title and the part of the content
     * before it.
     */
    private boolean reBuildContentList(int modify) {
        mBook = BookShelfManager2.getInstance().getBookItemById(bookId);
        if (mBook == null || mChapter == null) return false;

        int bookOffset;
        if (modify != -1) {
            bookOffset = modify;
            mBook.setDisplayOffset(modify);
        } else {
            if (mBook.getOffsetType() == 2) {
                bookOffset = mBook.getListenOffset();
            } else {
                bookOffset = mBook.getDisplayOffset();
            }
        }
        if (bookOffset > 0) {
            // Example: offset 20 with a 4-character title skips 15 content characters; offset 3
            // gives -2, which is clamped to 0.
            alreadyReadCount = bookOffset - mChapter.getTitle().length() - 1;
            if (alreadyReadCount < 0) {
                alreadyReadCount = 0;
            }

            // An offset at or beyond the end of the content means the chapter is done, so
            // checkProgress moves on or stops.
            if (alreadyReadCount >= mChapter.getContent().length()) {
                checkProgress();
                return false;
            }

            String left = mChapter.getContent().substring(alreadyReadCount);
            if (TextUtils.isEmpty(left)) {
                checkProgress();
                return false;
            }
            // 300 is the longest piece splitSentences may return for one utterance.
            contentList = ReaderUtils.splitSentences(left, 300);
            // playOffset keeps the raw offset including the title, while the list itself starts at
            // alreadyReadCount in the content.
            CacheManager.getInstance().playOffset = bookOffset;
        } else {
            alreadyReadCount = 0;
            // From the chapter start, the title is spoken first and separated from the content by
            // two spaces.
            contentList = ReaderUtils.splitSentences(mChapter.getTitle() + "  " + mChapter.getContent(), 300);
            CacheManager.getInstance().playOffset = alreadyReadCount;
        }
        if (contentList == null || contentList.size() == 0) {
            checkProgress();
            return false;
        }
        // End-of-chapter marker read as the last sentence; when onSpeechFinish reaches the last
        // index it loads the next chapter.
        contentList.add("本章完");
        index = 0;
        return true;
    }

    /**
     * Registers MediaButtonReceiver through the AudioManager media button API. A headset plug or a
     * Bluetooth connection calls this, and an unplug or disconnect undoes it.
     */
    private void registerMediaButtonReceiver() {
        ComponentName componentName = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(componentName);
    }

    /**
     * Speaks a single prompt after a full engine restart, under the id ID_NO_PERMISSION so that
     * onSpeechFinish routes its end through the permission check. contentList and index are left
     * as they were.
     */
    private void speak(String content) {
        if (this.mBDTts != null) {
            this.mBDTts.stop();
            this.mBDTts.release();
        }
        initTTs(EvveZaApplication.getContext());
        try {
            this.mBDTts.speak(content, ID_NO_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the service with change type 0.
     */
    public static void start(Context context, int bookId, TtsConfigBean ttsConfigBean) {
        start(context, 0, bookId, ttsConfigBean);
    }

    /**
     * Rebuilds the engine and speaks contentList from index onward. The sentences are grouped into
     * totalBags batches of listMaxSize, only the first batch is queued, and onSpeechFinish queues
     * the rest.
     */
    private void startSpeaking(String content, int type) {
        try {
            // tempIndex records the index the batches were built from; onSpeechFinish subtracts it
            // to know when a batch boundary is reached.
            tempIndex = 0;
            if (this.mBDTts != null) {
                this.mBDTts.stop();
                this.mBDTts.release();
            }
            initTTs(EvveZaApplication.getContext());
            totalBags = new ArrayList<>();
            List<SpeechSynthesizeBag> tempBags = new ArrayList<>();
            tempIndex = index;
            for (int i = index; i < contentList.size(); i++) {
                // 每 listMaxSize 句打包一次
                if ((i - index + 1) % listMaxSize == 0) {
                    tempBags.add(getSpeechSynthesizeBag(contentList.get(i), (i - index) + ""));
                    totalBags.add(tempBags);
                    tempBags = new ArrayList<>();
                    continue;
                }
                tempBags.add(getSpeechSynthesizeBag(contentList.get(i), (i - index) + ""));
            }
            if (tempBags.size() > 0) {
                totalBags.add(tempBags);
            }
            // speak(List) also clears isProgressChange, which re-enables progress tracking for the
            // new batch.
            speak(totalBags.get(0));
            // Only positive play types are logged, type 4 never is, and fast repeats are skipped.
            // The voice index is logged 1-based.
            if (type > 0) {
                if (type != 4 && !ClickUtil.isFastDoubleClick()) {
                    HashMap<String, String> extMap = new HashMap<String, String>() {{
                        put("voice", "" + (AppPrefs.getTtsBdVoice() + 1));
                        put("playType", "" + type);
                    }};
                    BiLogEngine.getInstance().trackEvent("12-32-3", "show",
                            BiLogEngine.getInstance().buildExtraParams(0, "", extMap));
                }
            }
            //开启焦点监听
            addAudioFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterMediaButtonReceiver() {
        ComponentName componentName = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        audioManager.unregisterMediaButtonEventReceiver(componentName);
    }

    /**
     * A ringing call pauses the engine without setting isClickPauseButton, so a later audio focus
     * gain may resume playback.
     */
    PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // 电话等待接听
                    try {
                        if (mBDTts != null) {
                            mBDTts.pause();
                        }
                        EvveZaApplication.playState = "iflyPause";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Built lazily by the first addAudioFocus call and reused afterwards.
     */
    private AudioFocusManager audioFocusManager = null;

    /**
     * The first call builds the manager and wires the focus listener; every later call only
     * requests focus again.
     */
    void addAudioFocus() {
        if (audioFocusManager != null) {
            audioFocusManager.requestFocus();
            return;
        }
        audioFocusManager = new AudioFocusManager(this);
        audioFocusManager.setOnHandleResultListener(tip -> {
        });
        audioFocusManager
                .setOnAudioFocusChangeListener(focusChange -> {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                            // 长久性被抢占
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // 短暂性被抢占
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            // 短暂性音量被降低
                            if (this.mBDTts != null) {
                                this.mBDTts.pause();
                            }
                            EvveZaApplication.playState = "iflyPause";
                            setNotification(this);
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // 获取到音频焦点
                            if (!isClickPauseButton) {
                                if (CacheManager.getInstance().isResumable()) {
                                    try {
                                        if (this.mBDTts != null) {
                                            this.mBDTts.resume();
                                        } else {
                                            // 兼容
                                            startSpeaking("", 0);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        startSpeaking("", 0);
                                    }
                                }
                                EvveZaApplication.playState = "iflyPlaying";
                                setNotification(this);
                                EventBus.getDefault().post(new FlagsEvent(true, true, bookId));
                            }
                            break;
                        default:
                            break;
                    }
                });
        audioFocusManager.requestFocus();
    }

    /**
     * Listens for the notification button broadcasts; onDestroy unregisters the receiver.
     */
    public void initButtonReceiver() {
        try {
            myBroadcastReceiver = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_BUTTON);
            registerReceiver(myBroadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registration makes the @Subscribe methods below receive posted events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initButtonReceiver();
        // The provider reads mBook on each call, so the timer always reports the book that is
        // current at that moment, or 0 before one is loaded.
        listenTimer = new ListenTimer(this);
        listenTimer.setListener(new ListenTimer.BookChapterProvider() {
            @Override
            public int bookId() {
                if (mBook == null) return 0;
                return mBook.getBookId();
            }

            @Override
            public int chapterId() {
                if (mBook == null) return 0;
                // The chapter reported is the book's chapterIndex, which onChapterLoaded keeps
                // equal to the loaded chapter id.
                return mBook.getChapterIndex();
            }
        });
        listenTimer.startTimer();

        // 获取AudioManager引用
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // 注册耳机按键监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);

        // 注册蓝牙按键监听
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(bluetoothReceiver, bluetoothFilter);

        // Three action strings that earphoneReceiver maps to play/pause, next and previous.
        IntentFilter earphoneFilter = new IntentFilter();
        earphoneFilter.addAction("keycode_play_pause");
        earphoneFilter.addAction("keycode_next");
        earphoneFilter.addAction("keycode_play_pre");
        registerReceiver(earphoneReceiver, earphoneFilter);
    }

    @Override
    public void onDestroy() {
        // Teardown order matters: the receivers and handler messages go first so that no key or
        // button acts on a half-destroyed service. Progress is saved next, while the chapter and
        // list are still set, and the engine and focus are released after that.
        super.onDestroy();
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }

        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }

        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }

        if (earphoneReceiver != null) {
            unregisterReceiver(earphoneReceiver);
        }

        if (handler != null) {
            // Drops a pending earphone-click decision that would otherwise run playOrPause or
            // change chapters after destruction.
            handler.removeCallbacksAndMessages(null);
        }

        if (speechNetLoader != null) {
            speechNetLoader.saveProgress(getListenProgress());
        }

        if (this.mBDTts != null) {
            this.mBDTts.release();
            CacheManager.getInstance().setPlaying(false);
        }

        removeAudioFocus();
        EventBus.getDefault().post(new NameEvent("close_speech"));

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        timingType = 0;
        // Writing 0 means no time limit the next time isTtsTimingEffect runs.
        AppPrefs.setTtsRewardSetViewTime(0L);
        // The book is read again so the final shelf event, flagged true, carries current data and
        // the end offset of the current sentence.
        mBook = BookShelfManager2.getInstance().getBookItemById(bookId);
        if (mBook != null) {
            EventBus.getDefault().post(new BookShelfEvent(mBook, getListenEndProgress(), true));
        }
        EventBus.getDefault().unregister(this);
        if (listenTimer != null) listenTimer.stopTimer();
        // CacheManager is released last, after every step above that reads it.
        CacheManager.getInstance().release();
    }

    /**
     * A RefreshEvent from elsewhere only asks for audio focus again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechAudioFocusEvent(RefreshEvent event) {
        addAudioFocus();
    }

    /**
     * Index from which totalBags was built; see startSpeaking.
     */
    private int tempIndex = 0;

    /**
     * Reads arbitrary text given in a StringEvent. It replaces contentList, so chapter position is
     * lost until a chapter is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSpeechContentEvent(StringEvent event) {
        try {
            contentList = ReaderUtils.splitSentences(event.getText(), 300);
            index = 0;
            startSpeaking(contentList.get(0), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSpeechControlEvent(SpeechControlEvent speechControlEvent) {
        try {
            switch (speechControlEvent.getType()) {
                case "gotoNextChapter":
                    // isProgressChange makes progress callbacks ignored until the next batch
                    // starts or navigation fails.
                    isProgressChange = true;
                    tempPos = -1;
                    if (!speechNetLoader.nextChapter()) {
                        isProgressChange = false;
                        //无下一章了。。。
                        EventBus.getDefault().post(new NameEvent("no_next_chapter"));
                    }
                    break;
                case "gotoPreChapter":
                    isProgressChange = true;
                    tempPos = -1;
                    if (!speechNetLoader.prevChapter()) {
                        isProgressChange = false;
                        //无上一章了。。。
                        EventBus.getDefault().post(new NameEvent("no_pre_chapter"));
                    }
                    break;
                case "gotoChapter":
                    tempPos = -1;
                    // The first argument is the target chapter id; tempPos is reset so the
                    // permission check runs again for the new chapter.
                    speechNetLoader.openChapterChecked(speechControlEvent.getFirstArg());
                    break;
                case "saveChapterId":
                    // Only tells the loader the starting chapter; nothing is spoken.
                    speechNetLoader.setStartIndex(speechControlEvent.getFirstArg());
                    break;
                case "buyBookSucceed":
                    tempPos = -1;
                    speechNetLoader.reloadCurrent();
                    break;
                case "play":
                    isClickPauseButton = false;
                    setNotification(this);
                    break;
                case "pause":
                    isClickPauseButton = true;
                    setNotification(this);
                    break;
                case "deleteBook":
                    // Stops only when the deleted book is the one being read.
                    if (mBook != null && speechControlEvent.getBookId() == mBook.getBookId()) {
                        if (this.mBDTts != null) {
                            this.mBDTts.release();
                        }
                        AppPrefs.setTtsShowFloatView(false);
                        stopSelf();
                    }
                    break;
                case "buySucceed":
                    // Opens the bought chapter only when nothing is playing and the purchase was
                    // for the current book.
                    if (mBook != null && !EvveZaApplication.playState.equals("iflyPlaying")) {
                        if (mBook.getBookId() == speechControlEvent.getBookId()) {
                            EvveZaApplication.playState = "iflyPlaying";
                            speechNetLoader.openChapterChecked(speechControlEvent.getFirstArg());
                        }
                    }
                    break;
                case "changeSet":
                    isProgressChange = true;
                    // Restarts the current chapter from the book's saved offset.
                    changePlayState(speechControlEvent.getFirstArg(), -1);
                    break;
                case "progress_slide":
                    isProgressChange = true;
                    // The mode field carries the slider's character offset, which changePlayState
                    // turns into a new sentence list.
                    changePlayState(speechControlEvent.getFirstArg(), speechControlEvent.getMode());
                    break;
                case "set":
                    tempPos = -1;
                    // Restarts the current sentence with a freshly initialised engine, so new
                    // speech settings take effect at once.
                    discardContentSize += speakPos;
                    if (discardContentSize + speakPos < contentList.get(index).length()) {
                        this.mBDTts.release();
                        initTTs(EvveZaApplication.getContext());
                        startSpeaking(contentList.get(index), speechControlEvent.getFirstArg());
                    }
                    break;
                case "openChapter":
                    tempPos = -1;
                    speechNetLoader.refreshChapter(3);
                    break;
                case "rewardSuccess":
                    // Restarts synthesis from the current sentence once a reward video has granted
                    // access.
                    startSpeaking("", 0);
                    break;
                case "rewardplay":
                    // Pauses for the reward video; rewardclose resumes, or restarts from the
                    // current sentence if resume fails.
                    this.mBDTts.pause();
                    EvveZaApplication.playState = "iflyPause";
                    break;
                case "rewardclose":
                    try {
                        this.mBDTts.resume();
                    } catch (Exception e) {
                        e.printStackTrace();
                        startSpeaking("", 0);
                    }
                    EvveZaApplication.playState = "iflyPlaying";
                    break;
                case "saveListenProgress":
                    speechNetLoader.saveProgress(getListenProgress());
                    break;
                case "superUnlock":
                    // Forwards both arguments to the loader unchanged.
                    speechNetLoader.updateProgress(speechControlEvent.getFirstArg(), speechControlEvent.getSecondArg());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSpeechSwitchEvent(ToggleEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechFloatingEvent(FlagsEvent event) {
        try {
            if (event != null && event.isEnabled()) {
                setNotification(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            bookId = intent.getIntExtra("keyBookId", 0);
            mBook = BookShelfManager2.getInstance().getBookItemById(bookId);
            if (mBook == null) {
                // A missing book schedules a stop, but the remaining setup still runs.
                stopSelf();
            }
            ttsConfigBean = (TtsConfigBean) intent.getSerializableExtra("keyTtsConfig");
            speechNetLoader = new NetChapterLoader(this, mBook, chapterLoadListener);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notificationName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // Null sound and vibration keep the frequent notification updates silent.
                notificationChannel.setSound(null, null);
                notificationChannel.setVibrationPattern(null);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // setNotification must run before startForeground because it builds mNotification. A
            // service launched with startForegroundService must call startForeground soon after
            // starting.
            initTTs(EvveZaApplication.getContext());
            setNotification(this);
            // 开启前台服务
            startForeground(NOTIFICATION_ID, mNotification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        AppPrefs.setTtsShowFloatView(false);
        EvveZaApplication.getInstance().exitApp();
        stopSelf();
        System.exit(0);
    }

    void removeAudioFocus() {
        if (audioFocusManager != null) audioFocusManager.releaseFocus();
    }

    @SuppressLint({"RemoteViewLayout", "UnspecifiedImmutableFlag"})
    public void setNotification(Context context) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannelId);
            mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_speech);
            // 书籍名称和章节名称
            if (mBook != null)
                mRemoteViews.setTextViewText(R.id.book_name, LanguageUtil.getRealStr(mBook.getBookName()));
            if (mChapter != null)
                mRemoteViews.setTextViewText(R.id.chapter_name, LanguageUtil.getRealStr(mChapter.getTitle()));

            // 播放按钮
            //判断状态，改变UI
            if (EvveZaApplication.playState.equals("iflyPlaying") && !CacheManager.getInstance().isStopped) {
                mRemoteViews.setImageViewResource(R.id.speech_notification_play_img, R.drawable.vector_speech_notification_play);
            } else {
                mRemoteViews.setImageViewResource(R.id.speech_notification_play_img, R.drawable.vector_speech_notification_stop);
            }

            // 上一章按钮
            if (mChapter != null) {
                mRemoteViews.setImageViewResource(R.id.speech_notification_previous_img,
                        CacheManager.getInstance().firstChapterId == mChapter.getChapterId() ? R.drawable.vector_speech_notification_previous_inoperable : R.drawable.vector_speech_notification_previous
                );
            } else {
                mRemoteViews.setImageViewResource(R.id.speech_notification_previous_img, R.drawable.vector_speech_notification_previous);
            }
            // 下一章按钮
            if (mChapter != null) {
                mRemoteViews.setImageViewResource(R.id.speech_notification_next_img,
                        CacheManager.getInstance().lastChapterId == mChapter.getChapterId() ? R.drawable.vector_speech_notification_next_inoperable : R.drawable.vector_speech_notification_next
                );
            } else {
                mRemoteViews.setImageViewResource(R.id.speech_notification_next_img, R.drawable.vector_speech_notification_next);
            }
            // 关闭按钮
            mRemoteViews.setImageViewResource(R.id.speech_notification_close_img, R.drawable.vector_speech_notification_close);

            Intent intent = new Intent(context, SpeechActivity2.class);
            intent.putExtra("keyBookId", bookId);
            if (mChapter != null) {
                intent.putExtra("keyChapterId", mChapter.getChapterId());
            }
            if (mBook != null) {
                intent.putExtra("keyBookName", mBook.getBookName());
            }
            intent.putExtra("keyTtsConfig", ttsConfigBean);
            intent.putExtra("keyFrom", "notification");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            builder.setAutoCancel(false);
            builder.setSmallIcon(R.mipmap.logo_300);
            builder.setTicker("");
            builder.setContentTitle("");
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            Intent playIntent = new Intent(ACTION_BUTTON);
            playIntent.putExtra("ButtonId", 1);
            PendingIntent playPendIntent;
            // Each button uses its own request code (1 to 4). Pending intents that differ only in
            // extras would otherwise be treated as one, and FLAG_UPDATE_CURRENT would leave every
            // button with the same ButtonId.
            playPendIntent = PendingIntent.getBroadcast(context, 1, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mRemoteViews.setOnClickPendingIntent(R.id.speech_notification_play_img, playPendIntent);

            //关闭
            Intent closeIntent = new Intent(ACTION_BUTTON);
            closeIntent.putExtra("ButtonId", 2);
            PendingIntent closePendIntent;
            closePendIntent = PendingIntent.getBroadcast(context, 2, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mRemoteViews.setOnClickPendingIntent(R.id.speech_notification_close_img, closePendIntent);

            //上一章
            Intent previousIntent = new Intent(ACTION_BUTTON);
            previousIntent.putExtra("ButtonId", 3);
            PendingIntent previousPendIntent;
            previousPendIntent = PendingIntent.getBroadcast(context, 3, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mRemoteViews.setOnClickPendingIntent(R.id.speech_notification_previous_img, previousPendIntent);

            //下一章
            Intent nextPlayIntent = new Intent(ACTION_BUTTON);
            nextPlayIntent.putExtra("ButtonId", 4);
            PendingIntent nextPlayPendIntent;
            nextPlayPendIntent = PendingIntent.getBroadcast(context, 4, nextPlayIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mRemoteViews.setOnClickPendingIntent(R.id.speech_notification_next_img, nextPlayPendIntent);

            // 设置通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(notificationChannelId);
            }
            builder.setContent(mRemoteViews);
            // Tapping the notification body opens the speech screen; FLAG_CANCEL_CURRENT replaces
            // any earlier pending intent with the current book and chapter extras.
            builder.setContentIntent(PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            mNotification = builder.build();

            // Glide's NotificationTarget puts the loaded bitmap into the cover view and posts the
            // notification again under the same id when loading ends.
            notificationTarget = new NotificationTarget(context, R.id.speech_notification_book_cover, mRemoteViews, mNotification, NOTIFICATION_ID);
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dp(5.0F)));
            if (mBook != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(mBook.getBookCover())
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.default_cover)
                        .apply(requestOptions).into(notificationTarget);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(R.drawable.default_cover)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .apply(requestOptions).into(notificationTarget);
            }
            // Posted at once with the placeholder cover; the real cover replaces it when Glide
            // finishes.
            notificationManager.notify(NOTIFICATION_ID, mNotification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the service, using startForegroundService on Android 8+ as those versions require
     * for services started from the background.
     */
    public static void start(Context context, int type, int bookId, TtsConfigBean ttsConfigBean) {
        Intent intent = new Intent(context, SpeechService.class);
        intent.putExtra("keyBookId", bookId);
        intent.putExtra("keyTtsNetChangeType", type);
        intent.putExtra("keyTtsConfig", ttsConfigBean);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * True while a seek or chapter change is pending. Progress callbacks are ignored so that stale
     * engine progress cannot move offsets or trigger progress saving.
     */
    private boolean isProgressChange;

    //开始播放
    private void speak(List<SpeechSynthesizeBag> totalBags) {
        isProgressChange = false;
        if (this.mBDTts != null && totalBags != null && totalBags.size() != 0) {
            try {
                this.mBDTts.batchSpeak(totalBags);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Speaks a prompt through speak(String) and then takes audio focus.
     */
    private void startSpeaking(String content) {
        try {
            speak(content);
            addAudioFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Engine callbacks that drive reading. onSpeechStart saves progress, onSpeechProgressChanged
     * tracks playOffset and checks permission once per utterance, and onSpeechFinish advances to
     * the next sentence, batch or chapter.
     */
    SpeechSynthesizerListener bdListener = new SpeechSynthesizerListener() {
        public void onSynthesizeStart(String utteranceId) {
        }

        public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType) {
        }

        public void onSynthesizeFinish(String utteranceId) {

        }

        @Override
        public void onSpeechStart(String utteranceId) {
            // A stopped player, for example after a lock prompt, keeps its paused state even while
            // that prompt is spoken.
            if (!CacheManager.getInstance().isStopped) {
                EvveZaApplication.playState = "iflyPlaying";
            }
            tempPos = -1;
            mBook = BookShelfManager2.getInstance().getBookItemById(bookId);
            // Progress is saved at the start of every utterance, so a restart resumes at this
            // sentence.
            speechNetLoader.saveProgress(getListenProgress());
            EventBus.getDefault().post(new NameEvent("onSpeakBegin"));
            CacheManager.getInstance().setPlaying(true);
        }

        @Override
        public void onSpeechProgressChanged(String utteranceId, int progress) {
            // Adds each rise in progress to playOffset. Example: a previous value of 10 and a new
            // value of 25 adds 15; if the next utterance reports 5, preProgress drops to 0 and 5
            // is added.
            try {
                if (isProgressChange || contentList == null) return;
                if (preProgress != progress) {
                    if (progress < preProgress) {
                        preProgress = 0;
                    }
                    CacheManager.getInstance().playOffset += (progress - preProgress);
                    preProgress = progress;
                }
                String current = contentList.get(index);
                speakPos = 0;
                speakEndPos = current.length();
                // speakPos is always 0 here, so this branch runs only on the first progress
                // callback after tempPos was reset to -1, which happens once per utterance.
                if (tempPos != speakPos) {
                    if (!ID_NO_PERMISSION.equals(utteranceId)) {
                        checkPermissionAndPostReadProgress();
                    }
                    tempPos = speakPos;
                }
                // Lets the speech screen refresh its progress bar when it has registered a
                // callback.
                Callback speechBarCallback = CallbackManager2.getInstance().getCallback(SpeechActivity2.CALL_SPEECH_BAR);
                if (speechBarCallback != null) speechBarCallback.onResult(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clears the playing flag and then decides what follows the finished utterance. A chapter
        // with pay info pauses with progress 0, a prompt goes through the permission check, and a
        // sentence advances reading.
        public void onSpeechFinish(String utteranceId) {
            CacheManager.getInstance().setPlaying(false);
            EventBus.getDefault().post(new NameEvent("onCompleted"));
            if (mChapter != null && mChapter.getPayInfo() != null) {
                speechNetLoader.saveProgress(0);
                EvveZaApplication.playState = "iflyPause";
                return;
            }
            if (ID_NO_PERMISSION.equals(utteranceId)) {
                // 不具备权限的异常状态
                checkPermissionAndPostReadProgress();
                return;
            }
            if (checkPermission()) {
                speechNetLoader.saveProgress(getListenProgress());
                // Moving to the next sentence resets the per-sentence corrections. At the last
                // index, the end-of-chapter marker, the loader goes to the next chapter instead.
                if (index < contentList.size() - 1) {
                    index++;
                    discardContentSize = 0;
                    alreadyListenIndex = 0;
                    // 每播完 listMaxSize 句加载下一批
                    int gap = index - tempIndex;
                    // Example: with tempIndex 0 and more than 98 sentences, finishing sentence 97
                    // makes index 98, gap 98, and batch 1 is queued; at gap 196 batch 2 follows if
                    // it exists.
                    if (contentList.size() > listMaxSize && gap % listMaxSize == 0 && totalBags.size() > gap / listMaxSize) {
                        speak(totalBags.get(gap / listMaxSize));
                    }
                } else {
                    speechNetLoader.nextChapter();
                }
            } else {
                // 无权限时保存进度并播报权益到期提示
                if (speechNetLoader != null) {
                    speechNetLoader.saveProgress(getListenProgress());
                }
                // This prompt carries the ID_NO_PERMISSION id, so when it finishes
                // checkPermissionAndPostReadProgress pauses and asks for permission.
                speak("您的听书权益已到期，可看视频或者开通会员继续听书");
            }
        }

        @Override
        public void onError(String utteranceId, SpeechError speechError) {
            // An error only clears the playing flag; no retry or state change follows.
            CacheManager.getInstance().setPlaying(false);
        }
    };

    ChapterLoader2.ChapterLoadListener chapterLoadListener = new ChapterLoader2.ChapterLoadListener() {
        @Override
        public void onChapterLoaded(ChapterText chapter, int type) {
            // Receives each chapter the loader opens. It resets the per-chapter state, speaks a
            // lock prompt for paid or locked chapters, or builds contentList from the saved offset
            // and starts reading.
            try {
                processFreeBookLockChapter(chapter);
                CacheManager.getInstance().isStopped = false;
                index = 0;
                preProgress = 0;
                mChapter = chapter;
                discardContentSize = 0;
                CacheManager.getInstance().lockTipShown = false;
                mCurrentChapterName = chapter.getTrimmedTitle();
                if (chapter.getPayInfo() != null || chapter.payingListener != null) {
                    if (chapter.payingListener == null) {
                        startSpeaking("请购买本章");
                    } else {
                        startSpeaking("请解锁本章");
                    }
                    CacheManager.getInstance().isStopped = true;
                    CacheManager.getInstance().lockTipShown = true;
                    CacheManager.getInstance().playOffset = 0;
                } else {
                    // 重新获取书籍以刷新进度信息
                    mBook = BookShelfManager2.getInstance().getBookItemById(bookId);
                    if (mBook == null) return;

                    if (mBook.getChapterIndex() == chapter.getChapterId() && mBook.getDisplayOffset() > 0) { //当前章节有阅读进度时，需要减去章节标题和换行符
                        // Example: display offset 20 and a 4-character title skip 15 content
                        // characters.
                        alreadyReadCount = mBook.getDisplayOffset() - chapter.getTitle().length() - 1;
                        if (alreadyReadCount < 0) {
                            alreadyReadCount = 0;
                        }

                        // An offset beyond the content restarts from the first content character,
                        // without the title, with playOffset 0.
                        if (alreadyReadCount >= chapter.getContent().length()) {
                            alreadyReadCount = 0;
                            String left = chapter.getContent().substring(alreadyReadCount);
                            contentList = ReaderUtils.splitSentences(left, 300);
                            CacheManager.getInstance().playOffset = alreadyReadCount;
                        } else {
                            String left = chapter.getContent().substring(alreadyReadCount);
                            contentList = ReaderUtils.splitSentences(left, 300);
                            CacheManager.getInstance().playOffset = mBook.getDisplayOffset();
                        }

                    } else {
                        alreadyReadCount = 0;
                        // A chapter other than the book's saved one, or one without an offset, is
                        // read from the title.
                        contentList = ReaderUtils.splitSentences(chapter.getTitle() + "  " + chapter.getContent(), 300);
                        CacheManager.getInstance().playOffset = alreadyReadCount;
                    }
                    if (contentList == null || contentList.size() == 0) return;
                    contentList.add("本章完");
                    EvveZaApplication.playState = "iflyPlaying";
                    startSpeaking(contentList.get(0), type);
                }
                // Keeps the book's chapter index on the loaded chapter, which ListenTimer reports.
                mBook.setChapterIndex(chapter.getChapterId());
                // Title plus content plus 3 extra characters, stored for progress display
                // elsewhere.
                CacheManager.getInstance().chapterLength = chapter.getTitle().length() + chapter.getContent().length() + 3;
                EventBus.getDefault().post(new PageEvent2(chapter));
                // The enabled flag makes onSpeechFloatingEvent refresh the notification with the
                // new chapter title.
                EventBus.getDefault().post(new FlagsEvent(true, EvveZaApplication.playState == "iflyPlaying", bookId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNoNextChapter(ChapterText chapter, int type) {
            if (!checkPermission()) {
                openSpeechActivity(SpeechService.this);
                return;
            }

            if (mBook != null) mBook.setDisplayOffset(0);
            EvveZaApplication.playState = "iflyPause";
            CacheManager.getInstance().isStopped = true;
            EventBus.getDefault().post(new FlagsEvent(true, false, bookId));
            EventBus.getDefault().post(new NameEvent("notification_click_play"));
        }
    };

    /**
     * Handles the notification buttons. It ignores broadcasts until an engine, a book and a
     * chapter exist, and ButtonId 1 to 4 map to play/pause, close, previous and next.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (mBDTts != null && mBook != null && mChapter != null && action.equals(ACTION_BUTTON)) {
                try {
                    int buttonId = intent.getIntExtra("ButtonId", 0);
                    // Each button id has its own fast double click guard, so quick repeats of one
                    // button are dropped.
                    if (ClickUtil.isFastDoubleClick(buttonId)) return;
                    switch (buttonId) {
                        case 1: {
                            HashMap<String, String> map = new HashMap<>();
                            int type = 0;
                            // Logged type 2 means this press pauses and type 1 means it starts or
                            // resumes.
                            if ("iflyPlaying".equals(EvveZaApplication.playState)) {
                                type = 2;
                            } else {
                                type = 1;
                            }
                            map.put("type", type + "");
                            BiLogEngine.getInstance().trackEvent("12-63-3", "click",
                                    BiLogEngine.getInstance().buildExtraParams(type, "", map));
                            playOrPause();
                            break;
                        }
                        case 2:
                            // Close removes the notification, hides the floating view, tells
                            // listeners that speech closed, releases the engine and stops the
                            // service.
                            notificationManager.cancel(NOTIFICATION_ID);
                            AppPrefs.setTtsShowFloatView(false);
                            EventBus.getDefault().post(new NameEvent("close_speech"));
                            EventBus.getDefault().post(new FlagsEvent(false, false, bookId));
                            mBDTts.release();
                            stopSelf();
                            break;
                        case 3: {
                            HashMap<String, String> map = new HashMap<>();
                            BiLogEngine.getInstance().trackEvent("12-63-1", "click", map);
                            clickPreChapter();
                            break;
                        }
                        case 4: {
                            HashMap<String, String> map = new HashMap<>();
                            BiLogEngine.getInstance().trackEvent("12-63-2", "click", map);
                            clickNextChapter();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // service中接收耳机插入拔出消息
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // State 0 means unplugged and 1 plugged, the values of the headset plug broadcast.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    // When a headset is unplugged, the state is set to playing first, so
                    // playOrPause takes the pause branch. A stopped player is left stopped.
                    case 0:
                        unregisterMediaButtonReceiver();
                        if (!CacheManager.getInstance().isStopped) {
                            EvveZaApplication.playState = "iflyPlaying";
                            playOrPause();
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "2");
                        BiLogEngine.getInstance().trackEvent("12-70-1", "click",
                                BiLogEngine.getInstance().buildExtraParams(2, "", map));
                        break;
                    case 1:
                        // Media buttons are handled only while a headset is plugged in.
                        registerMediaButtonReceiver();
                        break;
                }
            }
        }
    };

    // 注册蓝牙按键接口
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // A Bluetooth link enables media buttons, and a disconnect pauses a running player the
            // same way a headset unplug does.
            if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                registerMediaButtonReceiver();
            } else if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                unregisterMediaButtonReceiver();
                if (!CacheManager.getInstance().isStopped) {
                    EvveZaApplication.playState = "iflyPlaying";
                    playOrPause();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "2");
                BiLogEngine.getInstance().trackEvent("12-70-1", "click",
                        BiLogEngine.getInstance().buildExtraParams(2, "", map));
            }
        }
    };

    private BroadcastReceiver earphoneReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Play/pause presses are counted rather than handled at once; the first press
            // schedules the handler 400 ms later and later presses only add to the count.
            if (intent.getAction().equals("keycode_play_pause")) {
                if (handler != null) {
                    if (earphoneClick == 0) {
                        earphoneClick++;
                        handler.sendEmptyMessageDelayed(0, 400);
                    } else {
                        earphoneClick++;
                    }
                }
            } else if (intent.getAction().equals("keycode_next")) {
                // Dedicated next and previous keys act at once.
                clickNextChapter();
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "4");
                BiLogEngine.getInstance().trackEvent("12-70-1", "click",
                        BiLogEngine.getInstance().buildExtraParams(4, "", map));
            } else if (intent.getAction().equals("keycode_play_pre")) {
                clickPreChapter();
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "3");
                BiLogEngine.getInstance().trackEvent("12-70-1", "click",
                        BiLogEngine.getInstance().buildExtraParams(3, "", map));
            }
        }
    };

    // 耳机按键：单击播放/暂停，双击下一章，三击及以上上一章
    private final WeakHandler handler = new WeakHandler(msg -> {
        // A guard on fast repeats discards the whole window and its count.
        if (ClickUtil.isFastDoubleClick()) {
            earphoneClick = 0;
            return true;
        }
        // Example: one press in the window toggles playback, two presses go to the next chapter
        // and three or more go to the previous one; the count goes back to 0 each time.
        if (earphoneClick == 1) {
            HashMap<String, String> map = new HashMap<>();
            int type = 0;
            if ("iflyPlaying".equals(EvveZaApplication.playState)) {
                type = 2;
            } else {
                type = 1;
            }
            map.put("type", type + "");
            BiLogEngine.getInstance().trackEvent("12-70-1", "click",
                    BiLogEngine.getInstance().buildExtraParams(type, "", map));
            earphoneClick = 0;
            playOrPause();
        } else if (earphoneClick == 2) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "4");
            BiLogEngine.getInstance().trackEvent("12-70-1", "click",
                    BiLogEngine.getInstance().buildExtraParams(4, "", map));
            earphoneClick = 0;
            clickNextChapter();
        } else if (earphoneClick >= 3) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "3");
            BiLogEngine.getInstance().trackEvent("12-70-1", "click",
                    BiLogEngine.getInstance().buildExtraParams(3, "", map));
            earphoneClick = 0;
            clickPreChapter();
        }
        return true;
    });
}
