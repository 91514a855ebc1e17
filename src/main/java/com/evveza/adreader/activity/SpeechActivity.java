/*
 * Drives the text-to-speech listening screen for one bookshelf book. It coordinates the speech
 * service, a listen-time gate and a purchase flow, mostly through EventBus. onCreate reads the
 * launch extras, resets an expired listen duration, saves the book id and warns about the network.
 * It then loads the book and closes the screen if there is none; when opened from ReadActivity it
 * starts SpeechService and asks for the chapter 300 ms later. Incoming speech and chapter events
 * pass through showVipDialog, which either allows listening or pauses the UI and offers a
 * membership page or a reward video that extends listening time.
 */
package com.evveza.adreader.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.adreader.R;
import com.evveza.adreader.core.event.BookEvent;
import com.evveza.adreader.core.event.BookshelfAddEvent;
import com.evveza.adreader.core.event.PermissionEvent;
import com.evveza.adreader.service.event.SpeechEvent;
import com.evveza.adreader.core.event.TxtChapterEvent;
import com.evveza.adreader.core.ad.base.AdListener;
import com.evveza.adreader.core.ad.base.AdLoader;
import com.evveza.adreader.core.report.BookDetailReporter;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.util.ClickGuard;
import com.evveza.adreader.ui.read.readPage.paging.SpeechPayingView;
import com.evveza.adreader.view.WaveLineView;
import com.evveza.adreader.view.dlg.VipDialog;
import com.evveza.adreader.view.buy.BuyDialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeechActivity extends AppCompatActivity implements BuyDialogHelper.LoginCallback, View.OnClickListener {

    /**
     * onCreate and start use the literal strings "keyBookName", "keyTtsConfig" and "keyFrom"
     * rather than these constants, so a renamed value here must be changed there too.
     */
    public static final String KEY_BOOK_NAME = "keyBookName";

    public static final String KEY_TTS_CONFIG = "keyTtsConfig";
    public static final String KEY_FROM = "keyFrom";
    private SpeechPayingView speechPayingView;

    private WaveLineView waveLineView;
    private ImageView playIcon;

    private int bookId;
    VipDialog vipDialog;
    BookShelfItem bookItem;
    TtsConfigBean ttsConfig;
    /**
     * Set to true when the user opens the membership page from the dialog.
     */
    boolean vipOpened;
    /**
     * Set to true after a reward video finishes and the listen unlock has been saved.
     */
    boolean rewardUnlocked;
    /**
     * Only the value "ReadActivity" makes onCreate start the speech service itself.
     */
    String fromPage;
    /**
     * Any message posts an openChapter BookEvent with 0. onCreate sends an empty message 300 ms
     * after starting SpeechService, so this request is posted only after the start call has been
     * made.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EventBus.getDefault().post(new BookEvent("openChapter", 0));
        }
    };

    /**
     * TtsConfigBean goes in as a Serializable extra, and onCreate reads it back with
     * getSerializableExtra. A missing extra is read back as 0 for the ids and as null for the
     * name, config and origin.
     */
    public static void start(Context context, int bookId, int bookChapterId, String bookName, String fromPage, TtsConfigBean ttsConfig) {
        Intent intent = new Intent(context, SpeechActivity.class);
        intent.putExtra("keyBookId", bookId);
        intent.putExtra("keyChapterId", bookChapterId);
        intent.putExtra("keyBookName", bookName);
        intent.putExtra("keyTtsConfig", ttsConfig);
        intent.putExtra("keyFrom", fromPage);
        context.startActivity(intent);
    }

    /**
     * Posts the purchase success, asks for the book to be added to the shelf and hides the paying
     * overlay; chapterIndex is not used.
     */
    @Override
    public void buySucceed(int chapterIndex) {
        EventBus.getDefault().post(new BookEvent("buyBookSucceed", 0));
        EventBus.getDefault().post(new BookshelfAddEvent(bookItem.getBookId()));
        speechPayingView.setVisibility(View.GONE);
    }

    /**
     * Unlike buySucceed, this only asks for the shelf add and leaves the paying overlay as it is.
     */
    public void buyVideoCompleted() {
        EventBus.getDefault().post(new BookshelfAddEvent(bookItem.getBookId()));
    }

    /**
     * Pins fontScale to 1.0 so the system font-size setting does not resize this screen. For
     * example, a system scale of 1.3 is rewritten to 1.0 and pushed back with updateConfiguration;
     * at 1.0 nothing is updated.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech);

        // Both the stored duration and SpeechService's static counter are reset, so the two stay
        // in step.
        if (!ClickGuard.isListenTimeValid(this)) {//悦听时间过期 悦听时长归零
            AppPrefs.saveListenDuration(this, 0L);
            SpeechService.listenDuration = 0;
        }
        bookId = getIntent().getIntExtra("keyBookId", 0);
        int chapterIndex = getIntent().getIntExtra("keyChapterId", 0);
        String chapterTitle = getIntent().getStringExtra("keyBookName");
        ttsConfig = (TtsConfigBean) getIntent().getSerializableExtra(KEY_TTS_CONFIG);
        fromPage = getIntent().getStringExtra(KEY_FROM);

        // These are saved before the book lookup, so they are stored even when the activity then
        // finishes because the book is missing.
        AppPrefs.saveSpeechBookId(this, bookId);
        AppPrefs.saveSpeechOpened(this, true);

        // Only shows a warning; the screen continues even with no connection.
        checkNetwork();

        // Lookup failures are only logged; the null check below handles them together with a
        // missing book.
        try {
            bookItem = BookShelfManager.getInstance().getBook(bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bookItem == null) {
            // Returning here skips view setup and EventBus registration.
            finish();
            return;
        }
        if (fromPage.equals("ReadActivity")) {//从阅读页点的直接启动服务
            SpeechService.start(this, bookId, ttsConfig);
            // Sets the shared play state to the playing value before the delayed chapter request
            // goes out.
            EvveZaApplication.playState = "iflyPlaying";
            handler.sendEmptyMessageDelayed(0, 300);
        }
        initViews();

        // Registration is the last step of onCreate, so no event handler runs before the book and
        // config are loaded.
        EventBus.getDefault().register(this);
    }

    private void initViews() {

    }

    /**
     * No connection shows a short toast; mobile data shows a longer usage warning; other
     * connections show nothing.
     */
    private void checkNetwork() {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(this, "无网络，请稍后重试！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (NetworkUtils.isMobileData()) {
                Toast.makeText(this, "在线朗读消耗流量，请注意流量使用情况！", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Packs the range as minIndex in the second argument and maxIndex in the fourth, with 0
     * between them.
     */
    public void saveSuperUnlockRange(int minIndex, int maxIndex) {
        EventBus.getDefault().post(new BookEvent("superUnlock", minIndex, 0, maxIndex));
    }

    /**
     * ThreadMode.MAIN delivers this on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechEvent(SpeechEvent speechEvent) {
        try {
            speechEvent.getState();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechTxtChapter(TxtChapterEvent txtChapterEvent) {
        try {
            // If listening is not allowed, the event is dropped and showVipDialog has already
            // paused the UI.
            if (!showVipDialog()) {
                return;
            }
            txtChapterEvent.getChapter();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        throw null;
    }

    /**
     * Returns true and dismisses any open dialog when ClickGuard allows listening. Otherwise it
     * returns false after pausing the play icon, play state and wave animation, and it may show
     * the dialog.
     */
    private boolean showVipDialog() {
        if (ClickGuard.canListen(this)) {
            if (vipDialog != null) {
                vipDialog.dismiss();
            }
            return true;
        }
        String url;
        // A configured path without "http" gets the site root in front, then trace and book_id are
        // added with "&" if a query exists or "?" if not. For example, "/h5/vip" with book 12
        // becomes root + "/h5/vip?trace=tts&book_id=12".
        if (ttsConfig != null && ttsConfig.getVipJumpUrl() != null && ttsConfig.getVipJumpUrl().length() > 0) {
            url = ttsConfig.getVipJumpUrl();
            if (url.contains("http")) {
                url = ttsConfig.getVipJumpUrl();
            } else {
                url = "https://reader.example" + ttsConfig.getVipJumpUrl();
            }
            if (url.contains("?")) {
                url += ("&trace=tts" + "&book_id=" + bookItem.getBookId());
            } else {
                url += ("?trace=tts" + "&book_id=" + bookItem.getBookId());
            }
        } else {
            // With no configured jump URL, a fixed full-screen privilege page is used.
            url = "https://reader.example/h5/ucenter/privilegeAd?YYFullScreen=1";
        }
        playIcon.setImageResource(R.drawable.listen_start);
        EvveZaApplication.playState = "iflyPause";
        waveLineView.stopAnim();
        // A new dialog is built the first time. Later, one is built only when the old dialog is
        // hidden, the paying overlay is not shown and a config exists.
        if (vipDialog == null || (!vipDialog.isShowing() && !speechPayingView.isShown() && ttsConfig != null)) {

            // The anonymous listener can only capture an effectively final copy of url.
            String finalUrl = url;
            vipDialog = VipDialog.showDialog(this, bookItem, ttsConfig.getUnlockMinute(), new VipDialog.VipDialogListener() {
                @Override
                public void clickOpenVipButton() {
                    WebViewActivity.showAndSetStatusBarColor(SpeechActivity.this, finalUrl, "privilegeAd", "", "3B3B3B");
                    vipOpened = true;
                }

                @Override
                public void clickRewardVideo(VipDialog dialog) {
                    AdLoader adLoader = new AdLoader(22);
                    adLoader.setAdListener(new AdListener() {
                        @Override
                        public void adConfLoaded(AdContentList adContentList) {

                        }

                        @Override
                        public void onVideoSkipped(Context context, AdContent adContent) {

                        }

                        @Override
                        public void onVideoCompleted(Context context, AdContent adContent) {
                            // Expiry is now plus the unlock minutes in milliseconds; for example,
                            // 30 minutes adds 30 × 60 × 1000 = 1,800,000 ms.
                            AppPrefs.saveListenUnlockExpireTime(context, System.currentTimeMillis() + ttsConfig.getUnlockMinute() * 60 * 1000);
                            vipDialog.dismiss();
                            AppPrefs.markListenUnlocked(SpeechActivity.this);
                            rewardUnlocked = true;
                            // Reports the unlock with the minute count sent as a string.
                            BookDetailReporter.reportBookEvent(SpeechActivity.this, bookItem.getBookId(), bookItem.getBookType(), 15, "show", ttsConfig.getUnlockMinute() + "", bookItem.getSource());
                        }

                        @Override
                        public void adClosed(AdContent adContent) {

                        }
                    });
                    // Request info is built from the book id and its current chapter index, the
                    // same pair passed to loadRewardVideo.
                    String reqObj = ClickGuard.getAdRequestInfo(SpeechActivity.this, bookItem.getBookId(), bookItem.getChapterIndex());
                    adLoader.loadRewardVideo("", "看视频解锁听书时长", bookItem.getBookId(), bookItem.getChapterIndex(), reqObj);
                }

                @Override
                public void onClose() {

                }
            });
        }
        // Returns false whether or not a dialog was shown, so callers stop processing the event.
        return false;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechGetPermissionEvent(PermissionEvent speechPermissionGetEvent) {
        speechPermissionGetEvent.getPermission();
        throw null;
    }

    /**
     * Posts a "set" BookEvent and puts the UI into the playing state, the reverse of the pause
     * applied in showVipDialog.
     */
    public void set() {
        EventBus.getDefault().post(new BookEvent("set", 0));
        playIcon.setImageResource(R.drawable.listen_pause);
        EvveZaApplication.playState = "iflyPlaying";
        waveLineView.startAnim();
    }
}
