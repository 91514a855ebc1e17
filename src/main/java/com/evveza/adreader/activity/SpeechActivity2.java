/*
 * Runs the full-screen listening page for one shelf book. It reads the book and chapter from the
 * launch intent and shows the cover, chapter title, play controls, settings dialogs and a grid of
 * recommended books. Each user action becomes a SpeechControlEvent posted on EventBus. Playback
 * state is shared through the static EvveZaApplication.playState string and through CacheManager
 * fields such as the chapter list, first and last chapter ids, play offset and chapter length,
 * which this screen both reads and writes. Events that come back (chapter pages, permission
 * requests, name events) are handled on the main thread to refresh icons, progress and the unlock
 * dialogs. onCreate must run readIntentArgs, the book lookup, findViews, bindListeners,
 * initRecyclerView and initPlayback in that order, because each step uses fields set by the
 * earlier ones.
 */
package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.BookApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.RefreshEvent;
import com.evveza.adreader.service.event.TimedEvent;
import com.evveza.adreader.service.event.NameEvent;
import com.evveza.adreader.service.event.PageEvent2;
import com.evveza.adreader.service.event.IndexedLabelEvent;
import com.evveza.adreader.service.event.ValueEvent;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailFragment;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.paging.SpeechPayingDialog;
import com.evveza.adreader.ui.read.readPage.paging.ChapterText;
import com.evveza.adreader.ui.read.readPage.paying.template.UnlockManager;
import com.evveza.adreader.ui.speech.chapter.SpeechChapterDialog;
import com.evveza.adreader.ui.speech.speed.SpeechSpeedDialog;
import com.evveza.adreader.ui.speech.timing.SpeechTimingDialog;
import com.evveza.adreader.ui.speech.tone.ToneDialogFragment;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.CacheManager;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.adreader.util.callback.CallbackManager2;
import com.evveza.adreader.view.ObservableScrollView;
import com.evveza.adreader.view.SpeechProgressBar;
import com.evveza.adreader.view.WaveLineView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.service.download.tts.DownloadTtsService;
import com.evveza.adreader.view.dlg.BookShelfDialog;
import com.evveza.adreader.view.GridSpaceItemDecoration;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.conf.ReadConf;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import com.gallatec.multi.ConfigProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.callback.AdCallback;
import app.ad.info.AdRequest2;
import com.evveza.adreader.service.event.SpeechControlEvent;
import imageloader.ImageLoadUtil;
import purchase.BuyManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The implemented listeners are how the timing, speed, tone, chapter catalog and paying dialogs
 * report back, and how purchase completion arrives. Each callback below updates this screen's
 * labels and then forwards the change as an EventBus event rather than driving the synthesizer
 * itself.
 */
public class SpeechActivity2 extends FragmentActivity implements BuyManager.BuySucceedListener, View.OnClickListener,
        SpeechTimingDialog.TimingResultListener, SpeechPayingDialog.SuperUnlockListener,
        SpeechSpeedDialog.SpeedResultListener,
        ToneDialogFragment.SpeechToneListener,
        SpeechChapterDialog.CatalogListener {
    private static final String LOG_TAG = "SpeechLog";
    /**
     * Key under which the visible instance's progress callback is registered with
     * CallbackManager2. It is static so that a newly created instance can unregister the callback
     * left by the previous one before registering its own.
     */
    public static String CALL_SPEECH_BAR = "";
    /**
     * These key constants match the literal extra names that start, readIntentArgs and onNewIntent
     * use. Changing a value here does not change those literals, so both must be kept in step.
     */
    public static final String KEY_BOOK_NAME = "keyBookName";
    public static final String KEY_FROM = "keyFrom";
    public static final String KEY_TTS_CONFIG = "keyTtsConfig";
    /**
     * chapterId follows the chapter being spoken. gotoChapter and onSpeechTxtChapter move it, and
     * it is compared with CacheManager's first and last chapter ids to grey out the skip buttons
     * and to stop the next button at the end.
     */
    private int bookId, chapterId;
    private String bookName, from;
    private TtsConfigBean ttsConfig;
    /**
     * 是否已加入书架
     */
    public boolean bookInShelf;
    /**
     * Set to true in onResume and false in onPause. The reward-ad close callbacks read it to
     * decide whether calling onResume by hand is still meaningful.
     */
    public boolean isRunning; //是否在前台
    private BookShelfItem book;
    private BookShelfDialog payDialog;
    private SpeechPayingDialog payingDialog;
    /**
     * The same tag is used to show SpeechPayingDialog and to find it again. That is how
     * showUnlockDialog, buySucceed and onResume detect and dismiss it.
     */
    private static final String PAY_DIALOG_TAG = "tag_pay_view_dialog";
    /**
     * At most one sleep timer exists. startTimingCountdown cancels the old one before creating a
     * new one, and onDestroy cancels whatever is left.
     */
    private CountDownTimer countDownTimer;
    /**
     * Assigned only in initPlayback's ReadActivity branch. Elsewhere it stays null, and each use
     * checks for null first.
     */
    private SpeechSynthesizer synthesizer;
    private String speedKey;
    private View maskView;
    /**
     * The three pending flags are raised while another screen or an ad is in front: the VIP web
     * page, a purchase video, or a rewarded video. onResume consumes each one once and clears it
     * before acting.
     */
    private boolean vipPending = false;
    private boolean buyPending = false;
    private boolean rewardPending = false;
    private String speed;
    private String tone;
    private TextView toneTv;
    /**
     * Comma-separated book ids sent with every recommend request. It starts from the shelf's id
     * string, and every id from each returned batch is appended.
     */
    private String recommendIds;
    private RecyclerView recyclerView;
    private GridLayoutManager manager;
    private BookDetailFragment.RecommendAdapter adapter;
    private ObservableScrollView nestedScrollView;
    private AppCompatImageView playImg;
    private WaveLineView waveLineView;
    /**
     * Reused by reportVisibleBooks on every scroll stop instead of allocating a new Rect each
     * time.
     */
    Rect visibleRect = new Rect();
    /**
     * The two lists form two generations of exposed ids. pendingIds holds the ids counted on the
     * latest visibility pass, and shownIds holds the previous pass, so a book is reported again
     * only after it has left view.
     */
    List<String> shownIds = new ArrayList<>();
    List<String> pendingIds = new ArrayList<>();
    private List<Book> books = new ArrayList<>();
    private List<ChapterInfo> chapterList = new ArrayList<>();
    /**
     * Catalog sort direction reported to the chapter dialog. setPositiveOrder flips it and nothing
     * resets it.
     */
    private boolean positiveOrder = true;
    private AppCompatImageView previousImg, nextImg, bookShelfImg, timingImg, speedImg, chapterImg;
    private TextView bookNameTv, chapterPlayingTv, bookShelfTv, timingTv, speedTv, chapterTv;
    private ConstraintLayout readRoot, toneRoot, changeRoot;
    private ImageView coverImg;
    private AppCompatImageView backImg;
    private TextView closeTv;
    private SpeechProgressBar progressBar;
    /**
     * Set by onNewIntent just before it finishes this instance, so that finish skips the
     * slide-down exit animation while the replacement opens.
     */
    private boolean finishing = false;
    private boolean readSaved = false;
    /**
     * Passes the stored speed key with isFirst set to true. speedResult therefore only refreshes
     * the label and the speed field, without saving, posting changeSet or logging. Like any
     * speedResult call, it does nothing when CacheManager.checkAllowed fails.
     */
    private void loadSpeed() {
        speedKey = AppPrefs.getTtsSpeed();
        speedResult(speedKey, true);
    }
    /**
     * Restores the saved voice. It derives a display name when none is stored, and when no local
     * cache exists it rewrites the stored voice index from the voice name. It then hands both to
     * toneResult with isFirst set so nothing is re-posted.
     */
    private void loadTone() {
        // 读取音色名称和 bd voice
        tone = AppPrefs.getTtsToneName();
        int bdVoice = AppPrefs.getTtsBdVoice();
        // 如果无 音色名称 则查找 bd voice 对应的  音色名称
        if (TextUtils.isEmpty(tone)) {
            tone = toneNameForId(bdVoice);
        }
        // 无本地缓存 则按发音人设置 bd voice
        if (!CacheManager.getInstance().hasLocalCache()) {
            int index;
            // The default label shares its block with the first case, so any unknown or new voice
            // name maps to index 0, the same as the first listed name.
            switch (AppPrefs.getTtsVoiceName()) {
                case "x2_mingge":
                default:
                    index = 0;
                    break;
                case "x2_qianxue2":
                    index = 1;
                    break;
                case "x2_xiaohou":
                    index = 2;
                    break;
                case "x2_xiaofang":
                    index = 3;
                    break;
            }
            AppPrefs.setTtsBdVoiceIndex(index);
        }
        // bdVoice here is the value read at the top. An index written just above by
        // setTtsBdVoiceIndex does not change what is passed on this call.
        toneResult(tone, bdVoice, true);
    }

    /**
     * Logs one show or click of a recommended book, with the current book id added to the extra
     * params. Clicks are also marked on the "3002" exposure channel, while shows are marked by the
     * caller.
     */
    private void recordBiEvent(String bookId, boolean click) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        BiLogEngine.getInstance().trackEvent("12-54-22",
                click ? "click" : "show",
                BiLogEngine.getInstance().buildExtraParams(this.bookId, "", params));
        if (click) {
            ExposeCache.instance.getOrCreateChannel("3002").markClicked(bookId);
        }
    }
    /**
     * Builds a BookInfo from the current shelf item, adds and syncs it, and updates the shelf
     * button to its "in shelf" state. It then posts a ValueEvent for the book and reports the
     * shelf change to the cloud shelf.
     */
    private void addToShelf() {
        BookInfo bookInfo = new BookInfo();
        bookInfo.setName(book.getBookName());
        bookInfo.setSiteBookID(book.getBookId());
        bookInfo.setImageUrl(book.getBookCover());
        bookInfo.setCopyrightName(book.getCopyrightName());
        bookInfo.setAuthor(book.getAuthor());
        bookInfo.setSource(book.getSource());
        // The chapter id handed to addBookAndSync is the book id plus one, the same derivation
        // onBookClick uses for its availability check.
        int chapterId = book.getBookId() + 1;
        BookShelfManager2.getInstance().addBookAndSync(bookInfo, chapterId, true, false, true);
        ToastHelper.showToast(SpeechActivity2.this, "已加入书架", Toast.LENGTH_LONG);
        bookInShelf = true;
        bookShelfImg.setImageResource(R.drawable.vector_speech_bookshelf_in);
        bookShelfTv.setText("在书架");
        // The report bean is built before the asynchronous call so that the success callback
        // removes the stored report for exactly this book id.
        final CloudyBookReportBean bean = new CloudyBookReportBean(book);
        EventBus.getDefault().post(new ValueEvent(book.getBookId()));
        CloudyBookShelfApi.instance().updateCloudyShelf(this, bean,
                book.getBookId(), book.getChapterIndex(), book.getDisplayOffset(),
                Util.Time.millis2String(System.currentTimeMillis()), book.getSource(),
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Only a response code of 0 removes the stored cloud report. Any other
                        // code, and onFailure, leave it in AppPrefs.
                        if (response.getCode() != 0) {
                            return;
                        }
                        AppPrefs.removeCloudyBookReport(bean.getBookId());
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }
    /**
     * Counts which recommended books are on screen and logs a show event for each one that was not
     * counted on the previous pass. It is called after a scroll stops and half a second after a
     * new batch is applied.
     */
    private void reportVisibleBooks() {
        if (adapter == null || YYUtils.isEmptyOrNull(adapter.books)) return;
        // Shift generations first: the previous pass becomes shownIds and pendingIds starts empty
        // for this pass.
        shownIds.clear();
        shownIds.addAll(pendingIds);
        pendingIds.clear();
        int recyclerViewHeight = recyclerView.getHeight();
        // getLocalVisibleRect returns false when no part of the grid is visible. In that case, and
        // when the reported bottom exceeds the view height, the method returns with pendingIds
        // already cleared, so the next visible pass reports every book again.
        if (!recyclerView.getLocalVisibleRect(visibleRect) || visibleRect.bottom > recyclerViewHeight) {
            return;
        }
        List<Book> books = adapter.books;
        int spanCount = manager.getSpanCount();
        int recordNum;
        // More than half the grid's height showing counts two rows, otherwise one. With 3 columns
        // and a 600 px tall grid, a visible bottom of 400 records 6 books and a bottom of 250
        // records 3.
        if (visibleRect.bottom > recyclerViewHeight / 2) {
            recordNum = spanCount * 2;
        } else {
            recordNum = spanCount;
        }
        // Caps the count at the list size, so a batch of 4 books with 6 visible slots records only
        // 4.
        int realNum = Math.min(books.size(), recordNum);
        for (int i = 0; i < realNum; i++) {
            String bookId = "" + books.get(i).getId();
            pendingIds.add(bookId);
            if (!shownIds.contains(bookId)) {
                recordBiEvent(bookId, false);
                ExposeCache.instance.getOrCreateChannel("3002").markExposed(bookId + "");
            }
        }
    }
    /**
     * Maps a stored voice id to a display name. The default label sits on case 0, so any id
     * outside 0 to 7, such as -1 or 9, yields the first name.
     */
    private String toneNameForId(int id) {
        switch (id) {
            default:
            case 0:
                return "武侠男";
            case 1:
                return "情感女";
            case 2:
                return "标准男";
            case 3:
                return "甜美女";
            case 4:
                return "知性女";
            case 5:
                return "标准女";
            case 6:
                return "软萌女";
            case 7:
                return "年轻女";
        }
    }
    /**
     * Starts fetching the voice resources when they are missing. It launches the download service
     * and prepares CacheManager on a background thread.
     */
    private void startBackgroundTask() {

        // checkAllowed returning true means the resources are already usable, so nothing is
        // started.
        if (CacheManager.getInstance().checkAllowed(this)) {
            return;
        }
        // Throttles repeat calls using key 1. speedResult and toneResult can both land here during
        // one load, and this keeps the download from being launched twice in quick succession.
        if (ClickUtil.isFastDoubleClick(1)) {
            return;
        }
        // The voice package is missing: the download service fetches and unpacks it.
        DownloadTtsService.launch(this);

        // prepare runs on the background executor at IMMEDIATE priority rather than on the main
        // thread.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        // 准备 checkAllowed 所需的朗读资源
                        CacheManager.getInstance().prepare(SpeechActivity2.this);
                    }
                });
    }
    /**
     * Replaces any running sleep timer with one counting down the given milliseconds. The label
     * shows the remaining time each second, and playback is stopped at zero.
     */
    private void startTimingCountdown(long remaining) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Zero or negative means no timer: the label returns to its plain "定时" text and no
        // CountDownTimer is created.
        if (remaining <= 0) {
            if (timingTv != null) {
                timingTv.setText("定时");
            }
            return;
        }
        // The interval is 1000 ms, so onTick fires about once per second and the label changes
        // once per second.
        countDownTimer = new CountDownTimer(remaining, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                if (timingTv != null) {
                    String time = Util.Time.millis2String(millisUntilFinished, "mm:ss");
                    // The mm:ss pattern drops hours, so "01:" is prefixed above one hour. For 65
                    // minutes left, the pattern gives "05:00" and the label reads "01:05:00".
                    if (millisUntilFinished > 60 * 60 * 1000) {
                        time = "01:" + time;
                    }
                    timingTv.setText(time);
                }
            }
            // When the timer runs out, it performs the same stop steps as the close button:
            // release the synthesizer if held, show the play icon, mark playState as stopped, hide
            // the floating view and stop SpeechService. Unlike the close button, it leaves the
            // activity open.
            @Override public void onFinish() {
                if (synthesizer != null) synthesizer.release();
                playImg.setImageResource(R.drawable.vector_speech_play);
                EvveZaApplication.playState = "iflyStop";
                AppPrefs.setTtsShowFloatView(false);
                Intent service = new Intent(SpeechActivity2.this, SpeechService.class);
                stopService(service);
            }
        }.start();
    }
    /**
     * Warns about connectivity before listening starts.
     */
    private void checkNetwork() {
        if (!Util.Network.isConnected() && !CacheManager.getInstance().hasLocalCache()) {
            ToastHelper.showToast(this, "无网络，请稍后重试！", Toast.LENGTH_SHORT);
        } else if (Util.Network.isMobile()) {
            ToastHelper.showToast(this, "在线朗读消耗流量，请注意流量使用情况！", Toast.LENGTH_LONG);
        }
    }
    /**
     * Returns true only when ReaderUtils.isAdBlocked reports true, after dismissing any open pay
     * dialog. Every other path returns false, including after showing the dialog, and callers
     * treat true as permission to go on. With a config present, the false path pauses the playing
     * UI and opens the listen-permission dialog unless one is already up.
     */
    private boolean showUnlockDialog() {
        if (ReaderUtils.isAdBlocked(this)) {
            if (payDialog != null) payDialog.dismiss();
            return true;
        }
        // Builds the VIP page URL. A configured path without "http" gets the fixed host prefix,
        // then the trace and book id are added with "&" or "?". For example, "/vip?a=1" with book
        // 123 becomes the prefixed "/vip?a=1&trace=tts&book_id=123".
        String url = ActionUrl.URL_AD_VIP;
        if (ttsConfig != null && ttsConfig.getVipJumpUrl() != null && ttsConfig.getVipJumpUrl().length() > 0) {
            String jumpUrl = ttsConfig.getVipJumpUrl();
            if (!jumpUrl.contains("http")) {
                jumpUrl = "https://reader.example" + ttsConfig.getVipJumpUrl();
            }
            if (jumpUrl.contains("?")) {
                url = jumpUrl + "&trace=tts&book_id=" +
                        book.getBookId();
            } else {
                url = jumpUrl + "?trace=tts&book_id=" +
                        book.getBookId();
            }
        }

        // Without a TTS config, nothing is paused or shown and the call reports false.
        if (ttsConfig == null) return false;

        // Shows the paused state before the dialog appears, so the icon, playState and wave
        // animation all read as paused.
        playImg.setImageResource(R.drawable.vector_speech_play);
        EvveZaApplication.playState = "iflyPause";
        waveLineView.stop();
        Fragment dialogFragment = getSupportFragmentManager()
                .findFragmentByTag(PAY_DIALOG_TAG);

        // A SpeechPayingDialog that is currently added counts as an open dialog in the check
        // below.
        boolean showingPayingDialog = false;
        if (dialogFragment instanceof SpeechPayingDialog) {
            if (dialogFragment.isAdded()) {
                showingPayingDialog = true;
            }
        }
        // Because && binds tighter than ||, a null payDialog alone is enough to show a new dialog.
        // Otherwise it must be closed, no paying dialog may be added, and the config must be
        // present.
        if (payDialog == null || !payDialog.isShowing() && !showingPayingDialog && ttsConfig != null) {
            String finalUrl = url;
            payDialog = BookShelfDialog.show(this,
                    book, ttsConfig.getUnlockMinute(), System.currentTimeMillis(), new BookShelfDialog.ListenPermissionListener() {
                        @Override
                        public void clickOpenVipButton() {
                            // Raised before opening the VIP page so that onResume fetches VIP info
                            // on return and can dismiss the dialog if VIP became active.
                            vipPending = true;
                            WebViewActivity.showAndSetStatusBarColorWithTrace(SpeechActivity2.this, finalUrl,
                                    "privilegeAd", "",
                                    "3B3B3B", "12-15-13");
                        }

                        @Override
                        public void clickRewardVideo(final BookShelfDialog dialog) {
                            // The reward ad is tied to the current book and chapter through a
                            // request string built from both.
                            String bookRequest = ReaderUtils.buildBookRequest(SpeechActivity2.this, book.getBookId(), book.getChapterIndex());

                            RewardHandle rewardHandle = new RewardHandle(22, book.getBookId(), book.getChapterIndex(), bookRequest);
                            rewardHandle.setLoader(new AdCallback() {
                                @Override
                                public void onAdClose(boolean needReward, boolean fullVideoComplete) {
                                    // Closing a rewarded ad while this screen is in the foreground
                                    // runs onResume by hand. That consumes rewardPending at once
                                    // and re-checks the unlock dialog without waiting for a real
                                    // resume.
                                    AdCallback.super.onAdClose(needReward, fullVideoComplete);
                                    if (needReward && isRunning) {
                                        onResume();
                                    }
                                }

                                @Override
                                public void onError(int code, String message) {

                                }

                                @Override
                                public void onReward(Context context, AdRequest2 result) {
                                    if (ttsConfig != null && book != null) {
                                        try {
                                            // Grants listening until unlock minutes times 60000 ms
                                            // from now. With 30 minutes, the stored end is the
                                            // current time plus 1,800,000 ms.
                                            AppPrefs.setTtsRewardVideoViewTime(ttsConfig.getUnlockMinute() * 60000L + System.currentTimeMillis());
                                            payDialog.dismiss();
                                            AppPrefs.incrementTtsRewardVideoCount();
                                            // onResume turns this flag into a single rewardSuccess
                                            // control event.
                                            rewardPending = true;

                                            BiReporter.reportTtsButton(SpeechActivity2.this,
                                                    book.getBookId(),
                                                    book.getBookType(),
                                                    15,
                                                    "show",
                                                    ttsConfig.getUnlockMinute() + "",
                                                    book.getSource());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            rewardHandle.show(SpeechActivity2.this);
                        }

                        @Override
                        public void onClose() {
                        }
                    });
        }
        return false;
    }
    /**
     * Non-VIP users lose any saved sleep-timer end and timing type. Skipping chapters, playing,
     * closing and reading all call this first.
     */
    private void resetTiming() {
        boolean vipTimeValid = ReaderUtils.isVipTimeValid(this);
        if (!vipTimeValid) {
            AppPrefs.setTtsRewardSetViewTime(0L);
            SpeechService.timingType = 0;
        }
    }
    /**
     * Rewrites the private mActivityInfo of this activity through reflection so its declared
     * orientation becomes unspecified. It returns false, after printing the stack trace, if the
     * field cannot be reached.
     */
    private boolean forceScreenOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Requests a new batch of recommendations and swaps them into the grid. Offline, it only shows
     * a toast and returns.
     */
    private void loadRecommendList() {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }

        // The first request seeds the id list from the shelf. Later requests reuse the list grown
        // by earlier responses.
        if (TextUtils.isEmpty(recommendIds)) {
            recommendIds = BookShelfManager2.getInstance().getBookIdsString();
        }
        int bookId = this.bookId;
        // Book ids of 60000000 or more are replaced by the last read book id from ReadConf, unless
        // that id is 0.
        if (bookId >= 60000000) {
            int lastReadBookId = ConfigProvider.provider.get(ReadConf.class).getLastReadBookId();
            if (lastReadBookId != 0) {
                bookId = lastReadBookId;
            }
        }
        BookApi.instance().getBookRecommendList(SpeechActivity2.this,
                bookId + "", "0", recommendIds, "3002",
                new ApiListener() {
                    private void reportVisible() {
                        reportVisibleBooks();
                    }

                    // Runs on the UI thread. It reads the adapter back from the RecyclerView and
                    // skips the update when either the adapter or the books list is null.
                    private void applyRecommend(List books) {
                        BookDetailFragment.RecommendAdapter adapter = (BookDetailFragment.RecommendAdapter) recyclerView.getAdapter();
                        if (adapter != null && books != null) {
                            adapter.setBooks(books);
                            adapter.notifyDataSetChanged();
                        }
                        // The visibility report runs 500 ms later, after the new items have had a
                        // chance to lay out, since it measures the grid's visible rectangle.
                        recyclerView.postDelayed(() -> reportVisible(), 500L);

                    }
                    @Override
                    public void onResponse(ApiResponse response) {
                        // A response with a non-zero code is ignored, and the grid keeps its
                        // current books.
                        if (response != null && response.getCode() != 0) {
                            return;
                        }
                        try {
                            // Replaces the books field itself. If conversion throws, the field
                            // keeps the previous list and that list is applied again.
                            books = AppHelper.convertObjectType(response.getData(), new TypeToken<List<Book>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This local copy shadows the field, so the UI runnable applies the list
                        // as it was at this moment.
                        final List books = SpeechActivity2.this.books;
                        if (books != null) {
                            for (int i = 0; i < books.size(); i++) {
                                // Ids are joined with commas. "12,34" plus a batch of 56 and 78
                                // becomes "12,34,56,78".
                                if (!TextUtils.isEmpty(recommendIds)) {
                                    recommendIds = recommendIds + ",";
                                }
                                recommendIds = recommendIds + String.valueOf(((Book) books.get(i)).getId());
                            }
                        }
                        // The ApiListener callback may not be on the main thread, so adapter
                        // changes are posted through YYHandler.
                        YYHandler.getInstance().runOnUi(() -> applyRecommend(books));
                    }
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }
    /**
     * Copies the launch extras into fields. bookInShelf comes from the "keyIsTmpBook" extra and
     * defaults to false when absent.
     */
    private void readIntentArgs() {
        bookId = getIntent().getIntExtra("keyBookId", 0);
        chapterId = getIntent().getIntExtra("keyChapterId", 0);
        bookName = getIntent().getStringExtra("keyBookName");
        ttsConfig = (TtsConfigBean) getIntent().getSerializableExtra("keyTtsConfig");
        from = getIntent().getStringExtra("keyFrom");
        bookInShelf = getIntent().getBooleanExtra("keyIsTmpBook", false);
    }
    /**
     * Sets up the three-column recommendation grid. Its adapter shares the books list, and it
     * routes adapter show/click reports and book taps back here.
     */
    private void initRecyclerView() {
        manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        adapter = new BookDetailFragment.RecommendAdapter(books, new BookDetailFragment.RecommendListener() {
            @Override
            public void addBiRec(int bookId, boolean click) {
                recordBiEvent(bookId + "", click);
            }
            @Override
            public void onBookClick(int callSource, Book book) {
                // A null book from the adapter only shows an error toast.
                if (book == null) {
                    ToastHelper.showToast(SpeechActivity2.this, "书籍信息错误", Toast.LENGTH_SHORT);
                    return;
                }
                recordBiEvent(book.getId() + "", true);
                int bookId = book.getId();
                // As in addToShelf, the chapter probed for availability is the book id plus one.
                int chapterId = book.getId() + 1;
                if (CacheManager.getInstance().isChapterUnavailable(bookId, chapterId)) {
                    ToastHelper.showToast(SpeechActivity2.this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                    return;
                }
                // The trace key travels to the detail page URL-encoded inside the EXTRA_BOOK_INFO
                // query-style string.
                String key = BiLogEngine.getInstance().buildEventKey("",
                        "12-54-1", book.getId() + "");
                Intent intent = new Intent(SpeechActivity2.this, BookDetailActivity.class);
                intent.putExtra(BookDetailActivity.EXTRA_BOOK_INFO, BookDetailActivity.EXTRA_BOOK_ID + "=" + book.getId() + "&"
                        + BookDetailActivity.EXTRA_TRACE + "=" + AppHelper.urlEncode(key));
                startActivity(intent);
            }
        });

        // Spare width after 40 dp of margins and three 88 dp covers, halved for the decoration. On
        // a 1080 px screen at 3 px per dp, this gives 1080 − 120 − 792 = 168, and 84 is passed.
        int padding = Util.Size.getScreenWidth() - Util.Size.dp2px(40.0F) - Util.Size.dp2px(88.0F) * 3;
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, Util.Size.dp2px(20.0F), padding /2));
        recyclerView.setAdapter(adapter);
    }
    /**
     * Wires every control to onClick, reports exposures after a scroll stops, and routes slider
     * moves and progress syncs. Views must already be found.
     */
    private void bindListeners() {

        backImg.setOnClickListener(this);
        readRoot.setOnClickListener(this);
        coverImg.setOnClickListener(this);
        bookNameTv.setOnClickListener(this);
        previousImg.setOnClickListener(this);
        playImg.setOnClickListener(this);
        nextImg.setOnClickListener(this);
        bookShelfImg.setOnClickListener(this);
        bookShelfTv.setOnClickListener(this);
        timingImg.setOnClickListener(this);
        timingTv.setOnClickListener(this);
        speedImg.setOnClickListener(this);
        speedTv.setOnClickListener(this);
        chapterImg.setOnClickListener(this);
        chapterTv.setOnClickListener(this);
        toneRoot.setOnClickListener(this);
        closeTv.setOnClickListener(this);
        changeRoot.setOnClickListener(this);
        nestedScrollView.setOnScrollStatusListener(new ObservableScrollView.OnScrollStatusListener() {
            @Override
            public void onScrolling() {}
            @Override
            public void onScrollStop() {
                reportVisibleBooks();
            }
        });
        // Dragging the bar sets the shared play offset and posts a progress_slide event through
        // onProgressChanged.
        progressBar.setOnProgressChanged(progress -> onProgressChanged(progress));
        // 只保留当前页面的进度回调
        if (!TextUtils.isEmpty(CALL_SPEECH_BAR)) {
            CallbackManager2.getInstance().unregister(CALL_SPEECH_BAR);
        }
        // hashCode identifies this instance, so only the newest instance receives progress sync
        // callbacks.
        CALL_SPEECH_BAR = "" + hashCode();
        CallbackManager2.getInstance().register(CALL_SPEECH_BAR, params -> onProgressSync(params));
    }


    /**
     * Looks up every view this screen uses. It must run before bindListeners, initRecyclerView and
     * initPlayback, which dereference these fields.
     */
    private void findViews() {
        nestedScrollView = findViewById(R.id.speech_nested_scroll_view);
        FrameLayout titleRoot = findViewById(R.id.speech_top_view);
        backImg = findViewById(R.id.speech_back_img);
        readRoot = findViewById(R.id.speech_read_root);
        coverImg = findViewById(R.id.speech_cover_img);
        bookNameTv = findViewById(R.id.speech_book_name_tv);
        chapterPlayingTv = findViewById(R.id.speech_chapter_playing_tv);
        waveLineView = findViewById(R.id.speech_playing_animation);
        previousImg = findViewById(R.id.speech_previous_img);
        playImg = findViewById(R.id.speech_play_img);
        nextImg = findViewById(R.id.speech_next_img);
        bookShelfImg = findViewById(R.id.speech_book_shelf_img);
        bookShelfTv = findViewById(R.id.speech_book_shelf_tv);
        timingImg = findViewById(R.id.speech_timing_img);
        timingTv = findViewById(R.id.speech_timing_tv);
        speedImg = findViewById(R.id.speech_speed_img);
        speedTv = findViewById(R.id.speech_speed_tv);
        chapterImg = findViewById(R.id.speech_chapter_img);
        chapterTv = findViewById(R.id.speech_chapter_tv);
        toneRoot = findViewById(R.id.speech_tone_root);
        toneTv = findViewById(R.id.speech_tone_tv);
        closeTv = findViewById(R.id.speech_close_tv);
        changeRoot = findViewById(R.id.speech_change_root);
        recyclerView = findViewById(R.id.speech_change_list);
        maskView = findViewById(R.id.speech_mask);
        progressBar = findViewById(R.id.speech_progress_bar);
    }

    /**
     * Asks the framework's hidden ActivityInfo.isTranslucentOrFloating whether this window's theme
     * is translucent or floating. Any reflection failure is printed and treated as not
     * translucent.
     */
    private boolean isWindowTranslucent() {
        boolean isTranslucent = false;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            TypedArray windowAttrs = obtainStyledAttributes(windowStyleable);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            isTranslucent = (boolean) method.invoke(null, windowAttrs);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucent;
    }

    /**
     * Launches the listening page with all extras in one intent.
     */
    public static void start(Context context, int bookId, int chapterId, String bookName,
                             String from,
                             boolean inShelf,
                                                TtsConfigBean config) {
        Intent intent = new Intent(context, SpeechActivity2.class);
        intent.putExtra("keyBookId", bookId);
        intent.putExtra("keyChapterId", chapterId);
        intent.putExtra("keyBookName", bookName);
        intent.putExtra("keyTtsConfig", config);
        intent.putExtra("keyIsTmpBook", inShelf);
        intent.putExtra("keyFrom", from);
        // REORDER_TO_FRONT brings an existing instance forward. That instance then receives
        // onNewIntent instead of onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
    /**
     * Static, so the lambda holds no activity reference. It stores the dragged offset in
     * CacheManager, logs the drag, and posts the offset as the last argument of a progress_slide
     * event.
     */
    private static void onProgressChanged(int progress) {
        CacheManager.getInstance().playOffset = progress;
        BiLogEngine.getInstance().trackEvent("12-54-23",
                "click", new HashMap<>());
        EventBus.getDefault().post(new SpeechControlEvent("progress_slide", 0, 0,0, progress));
    }
    /**
     * Copies the shared play offset into the bar.
     */
    private void syncProgressBar() {
        progressBar.setProgress(CacheManager.getInstance().playOffset);
    }
    /**
     * Callbacks may arrive off the main thread, so the bar update is posted to the view's own
     * queue.
     */
    private void onProgressSync(Object params) {
        if(progressBar != null) {
            progressBar.post(() ->syncProgressBar());
        }
    }
    /**
     * Handles the VIP lookup started after returning from the VIP page. A non-zero status, or data
     * that converts to null, leaves everything unchanged.
     */
    private void onVipInfoResult(int status, Object data) {
        if (status != 0) {
            return;
        }
        VipInfo vipInfo;
        try {
            vipInfo = AppHelper.convertObjectType(data, new TypeToken<VipInfo>() {}.getType());
            if (vipInfo == null) { return; }
            // Dismissal depends on the AppPrefs VIP flag, not on fields of the parsed vipInfo.
            if (AppPrefs.isVipActive()) {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A static target for the delayed post in initPlayback, so the posted runnable refers to no
     * activity instance.
     */
    private static void postOpenChapter() {
        EventBus.getDefault().post(new SpeechControlEvent("openChapter", 0));
    }
    private void fetchVipInfo() {
        UserApi.instance().getUserVipInfo(this, book.getBookId(), this::onVipInfoResult);
    }
    /**
     * Records the ids at both ends of the chapter list in CacheManager. An empty or null list
     * leaves the previous ids in place.
     */
    private void updateChapterRange() {
        if (chapterList != null && chapterList.size() > 0) {
            int chapterCount = chapterList.size();
            CacheManager.getInstance().firstChapterId = chapterList.get(0).getChapterID();
            CacheManager.getInstance().lastChapterId = chapterList.get(chapterCount - 1).getChapterID();
        }
    }
    /**
     * Starts or resumes playback depending on where the page was opened from, fills the book
     * header, then restores tone, chapter bounds, timer, speed, recommendations and progress.
     */
    private void initPlayback() {
        // Opening from the reading screen starts fresh. Any existing synthesizer is released,
        // SpeechService is started for this book, and the chapter list is copied from the reader's
        // settings.
        if ("ReadActivity".equals(from)) {
            try {
                synthesizer = SpeechSynthesizer.getInstance();
                if (synthesizer != null) synthesizer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SpeechService.start(SpeechActivity2.this, bookId, ttsConfig);
            EvveZaApplication.playState = "iflyPlaying";
            // The openChapter event is posted 300 ms after the service start request.
            YYHandler.getInstance().weakHandler.postDelayed(SpeechActivity2::postOpenChapter, 300L);
            chapterList.clear();
            chapterList.addAll(ReadSettingManager.getInstance().getChapters());
            // CacheManager gets the same list object, so later changes to chapterList are visible
            // through both references.
            CacheManager.getInstance().chapterList = chapterList;
            BiReporter.reportTtsButton(this, book.getBookId(), book.getBookType(), 13,
                    "show", "", book.getSource());
            BiLogEngine.getInstance().trackEvent(
                    "12-24-1", "show", new HashMap<>());
        } else {
            // From any other entry, the UI is matched to the existing playState. A null
            // synthesizer field skips the resume or pause call but still sets the icon and wave.
            if ("iflyPlaying".equals(EvveZaApplication.playState) && !CacheManager.getInstance().ready) {
                try {
                    if (synthesizer != null) {
                        synthesizer.resume();
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playImg.setImageResource(R.drawable.vector_speech_stop);
                waveLineView.start();
            } else {
                if (synthesizer != null) synthesizer.pause();
                playImg.setImageResource(R.drawable.vector_speech_play);
                waveLineView.stop();
            }
            // Adopts the list CacheManager already holds, which may be null, and which the chapter
            // button checks for.
            chapterList = CacheManager.getInstance().chapterList;
        }

        bookNameTv.setText(bookName);
        if (!TextUtils.isEmpty(SpeechService.mCurrentChapterName)) {
            chapterPlayingTv.setText(SpeechService.mCurrentChapterName);
        }
        ImageLoadUtil.loadCenterCropRounded(coverImg, book.getBookCover(), 2);
        bookShelfImg.setImageResource(bookInShelf ? R.drawable.vector_speech_bookshelf_in : R.drawable.vector_speech_bookshelf);
        bookShelfTv.setText(bookInShelf ? "在书架" : "加书架");

        // updateChapterRange must run before updateChapterButtons, because the buttons compare
        // against the ids it stores.
        loadTone();
        updateChapterRange();
        updateChapterButtons();
        AppPrefs.setTtsBookId(bookId);
        AppPrefs.setTtsShowFloatView(true);
        checkNetwork();
        // resetTiming runs before the saved end is read. For a non-VIP user it stores 0, so 0
        // minus the current time is negative and the timer label stays plain.
        resetTiming();

        long savedTimingEnd = AppPrefs.getTtsRewardSetViewTime();
        startTimingCountdown(savedTimingEnd - System.currentTimeMillis());
        loadSpeed();
        loadRecommendList();
        restoreProgress();
    }

    /**
     * Greys the previous or next icon when chapterId equals the first or last chapter id that
     * CacheManager holds.
     */
    private void updateChapterButtons() {
        previousImg.setImageResource(CacheManager.getInstance().firstChapterId == chapterId
                ? R.drawable.vector_speech_previous_inoperable : R.drawable.vector_speech_previous);
        nextImg.setImageResource(CacheManager.getInstance().lastChapterId == chapterId
                ? R.drawable.vector_speech_next_inoperable : R.drawable.vector_speech_next);
    }

    /**
     * A chapterLength of 0 means no chapter is known yet; setting max to 0 would pin the bar,
     * so both values are left untouched.
     */
    private void restoreProgress() {
        if (CacheManager.getInstance().chapterLength != 0) {
            if (progressBar != null) {
                progressBar.setMax(CacheManager.getInstance().chapterLength);
                progressBar.setProgress(CacheManager.getInstance().playOffset);
            }
        }
    }
    /**
     * Purchase callback: it posts buyBookSucceed and a ValueEvent for the book, then closes the
     * paying dialog if it is added.
     */
    @Override
    public void buySucceed(int xiaofeiIndex) {
        EventBus.getDefault().post(new SpeechControlEvent("buyBookSucceed", 0));
        EventBus.getDefault().post(new ValueEvent(book.getBookId()));
        Fragment dialogFragment = getSupportFragmentManager()
                .findFragmentByTag(PAY_DIALOG_TAG);
        if (dialogFragment instanceof SpeechPayingDialog) {
            if (dialogFragment.isAdded()) {
                SpeechPayingDialog fragment = (SpeechPayingDialog) dialogFragment;
                // dismissAllowingStateLoss lets the dismissal go ahead even if this activity's
                // state has already been saved.
                fragment.dismissAllowingStateLoss();
            }
        }
    }
    /**
     * A completed purchase video only raises buyPending and posts a ValueEvent. onResume finishes
     * the rest.
     */
    @Override
    public void buyVideoCompleted() {
        buyPending = true;
        EventBus.getDefault().post(new ValueEvent(book.getBookId()));
    }
    @Override
    public void chapterName(String name) {
        chapterPlayingTv.setText(name);
    }
    /**
     * After super.finish, the slide-down exit animation is applied unless onNewIntent is replacing
     * this instance.
     */
    @Override
    public void finish() {
        super.finish();
        if(!finishing) {
            overridePendingTransition(0, R.anim.anim_activity_out_to_down);
        }
    }
    /**
     * Returns the live list, not a copy, so the dialog sees later changes.
     */
    @Override
    public List<ChapterInfo> getChapterList() {
        return chapterList;
    }
    /**
     * Forces fontScale back to 1 on every call, so the system font size setting does not enlarge
     * this page's text.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                if (configuration.fontScale != 1) {
                    configuration.fontScale = 1;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }
        }
        return resources;
    }
    /**
     * Catalog jump by chapter index. On success, chapterId takes the index and the jump is posted
     * as gotoChapter. The buttons are refreshed when the page event for the new chapter arrives.
     */
    @Override
    public void gotoChapter(int index) {
        // Availability is checked for the target index before the jump.
        if (CacheManager.getInstance().isChapterUnavailable(bookId, index)) {
            ToastHelper.showToast(SpeechActivity2.this, "无网络，请稍后重试！", Toast.LENGTH_SHORT);
            return;
        }
        chapterId = index;
        EventBus.getDefault().post(new SpeechControlEvent("gotoChapter", index));
    }

    @Override
    public boolean isPositiveOrder() {
        return positiveOrder;
    }
    /**
     * Dispatches every control tap. Each case first applies a double-click guard, and all cases
     * except play report a BI click event. Play reports one only when showUnlockDialog returns
     * true.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speech_back_img: {
                // A second tap within one second is ignored, so the page cannot be finished twice.
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-54-2",
                        "click", params);
                finish();
                break;
            }
            // The cover and the book name both open the book detail page with a trace key for this
            // book.
            case R.id.speech_cover_img:
            case R.id.speech_book_name_tv: {
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                Intent intent = new Intent(SpeechActivity2.this, BookDetailActivity.class);
                String nextTrace = BiLogEngine.getInstance().buildEventKey("",
                        "12-54-1", bookId + "");
                intent.putExtra(BookDetailActivity.EXTRA_BOOK_INFO, BookDetailActivity.EXTRA_BOOK_ID + "=" + bookId + "&"
                        + BookDetailActivity.EXTRA_TRACE + "=" + AppHelper.urlEncode(nextTrace));
                startActivity(intent);
                break;
            }
            // Unlike the next button, this case does not compare chapterId with firstChapterId. It
            // only checks that the previous chapter is available.
            case R.id.speech_previous_img: {
                if (ClickUtil.isFastDoubleClick(R.id.speech_previous_img)) return;
                if (CacheManager.getInstance().isChapterUnavailable(bookId, chapterId - 1)) {
                    ToastHelper.showToast(SpeechActivity2.this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                    return;
                }
                // The icon, playState and wave are set to playing as soon as the skip is posted,
                // before any page event confirms it.
                resetTiming();
                EventBus.getDefault().post(new SpeechControlEvent("gotoPreChapter", 0));
                playImg.setImageResource(R.drawable.vector_speech_stop);
                EvveZaApplication.playState = "iflyPlaying";
                waveLineView.start();
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-54-5",
                        "click", params);
                break;
            }
            case R.id.speech_play_img: {//播放
                if (ClickUtil.isFastDoubleClick(R.id.speech_play_img)) return;
                // Play and pause happen only when showUnlockDialog returns true. Otherwise that
                // call has already shown the unlock dialog and nothing else runs.
                if (showUnlockDialog()) {
                    resetTiming();
                    // With the current chapter cached and CacheManager not flagged ready, the tap
                    // toggles between pause and resume on the synthesizer singleton and posts
                    // pause or play.
                    if (CacheManager.getInstance().isCurrentChapterCached() && !CacheManager.getInstance().ready) {
                        if ("iflyPlaying".equals(EvveZaApplication.playState)) {
                            try {
                                SpeechSynthesizer.getInstance().pause();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            playImg.setImageResource(R.drawable.vector_speech_play);
                            EvveZaApplication.playState = "iflyPause";
                            waveLineView.stop();
                            EventBus.getDefault().post(new SpeechControlEvent("pause", 0));
                        } else {
                            try {
                                SpeechSynthesizer.getInstance().resume();
                                EventBus.getDefault().post(new RefreshEvent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            playImg.setImageResource(R.drawable.vector_speech_stop);
                            EvveZaApplication.playState = "iflyPlaying";
                            waveLineView.start();
                            EventBus.getDefault().post(new SpeechControlEvent("play", 0));
                        }
                    } else {
                        // Otherwise the play icon is shown and openChapter is posted, leaving the
                        // next chapter page event to switch the icon.
                        playImg.setImageResource(R.drawable.vector_speech_play);
                        waveLineView.stop();
                        EventBus.getDefault().post(new SpeechControlEvent("openChapter", 0));
                    }
                    HashMap<String, String> params = new HashMap<>();
                    BiLogEngine.getInstance().trackEvent("12-54-4",
                            "click", params);
                }
                break;
            }
            case R.id.speech_next_img: {
                if (ClickUtil.isFastDoubleClick(R.id.speech_next_img)) {
                    return;
                }

                // Reaching the last chapter stops here with a toast, before the availability
                // check.
                if (CacheManager.getInstance().lastChapterId == chapterId) {
                    ToastHelper.showToast(this, "已到最新章节", Toast.LENGTH_SHORT);
                    return;
                }
                if (CacheManager.getInstance().isChapterUnavailable(bookId, chapterId + 1)) {
                    ToastHelper.showToast(this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                    return;
                }
                resetTiming();
                EventBus.getDefault().post(new SpeechControlEvent("gotoNextChapter", 0));
                playImg.setImageResource(R.drawable.vector_speech_stop);
                EvveZaApplication.playState = "iflyPlaying";
                waveLineView.start();
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-54-6",
                        "click", params);
                break;
            }
            // Ignored when the book is already on the shelf, so the book is not added twice.
            case R.id.speech_book_shelf_img:
            case R.id.speech_book_shelf_tv: {
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                if (bookInShelf) return;
                addToShelf();
                HashMap<String, String> params = new HashMap<>();
                params.put("bookId", bookId + "");
                BiLogEngine.getInstance().trackEvent("12-54-7",
                        "click",
                        BiLogEngine.getInstance().buildExtraParams(bookId, "", params));
                break;
            }
            // The dialog reports its choice through timingResult.
            case R.id.speech_timing_img:
            case R.id.speech_timing_tv: {
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                FragmentManager fragmentManager = getSupportFragmentManager();
                SpeechTimingDialog timingDialog = SpeechTimingDialog.newInstance();
                timingDialog.show(fragmentManager, "speech_timing_tag");
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-54-9",
                        "click", params);
                break;
            }
            case R.id.speech_speed_img:
            case R.id.speech_speed_tv: {
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                FragmentManager fragmentManager = getSupportFragmentManager();
                SpeechSpeedDialog speedDialog = SpeechSpeedDialog.newInstance();
                speedDialog.show(fragmentManager, "speech_speed_tag");
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-54-12",
                        "click", params);
                break;
            }
            // The catalog is not opened without chapters, whether the list is null or empty.
            case R.id.speech_chapter_img:
            case R.id.speech_chapter_tv: {
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                if (chapterList == null || chapterList.size() == 0) {
                    ToastHelper.showToast(this, "未获取到章节信息", Toast.LENGTH_SHORT);
                    return;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                SpeechChapterDialog fragment = SpeechChapterDialog.newInstance(bookId, chapterId);
                fragment.show(fragmentManager, "speech_chapter_tag");
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-54-18",
                        "click", params);
                break;
            }
            case R.id.speech_tone_root: {
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                FragmentManager fragmentManager = getSupportFragmentManager();
                ToneDialogFragment toneFragment = ToneDialogFragment.newInstance();
                toneFragment.show(fragmentManager, "speech_tone_tag");
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-54-15",
                        "click", params);
                break;
            }
            // Stops listening completely: it releases the synthesizer if held, marks playState as
            // stopped, hides the floating view, stops SpeechService and leaves.
            case R.id.speech_close_tv: {
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-54-8",
                        "click", params);
                resetTiming();
                if (synthesizer != null) synthesizer.release();
                playImg.setImageResource(R.drawable.vector_speech_play);
                EvveZaApplication.playState = "iflyStop";
                AppPrefs.setTtsShowFloatView(false);
                Intent service = new Intent(SpeechActivity2.this, SpeechService.class);
                stopService(service);
                finish();
                break;
            }
            // Requests another batch of recommendations, which is appended to the excluded-id
            // string.
            case R.id.speech_change_root: {
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                loadRecommendList();
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-54-21",
                        "click", params);
                break;
            }
            // Returns to reading. The listening progress is saved through an event, and an
            // IndexedLabelEvent carries the book id and its fee state before this screen finishes.
            case R.id.speech_read_root: {
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                readSaved = true;
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-54-3",
                        "click", params);
                resetTiming();
                EventBus.getDefault().post(new SpeechControlEvent("saveListenProgress", 0));
                EventBus.getDefault().post(new IndexedLabelEvent(bookId, "speech", book.getFeeState() + ""));
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Window flags and the orientation workaround must be applied before super.onCreate and
     * setContentView. If the shelf lookup finds no book, the activity finishes before any view
     * setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On API 26 only, a translucent or floating activity has its declared orientation cleared,
        // because that release rejects fixed orientations for such windows.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isWindowTranslucent()) {
                forceScreenOrientation();
            }
        }

        AppBasicInfo appBasicInfo = AppConfigManager.getInstance().getAppBasicInfo();
        if (appBasicInfo != null
                && appBasicInfo.behaviorConf != null
                && appBasicInfo.behaviorConf.recordScreen == 1
                && !TextUtils.isEmpty(appBasicInfo.behaviorConf.positions)
                && (appBasicInfo.behaviorConf.positions.contains("listen") || appBasicInfo.behaviorConf.positions.contains("all"))) {
            // 按配置禁止听书页截屏和录屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech2);
        // Full screen with dark status bar icons and a hidden navigation bar, with the top view
        // padded for the status bar.
        ImmersionBar.with(this).reset()
                .fullScreen(true)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarView(R.id.speech_top_view)
                .init();
        readIntentArgs();
        try {
            // A lookup that throws is printed and leaves book null, which is handled just below.
            book = BookShelfManager2.getInstance().getBookItemById(bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (book == null) {
            finish();
            return;
        }
        // A failure anywhere in view setup is only printed. The activity stays open, and the
        // background task and EventBus registration still run.
        try {
            findViews();
            bindListeners();
            initRecyclerView();
            initPlayback();
        }catch (Exception e) {
            e.printStackTrace();
        }
        startBackgroundTask();
        EventBus.getDefault().register(this);
    }
    /**
     * The timer is cancelled so its onFinish cannot stop playback after this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }
    /**
     * Instead of reusing this instance, it copies the six extras into a fresh intent, starts a new
     * instance and finishes this one. The new instance runs the full onCreate path.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            finishing = true;
            int bookId = intent.getIntExtra("keyBookId", 0);
            int chapterId = intent.getIntExtra("keyChapterId", 0);
            String bookName = intent.getStringExtra("keyBookName");
            TtsConfigBean ttsConfig = (TtsConfigBean) intent.getSerializableExtra("keyTtsConfig");
            String from = intent.getStringExtra("keyFrom");
            boolean inShelf = intent.getBooleanExtra("keyIsTmpBook", false);

            Intent restartIntent = new Intent(this, SpeechActivity2.class);
            restartIntent.putExtra("keyBookId", bookId);
            restartIntent.putExtra("keyChapterId", chapterId);
            restartIntent.putExtra("keyBookName", bookName);
            restartIntent.putExtra("keyTtsConfig", ttsConfig);

            restartIntent.putExtra("keyIsTmpBook", inShelf);
            restartIntent.putExtra("keyFrom", from);

            startActivity(restartIntent);

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Cleared before super.onPause, so reward callbacks arriving during a pause see the screen as
     * not running.
     */
    @Override
    public void onPause() {
        isRunning = false;
        super.onPause();
    }
    /**
     * Runs on every return to the foreground and also when called by hand after a rewarded ad. It
     * re-marks exposures, applies the night mask, consumes each pending flag, re-checks the unlock
     * dialog, syncs the play icon and logs a page show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        // Books counted on the last visibility pass are marked exposed again on the "3002" channel
        // each time the page resumes.
        if (pendingIds != null && pendingIds.size() != 0) {
            ExposeCache.instance.getOrCreateChannel("3002").markExposed(pendingIds.toArray(new String[0]));
        }

        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readSettingInfo!=null && readSettingInfo.isNight()){
            maskView.setVisibility(View.VISIBLE);
        }else{
            maskView.setVisibility(View.GONE);
        }
        // The flag is cleared before the fetch, so one return from the VIP page triggers one
        // lookup.
        if (vipPending) {
            vipPending = false;
            fetchVipInfo();
        }
        // Completes a purchase finished in another screen: it marks playState as playing, posts
        // buyBookSucceed and closes any added paying dialog.
        if (buyPending) {
            EvveZaApplication.playState = "iflyPlaying";
            buyPending = false;
            EventBus.getDefault().post(new SpeechControlEvent("buyBookSucceed", 0));
            Fragment dialogFragment = getSupportFragmentManager()
                    .findFragmentByTag(PAY_DIALOG_TAG);
            if (dialogFragment instanceof SpeechPayingDialog) {
                if (dialogFragment.isAdded()) {
                    SpeechPayingDialog fragment = (SpeechPayingDialog) dialogFragment;
                    fragment.dismissAllowingStateLoss();
                }
            }
        }
        if (rewardPending) {
            rewardPending = false;
            EventBus.getDefault().post(new SpeechControlEvent("rewardSuccess", 0));
        }
        // Called on every resume, so the unlock dialog reappears whenever listening is not
        // permitted.
        showUnlockDialog();
        if (EvveZaApplication.playState.equals("iflyPlaying")
                && !CacheManager.getInstance().ready) {
            playImg.setImageResource(R.drawable.vector_speech_stop);
            waveLineView.start();
        }

        // speed and tone may be null here if speedResult or toneResult returned early at
        // checkAllowed.
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", bookId + "");
        params.put("timing", SpeechService.timingType + "");
        params.put("speed", speed);
        params.put("tone", tone);
        BiLogEngine.getInstance().trackEvent("12-54-1",
                "show",
                BiLogEngine.getInstance().buildExtraParams(bookId, "", params));
    }
    /**
     * Reacts to named events on the main thread. Any exception, such as a null name, is caught and
     * printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechEvent(NameEvent event) {

        try {
            String name = event.getName();
            // A notification tap shows the stop icon only while playState is playing and
            // CacheManager is not paused; every other state shows the play icon.
            if (name.equals("notification_click_play")) {
                if ("iflyPlaying".equals(EvveZaApplication.playState)
                        && !CacheManager.getInstance().ttsPaused) {
                    playImg.setImageResource(R.drawable.vector_speech_stop);
                    waveLineView.start();
                } else {
                    playImg.setImageResource(R.drawable.vector_speech_play);
                    waveLineView.stop();
                }
            } else if (name.equals("close_speech")) {
                finish();
            } else if (name.equals("no_pre_chapter")) {
                ToastHelper.showToast(this, "已到第一章", Toast.LENGTH_SHORT);
            } else if (name.equals("no_next_chapter")) {
                ToastHelper.showToast(this, "已到最新章节", Toast.LENGTH_SHORT);
            } else if(name.equals("onSpeakBegin")) {
                if (EvveZaApplication.playState.equals("iflyPlaying") && !waveLineView.running
                && !CacheManager.getInstance().ttsPaused) {
                    playImg.setImageResource(R.drawable.vector_speech_stop);
                    waveLineView.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the listen-permission dialog when a requestPermission event arrives. It uses the
     * event's timestamp as the dialog's start time instead of the current time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechGetPermissionEvent(TimedEvent event) {
        if(event.getText().equals("requestPermission")) {
            final String url;
            // Falls back to 30 minutes when there is no config or the configured unlock minutes
            // are zero or negative.
            int unlockMinute = 30;
            String u = ActionUrl.URL_AD_VIP;
            if (ttsConfig != null) {
                if (ttsConfig.getUnlockMinute() > 0) unlockMinute = ttsConfig.getUnlockMinute();
                // As in showUnlockDialog, the jump URL is null-checked before calling length().
                if (ttsConfig.getVipJumpUrl() != null && ttsConfig.getVipJumpUrl().length() > 0) {
                    String jumpUrl = ttsConfig.getVipJumpUrl();
                    if (!jumpUrl.contains("http")) {
                        jumpUrl = "https://reader.example" + ttsConfig.getVipJumpUrl();
                    }
                    if (jumpUrl.contains("?")) {
                        u = jumpUrl + "&trace=tts&book_id=" +
                                book.getBookId();
                    } else {
                        u = jumpUrl + "?trace=tts&book_id=" +
                                book.getBookId();
                    }
                }
            }
            final int finalUnlockMinute = unlockMinute;
            url = u;

            playImg.setImageResource(R.drawable.vector_speech_play);
            EvveZaApplication.playState = "iflyPause";
            waveLineView.stop();

            Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag(PAY_DIALOG_TAG);

            boolean showingPayingDialog = false;
            if (dialogFragment instanceof SpeechPayingDialog) {
                if (dialogFragment.isAdded()) {
                    showingPayingDialog = true;
                }
            }
            // Unlike showUnlockDialog, this check does not require ttsConfig, so the dialog can
            // open with the 30-minute default and the default VIP URL.
            if (payDialog == null || !payDialog.isShowing() && !showingPayingDialog) {
                payDialog = BookShelfDialog.show(this,
                        book,
                        finalUnlockMinute, event.getTimestamp(), new BookShelfDialog.ListenPermissionListener() {
                            @Override
                            public void clickOpenVipButton() {
                                WebViewActivity.showAndSetStatusBarColorWithTrace(SpeechActivity2.this, url,
                                        "privilegeAd", "",
                                        "3B3B3B", "12-15-13");
                                vipPending = true;
                            }
                            @Override
                            public void onClose() {

                            }
                            @Override
                            public void clickRewardVideo(final BookShelfDialog dialog) {
                                String bookRequest = ReaderUtils.buildBookRequest(SpeechActivity2.this, book.getBookId(), book.getChapterIndex());
                                RewardHandle rewardHandle = new RewardHandle(22, book.getBookId(), book.getChapterIndex(), bookRequest);
                                rewardHandle.setLoader(new AdCallback() {
                                    @Override
                                    public void onAdClose(boolean needReward, boolean fullVideoComplete) {
                                        AdCallback.super.onAdClose(needReward, fullVideoComplete);
                                        // The manual onResume runs only while the screen is in the
                                        // foreground and a reward is due.
                                        if (!isRunning) return;
                                        if (needReward) {
                                            onResume();
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String message) {

                                    }

                                    @Override
                                    public void onReward(Context context, AdRequest2 result) {
                                        if (ttsConfig != null && book != null) {
                                            try {
                                                // Uses the resolved unlock minutes, including the
                                                // 30-minute default: 30 × 60 × 1000 = 1,800,000 ms
                                                // added to now.
                                                AppPrefs.setTtsRewardVideoViewTime(finalUnlockMinute * 60L * 1000L
                                                        + System.currentTimeMillis());
                                                payDialog.dismiss();
                                                AppPrefs.incrementTtsRewardVideoCount();
                                                rewardPending = true;
                                                BiReporter.reportTtsButton(SpeechActivity2.this,
                                                        book.getBookId(),
                                                        book.getBookType(),
                                                        15,
                                                        "show",
                                                        ttsConfig.getUnlockMinute() + "",
                                                        book.getSource());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                rewardHandle.show(SpeechActivity2.this);
                            }
                        });
            }
        }
    }

    /**
     * Handles each new chapter page: it may open the paying dialog for a paid page, then updates
     * chapterId, title, skip buttons, play icon and progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechTxtChapter(PageEvent2 event) {
        try {
            // Pages are processed only when showUnlockDialog returns true. Otherwise that call has
            // already paused and shown its dialog.
            if (!showUnlockDialog()) return;
            ChapterText page = event.getPage();
            if (page == null) { return; }

            if (payDialog == null || !payDialog.isShowing()) {
                // One SpeechPayingDialog instance is created lazily and reused for later paid
                // pages.
                if (payingDialog == null) {
                    payingDialog = new SpeechPayingDialog();
                }
                // Shown only when not already added and the page has pay info or a paying
                // listener. The bar's current progress is set to the shared play offset.
                if (!payingDialog.isAdded() && (page.getPayInfo() != null || page.payingListener !=null)) {
                    payingDialog.setChapterInfo(book.getBookId(), page, chapterList);
                    payingDialog.show(getSupportFragmentManager(), "tag_pay_view_dialog");
                    if(progressBar != null) {
                        progressBar.setCurrentProgress(CacheManager.getInstance().playOffset);
                    }
                }
                // The chapter id is saved whether or not the page is paid, as long as no pay
                // dialog is showing.
                EventBus.getDefault().post(new SpeechControlEvent("saveChapterId", page.getChapterId()));
            }
            chapterId = page.getChapterId();
            SpeechService.mCurrentChapterName = page.getTrimmedTitle();
            chapterPlayingTv.setText(SpeechService.mCurrentChapterName);
            updateChapterButtons();
            if (EvveZaApplication.playState.equals("iflyPlaying")) {
                playImg.setImageResource(R.drawable.vector_speech_stop);
                waveLineView.start();
            }
            // A paid page overrides the playing icon set just above, so a paywalled chapter always
            // shows as paused.
            if (page.getPayInfo() != null || page.payingListener != null) {
                playImg.setImageResource(R.drawable.vector_speech_play);
                waveLineView.stop();
            }

            restoreProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With unlocked set, the range is posted as a superUnlock event. Otherwise UnlockManager
     * caches the chapters starting at firstId for preloading.
     */
    @Override
    public void saveSuperUnlockRange(int firstId, int chapterCount, boolean unlocked, boolean previousChapter) {
        if (unlocked) {
            EventBus.getDefault().post(
                    new SpeechControlEvent("superUnlock", firstId, 0, chapterCount));
        } else {
            UnlockManager.getInstance().cachePreloadChapters(
                    chapterList, book.getBookId(),
                    firstId, chapterCount,
                    previousChapter);
        }
    }

    @Override
    public void setPositiveOrder() {
        positiveOrder = !positiveOrder;
    }

    /**
     * On API 26, orientation requests from a translucent window are dropped, matching the
     * workaround applied in onCreate.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isWindowTranslucent()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }
    /**
     * Maps a stored speed key to its label, display speed and numeric speed id. When isFirst is
     * false, it also saves the choice, posts changeSet 4, shows the playing state and logs the
     * change.
     */
    @Override
    public void speedResult(String value, boolean isFirst) {
        // While the voice resources are not allowed, the resource fetch is started and the request
        // is dropped without updating the label.
        if (!CacheManager.getInstance().checkAllowed(this)) {
            startBackgroundTask();
            return;
        }
        // For example, key "70" shows "语速1.5x", sets speed to "1.5" and selects id 8, which a user
        // change saves as "8".
        int id = 3;
        switch (value) {
            case "50":
                speedTv.setText("语速1x");
                speed = "1";
                id = 5;
                break;
            case "37":
                speedTv.setText("语速0.75x");
                speed = "0.75";
                id = 3;
                break;
            case "25":
                speedTv.setText("语速0.5x");
                speed = "0.5";
                id = 2;
                break;
            case "70":
                speedTv.setText("语速1.5x");
                speed = "1.5";
                id = 8;
                break;
            case "90":
                speedTv.setText("语速2x");
                speed = "2";
                id = 10;
                break;
            case "125":
                speedTv.setText("语速2.5x");
                speed = "2.5";
                id = 12;
                break;
            case "150":
                speedTv.setText("语速3x");
                speed = "3";
                id = 15;
                break;
            // An unknown key leaves the label and the speed field untouched but still selects id
            // 5, the id for key "50".
            default:
                id = 5;
                break;
        }
        if(!isFirst) {
            AppPrefs.setTtsBfSpeed(id + "");
            AppPrefs.setTtsSpeed(value);
            EventBus.getDefault().post(new SpeechControlEvent("changeSet", 4));
            startBDSpeech();

            HashMap<String, String> params = new HashMap<>();
            params.put("speed", speed);
            BiLogEngine.getInstance().trackEvent("12-54-14",
                    "click",
                    BiLogEngine.getInstance().buildExtraParams(bookId, "", params));
        }
    }

    /**
     * Switches the UI to the playing state, sets playState to playing and starts the wave. The
     * synthesizer itself is not touched here.
     */
    public void startBDSpeech() {
        playImg.setImageResource(R.drawable.vector_speech_stop);
        EvveZaApplication.playState = "iflyPlaying";
        waveLineView.start();
    }
    /**
     * Converts the minutes chosen in the timing dialog into a countdown. For example, 30 gives 30
     * × 60 × 1000 = 1,800,000 ms, and 0 clears the timer label.
     */
    @Override
    public void timingResult() {
        long timingTime = SpeechService.timingType * 60 * 1000L;
        startTimingCountdown(timingTime);
        HashMap<String, String> params = new HashMap<>();
        params.put("timing", SpeechService.timingType + "");
        BiLogEngine.getInstance().trackEvent("12-54-11",
                "click",
                BiLogEngine.getInstance().buildExtraParams(0, "", params));
    }
    /**
     * Stores the chosen voice index and name in CacheManager and AppPrefs and updates the label.
     * When isFirst is false, it also posts changeSet 1, shows the playing state and logs the tone.
     * It is gated by checkAllowed exactly like speedResult.
     */
    @Override
    public void toneResult(final String name, final int bdVoice, boolean isFirst) {
        if (!CacheManager.getInstance().checkAllowed(this)) {
            startBackgroundTask();
            return;
        }
        CacheManager.getInstance().setToneIndex(bdVoice);
        CacheManager.getInstance().setToneSet(true);
        AppPrefs.setTtsToneName(name);
        toneTv.setText("AI朗读音："+name);
        if (!isFirst) {
            EventBus.getDefault().post(new SpeechControlEvent("changeSet", 1));
            startBDSpeech();

            HashMap<String, String> params = new HashMap<>();
            params.put("tone", name);
            BiLogEngine.getInstance().trackEvent("12-54-17",
                    "click",
                    BiLogEngine.getInstance().buildExtraParams(bookId, "", params));
        }
    }
}
