/*
 * Implements the reader's overlay menu as a custom LinearLayout: it inflates the menu layout,
 * routes every tap through one dispatcher, and turns taps into changes to the saved reading
 * settings, calls to the host screen, and analytics events. The two-argument constructor wires the
 * views and casts the host context to MenuCallback; loadSettings must then run before any
 * setting-related tap, because it fills the readSetting field that most handlers and every skin
 * method read. applySkin fans one skin index out to the top, main, option and more-option panels,
 * and stores icon and background resource ids in fields that later handlers reuse. showMenu and
 * hideMenu switch the panels and tell the host through the callback. The class also drives the
 * floating listen-book widget and its spinning cover, and it receives purchase results so that
 * auto paging can start once a VIP purchase completes.
 */
package com.evveza.adreader.ui.read.readPage;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baidu.tts.client.SpeechSynthesizer;
import com.gyf.immersionbar.ImmersionBar;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.SpeechActivity2;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.analytics.AnalyticsBridge;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.JSMessageEvent;
import com.evveza.adreader.service.event.RefreshEvent;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.main.ClassifyState;
import com.evveza.adreader.ui.read.ExchangeController;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.typeface.FontFactory;
import com.evveza.adreader.ui.read.typeface.TypefaceDialog;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.CacheManager;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.CircularImageView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.ToolBar;
import com.evveza.adreader.view.dlg.UnlockAutoPageDialog;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;
import com.evveza.data.conf.ReadSettingConf;

import org.greenrobot.eventbus.EventBus;

import imageloader.ImageLoadUtil;
import purchase.BuyManager;
import app.session.AppState;
import com.evveza.adreader.service.event.SpeechControlEvent;
import app.config.model.ReadShowVipBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class ReadMenu extends LinearLayout implements SeekBar.OnSeekBarChangeListener, BuyManager.BuySucceedListener {

    private static final String TAG = "ReadMenu";
    private static final int MSG_HIDE_PROGRESS_POP = 11;

    /**
     * Icon and colour slots for the top and main menus; applyTopMenuSkin and applyMainMenuSkin
     * fill them. They stay 0 until a skin has been applied, so refreshMarkAndDownload and
     * setDownloadStatus only show the right artwork after applySkin has run.
     */
    int bookmarkAddIcon = 0;
    int bookmarkRemoveIcon = 0;
    int downloadIcon = 0;
    int downloadingIcon = 0;
    int downloadedIcon = 0;
    int menuTextColor = 0;
    int downloadedTextColor = 0;
    int progressColorLeft = 0;
    int progressColorRight = 0;
    int thumbColor = 0;

    /**
     * Runs on the main looper, so the delayed hide of the chapter progress popup happens on the UI
     * thread. Callers clear any pending MSG_HIDE_PROGRESS_POP before posting a new one, so
     * repeated actions restart the 2-second timer instead of stacking hides.
     */
    private Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_PROGRESS_POP) {
                hideProgressPop();
            }
        }
    };

    /**
     * One listener instance shared by every clickable menu view; onMenuClick tells the views apart
     * by id.
     */
    private final View.OnClickListener clickListener = this::onMenuClick;

    /**
     * Set by casting the host context in the two-argument constructor, so a context that does not
     * implement MenuCallback fails there with a ClassCastException.
     */
    private MenuCallback menuCallback;
    /**
     * Stays null when the context is not a FragmentActivity. The typeface dialog, the unlock
     * dialog, the float theme and speech control all dereference it.
     */
    private FragmentActivity activity;
    private ConstraintLayout menuLayout;

    /**
     * Null until loadSettings runs. Skin, brightness, font and flip handlers read and save this
     * object directly.
     */
    private ReadSettingInfo readSetting;
    private ImageView backIcon;

    private TextView downloadAllText;
    private TextView bookOptionText;
    private TextView bookMarkText;
    private ToolBar chapterToolBar;
    private ToolBar nightToolBar;
    private ToolBar optionToolBar;

    private TextView closeTimeSystemText;
    private TextView closeTime5Text;
    private TextView closeTime15Text;
    private TextView closeTime30Text;
    private TextView closeTimeAlwaysText;

    private ImageView fullscreenIcon;
    private ImageView subscribeIcon;
    /**
     * Switch artwork for the full-screen and auto-subscribe toggles; applyMoreMenuSkin sets these
     * per skin and switchIcon picks between them.
     */
    int switchOffIcon = 0;
    int switchOnIcon = 0;

    private View statusBarView;
    private View menuTopBg;
    private View menuBottomBg;

    private LinearLayout optionMenuLayout;
    private FrameLayout moreMenuFrame;
    private View navigationBarView;
    /**
     * Worked out once in the constructor; setNavBarHeight reads it to choose the spacer height.
     */
    boolean hasNavBar;

    //亮度背景
    private LinearLayout brightLayout;
    private TextView preChapterText;
    private TextView nextChapterText;
    private SeekBar readProgressBar;
    private SeekBar brightnessBar;
    private AppCompatImageView listenBookIcon;
    private ConstraintLayout listenBookLayout;
    private View listenBookLine;

    private ImageFilterView openVipIconView;
    private FrameLayout openVipContainer;
    private ImageFilterView openVipCover;
    private ImageFilterView vipBadgeView;
    private TextView bookshelfText;

    //会员兑换入口
    private ImageView excVipIcon;

    private TextView autoPageText;
    private TextView eyeshieldText;
    private TextView moreOptionText;
    private ImageView autoVipTipIcon;
    /**
     * Cleared for good by hideAutoPageButton; showMenu checks it on every open to decide whether
     * to show the auto-page button and how wide to space its neighbours.
     */
    private boolean autoPageVisible = true;
    /**
     * Set by buySucceed for purchase type 4 and consumed by resumeAutoPage, which starts auto
     * paging once VIP or the unlock is in effect.
     */
    private boolean pendingAutoPage = false;

    private LinearLayout fontSizeTypefaceLayout;
    private TextView fontSizeTypefaceText;
    private TypefaceDialog fontTypefaceDialog;

    private CircularImageView bookCoverView;
    private AppCompatImageView playIcon;
    private View bookCoverNightMask;
    private AppCompatImageView closeIcon;
    private View progressPopView;
    private TextView progressChapterNameText;
    private TextView progressChapterText;
    private TextView tvTitleExtra;

    public ObjectAnimator rotateAnimator = null;
    /**
     * Float widget artwork; setFloatViewTheme replaces these per skin, and togglePlay,
     * refreshListenBook and updatePlayIcon read the play and pause icons.
     */
    private int floatBgRes = R.drawable.bg_555555_22dp;
    private int floatPlayIcon = R.drawable.vector_float_play_white;
    private int floatPauseIcon = R.drawable.vector_float_pause_white;
    private int floatCloseIcon = R.drawable.vector_float_close_white;

    /**
     * The book shown in the listen-book float widget. refreshListenBook loads it from the shelf
     * manager, and openSpeechPage, togglePlay and stopSpeech read it.
     */
    private BookShelfItem bookShelfItem;
    /**
     * The last download state passed to setDownloadStatus is cached here, so refreshDownloadStatus
     * can draw it again after a night toggle resets the download label.
     */
    private String downloadText;
    private boolean downloadGrey;
    private TextView tvReserveB;
    private TextView tvReserveC;
    /**
     * Trace string passed into most analytics payloads and to the typeface dialog; setTrace sets
     * it.
     */
    private String trace;
    private ColorStateList textColorList;
    /**
     * Index of the VIP promotion currently shown, taken from the shared ClassifyState rotation in
     * refreshOpenVipPanel and sent with clicks and show events.
     */
    private int vipIndex = 0;
    private List<ReadShowVipBean> vipList;
    private int downloadStatus;
    /**
     * Background and icon resource ids for the option panel, set per skin by applyOptionMenuSkin.
     * setCloseScreenTime, selectFlipPageMode and setLineSpaceViewSkin read them, so their
     * highlights stay 0 until an option skin has been applied.
     */
    int solidBgRes = 0;
    int strokeSolidBgRes = 0;
    int strokeBgRes = 0;
    int strokeSelectedBgRes = 0;
    int checkboxSelectorRes = 0;
    int vipTipIconRes = 0;
    private TextView tvReserveD;
    private TextView tvReserveE;

    /**
     * Inflates nothing and assigns no fields, so every view field stays null; only the
     * attribute-set constructor below builds a working menu.
     */
    public ReadMenu(Context context) {
        super(context);
    }

    /**
     * Layout-inflation constructor: it inflates read_menu into this view, looks up the child
     * views, attaches the shared click listener, and hides controls based on the running mode.
     */
    public ReadMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        vipIndex = 0;
        View.inflate(getContext(), R.layout.read_menu, this);
        // The host context must implement MenuCallback; every later handler talks to the host
        // through this reference.
        menuCallback = (MenuCallback) context;

        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
        menuLayout = findViewById(R.id.read_menu_cl);
        backIcon = findViewById(R.id.back);
        downloadAllText = findViewById(R.id.download_all_book);
        bookOptionText = findViewById(R.id.book_option);
        bookMarkText = findViewById(R.id.book_mark);
        chapterToolBar = findViewById(R.id.chapter);
        nightToolBar = findViewById(R.id.night);
        optionToolBar = findViewById(R.id.option);

        closeTimeSystemText = findViewById(R.id.tv_close_time_system);
        closeTime5Text = findViewById(R.id.tv_close_time_5);
        closeTime15Text = findViewById(R.id.tv_close_time_15);
        closeTime30Text = findViewById(R.id.tv_close_time_30);
        closeTimeAlwaysText = findViewById(R.id.tv_close_time_always);

        fullscreenIcon = findViewById(R.id.iv_fullscreen_control);
        subscribeIcon = findViewById(R.id.iv_subscribe_control);

        statusBarView = findViewById(R.id.rl_status_bar);
        menuTopBg = findViewById(R.id.menu_top_bg);
        menuBottomBg = findViewById(R.id.ll_menu_bottom);
        optionMenuLayout = findViewById(R.id.ll_menu_option);
        moreMenuFrame = findViewById(R.id.fl_more_menu);
        navigationBarView = findViewById(R.id.navigation_bar_height);

        //亮度背景
        brightLayout = findViewById(R.id.ll_menu_bright);
        preChapterText = findViewById(R.id.pre_chapter);
        nextChapterText = findViewById(R.id.next_chapter);
        readProgressBar = findViewById(R.id.read_progress);
        // Chapter seeking stays disabled until refreshMaxProgress sets the real maximum and
        // enables the bar.
        readProgressBar.setEnabled(false);

        brightnessBar = findViewById(R.id.brightness_progress);
        listenBookIcon = findViewById(R.id.listen_book_iv);
        listenBookLayout = findViewById(R.id.listener_book_cl);
        listenBookLine = findViewById(R.id.listener_book_line);
        openVipIconView = findViewById(R.id.open_vip_iv);
        openVipContainer = findViewById(R.id.open_vip_container);
        openVipCover = findViewById(R.id.open_vip_cover);

        bookshelfText = findViewById(R.id.tv_bookshelf);
        // Hidden by default; showMenu decides each time whether the add-to-shelf or the
        // exchange-VIP entry appears.
        bookshelfText.setVisibility(View.GONE);

        excVipIcon = findViewById(R.id.iv_widget_exc_vip);
        excVipIcon.setVisibility(View.GONE);

        autoPageText = findViewById(R.id.tv_auto_page);
        eyeshieldText = findViewById(R.id.tv_eyeshield);
        moreOptionText = findViewById(R.id.tv_more_option);
        autoVipTipIcon = findViewById(R.id.iv_auto_vip_tip);

        fontSizeTypefaceLayout = findViewById(R.id.font_size_typeface);
        fontSizeTypefaceText = fontSizeTypefaceLayout.findViewById(R.id.font_size_typeface_tv);
        fontSizeTypefaceLayout.setOnClickListener(clickListener);

        bookshelfText.setOnClickListener(clickListener);
        excVipIcon.setOnClickListener(clickListener);
        listenBookIcon.setOnClickListener(clickListener);
        backIcon.setOnClickListener(clickListener);
        downloadAllText.setOnClickListener(clickListener);
        bookMarkText.setOnClickListener(clickListener);
        bookOptionText.setOnClickListener(clickListener);
        chapterToolBar.setOnClickListener(clickListener);
        nightToolBar.setOnClickListener(clickListener);
        optionToolBar.setOnClickListener(clickListener);
        preChapterText.setOnClickListener(clickListener);
        nextChapterText.setOnClickListener(clickListener);

        findViewById(R.id.flip_cover).setOnClickListener(clickListener);
        findViewById(R.id.flip_simulation).setOnClickListener(clickListener);
        findViewById(R.id.flip_slide).setOnClickListener(clickListener);
        findViewById(R.id.flip_scroll).setOnClickListener(clickListener);

        findViewById(R.id.font_size_dec).setOnClickListener(clickListener);
        findViewById(R.id.font_size_add).setOnClickListener(clickListener);

        findViewById(R.id.line_space_small).setOnClickListener(clickListener);
        findViewById(R.id.line_space_normal).setOnClickListener(clickListener);
        findViewById(R.id.line_space_large).setOnClickListener(clickListener);

        findViewById(R.id.iv_menu_back).setOnClickListener(clickListener);
        findViewById(R.id.more_option_menu).setOnClickListener(clickListener);

        eyeshieldText.setOnClickListener(clickListener);
        moreOptionText.setOnClickListener(clickListener);
        autoPageText.setOnClickListener(clickListener);

        closeTimeSystemText.setOnClickListener(clickListener);
        closeTime5Text.setOnClickListener(clickListener);
        closeTime15Text.setOnClickListener(clickListener);
        closeTime30Text.setOnClickListener(clickListener);
        closeTimeAlwaysText.setOnClickListener(clickListener);

        fullscreenIcon.setOnClickListener(clickListener);
        subscribeIcon.setOnClickListener(clickListener);

        // One lambda serves all seven day skins; each Skin view reports its own index and colours,
        // and applySkinColors persists them. The night skin view has no listener here, because
        // night mode goes through the night toolbar.
        Skin.SkinListener skinListener = (skin, bgColor, textColor, barBgColor) -> applySkinColors(skin, bgColor, textColor, barBgColor);
        ((Skin) findViewById(R.id.skin_green)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_parchment)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_gray)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_pink)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_brown)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_angle)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_plum_blossom)).setSkinListener(skinListener);

        readProgressBar.setOnSeekBarChangeListener(this);
        brightnessBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.system_brightness).setOnClickListener(clickListener);
        findViewById(R.id.cb_sys_brightness).setOnClickListener(clickListener);

        bookCoverView = findViewById(R.id.book_cover_iv);
        playIcon = findViewById(R.id.play_iv);
        bookCoverNightMask = findViewById(R.id.book_cover_night_mode);
        closeIcon = findViewById(R.id.close_iv);
        progressPopView = findViewById(R.id.cl_progress_pop);
        progressChapterNameText = progressPopView.findViewById(R.id.tv_progress_chapter_name);
        progressChapterText = progressPopView.findViewById(R.id.tv_progress_chapter);

        // The float widget's cover, play and close views have their own handlers instead of the
        // shared dispatcher.
        bookCoverView.setOnClickListener(this::onCoverClick);
        playIcon.setOnClickListener(this::onPlayClick);
        closeIcon.setOnClickListener(this::onCloseClick);

        setupRotateAnimator(bookCoverView);

        // Read once here; later changes to the navigation bar are not detected.
        hasNavBar = ImmersionBar.hasNavigationBar(activity);

        // Running mode 3 hides the listen-book VIP block, and mode 2 hides download, share,
        // listen, auto-page and scroll-flip controls. refreshFlipScrollVisibility and showMenu
        // test the same modes again.
        findViewById(R.id.listener_book_vip_root).setVisibility(AppState.instance.getRunningMode() == 3 ? GONE : VISIBLE);
        if (AppState.instance.getRunningMode() == 2) {
            downloadAllText.setVisibility(View.GONE);
            bookOptionText.setVisibility(View.GONE);
            listenBookIcon.setVisibility(View.GONE);
            autoPageText.setVisibility(View.GONE);
            autoVipTipIcon.setVisibility(View.GONE);
            findViewById(R.id.flip_scroll_fl).setVisibility(View.GONE);
        }

        // The typeface label starts from the stored font type; setFont updates it when the user
        // picks another face.
        int fontTypeFace = ConfigProvider.instance.get(ReadSettingConf.class).getFontType();
        fontSizeTypefaceLayout.setVisibility(View.VISIBLE);
        fontSizeTypefaceText.setText(FontFactory.getFontName(fontTypeFace));
    }

    /**
     * An explicit skin index wins. Otherwise the stored background colour maps to an index, and a
     * zero colour or the parchment colour gives 2. For example, skin 0 with the colour listed for
     * 3 returns 3, and an unlisted colour falls through to 6. loadSettings and applySkin use this
     * to backfill the skin, and the analytics payloads report it.
     */
    private int getSkinIndex(ReadSettingInfo readSetting) {
        if (readSetting.getSkin() != 0) {
            return readSetting.getSkin();
        }

        if (readSetting.getBgColor() == 0) {
            return 2;
        } else if (readSetting.getBgColor() == -3216685) {
            return 1;
        } else if (readSetting.getBgColor() == -2899292) {
            return 2;
        } else if (readSetting.getBgColor() == -657931) {
            return 3;
        } else if (readSetting.getBgColor() == -728601) {
            return 4;
        } else if (readSetting.getBgColor() == -13028303) {
            return 5;
        } else {
            return 6;
        }
    }

    private int switchIcon(boolean check) {
        return check ? switchOnIcon : switchOffIcon;
    }

    private void hideProgressPop() {
        if (progressPopView != null) {
            progressPopView.setVisibility(View.GONE);
        }
    }

    /**
     * One full turn every 5000 ms, repeated forever at constant speed. startRotateAnimation and
     * pauseRotateAnimation start, pause and resume it as playback state changes.
     */
    private void setupRotateAnimator(View bookCoverView) {
        rotateAnimator = ObjectAnimator.ofFloat(bookCoverView, "rotation", 0.0F, 360.0F);
        rotateAnimator.setDuration(5000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * True only when the host returns a book whose full flag is 1; the seek handlers need this
     * before they grey out the next-chapter button at the last chapter.
     */
    private boolean isFullFlagBook() {
        if (menuCallback != null) {
            BookShelfItem readBook = menuCallback.getReadBook();
            return readBook != null && readBook.getFullFlag() == 1;
        }
        return false;
    }

    /**
     * The base-mode dialog check comes first so a blocked user gets that dialog rather than a
     * network toast. vipIndex is the promotion last drawn by refreshOpenVipPanel, so the host
     * opens the offer that was on screen.
     */
    private void onVipClick(ReadShowVipBean readShowVipBean, View view) {
        if (menuCallback.checkAndShowBaseModeDilog()) {
            return;
        }
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        menuCallback.launchOpenVip(readShowVipBean.vipMode, vipIndex);
        reportVipClick();
    }

    /**
     * Choosing a day skin always leaves night mode. The colours are saved before applySkin runs
     * because applySkin reads them back from readSetting, and refreshSkinSelection then moves the
     * selection ring to the new skin.
     */
    private void applySkinColors(final int skin, final int bgColor, final int textColor, final int barBgColor) {
        readSetting.setSkin(skin);
        readSetting.setNight(false);
        readSetting.setBgColor(bgColor);
        readSetting.setTextColor(textColor);
        readSetting.setBarBgColor(barBgColor);
        readSetting.save();
        applySkin();
        refreshSkinSelection();
        reportReadSetting(false);
    }

    private void onCoverClick(View v) {
        openSpeechPage();
    }

    private void onPlayClick(View v) {
        togglePlay();
    }

    private void onCloseClick(View v) {
        stopSpeech();
    }

    /**
     * Drops the dialog reference once it closes; the chosen typeface arrives but is not used here.
     */
    private void onDismissFontDialog(final Integer typeface) {
        fontTypefaceDialog = null;
    }

    /**
     * Central dispatcher for every view that shares clickListener. Most branches update
     * readSetting or call the host, then log an analytics event with the current trace.
     */
    private void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.download_all_book:
                if (Util.Network.isConnected()) {
                    if (!menuCallback.checkAndShowBaseModeDilog()) {
                        menuCallback.onClickDownloadBook(isVip());
                    }
                } else
                    ToastHelper.showToastFromRes(getContext(), R.string.http_error, Toast.LENGTH_SHORT);

                // The download click is logged whether or not the network check passed, but not
                // when the host reports task status 5.
                HashMap<String, String> map = new HashMap<>();
                if (menuCallback != null && menuCallback.getDownloadTaskStatus() != 5) {
                    if (menuCallback.getReadBook() != null)
                        map.put("bookId", String.valueOf(menuCallback.getReadBook().getBookId()));
                    BiLogEngine.getInstance().trackEvent("12-21-14", "click", BiLogEngine.getInstance().buildExtraParams(0, trace, map));
                }
                break;
            case R.id.book_option:
                // Fast-double-click guard keyed by view id, so rapid taps cannot open the share
                // flow twice.
                if (ClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                if (menuCallback != null && menuCallback.checkAndShowBaseModeDilog()) {
                    return;
                }
                if (menuCallback == null) {
                    return;
                }
                menuCallback.share();
                BiLogEngine.getInstance().trackEvent("12-21-28", "click", new HashMap<>());
                break;
            case R.id.night:
                // After the night flag flips, applySkin rewrites the icon fields.
                // refreshMarkAndDownload then resets the download label to its plain state, so
                // refreshDownloadStatus must run after it to redraw the cached download state in
                // the new palette.
                readSetting.setNight(!readSetting.isNight());
                readSetting.save();
                applySkin();
                refreshSkinSelection();
                refreshMarkAndDownload();
                refreshDownloadStatus();
                // Broadcasts the change so web-based content can switch its own night styling.
                EventBus.getDefault().post(new JSMessageEvent(JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE));
                map = new HashMap<>();
                map.put("night", readSetting.isNight() ? "1" : "0");
                map.put("skin", String.valueOf(getSkinIndex(readSetting)));
                BiLogEngine.getInstance().trackEvent("12-21-21", "click", BiLogEngine.getInstance().buildExtraParams(0, trace, map));
                break;
            case R.id.chapter:
                // Hides only this view and leaves the host's menu state alone, because the host
                // takes over to show the chapter list.
                this.setVisibility(View.GONE);
                menuCallback.onClickChapter();
                BiLogEngine.getInstance().trackEvent("12-21-20", "click", new HashMap<>());
                break;
            case R.id.option:
                if (menuCallback != null) {
                    menuCallback.showMoreOption();
                }
                hideProgressPop();
                // Switches to the option panel: the top bar is hidden, the listen-book icon is
                // re-anchored above the option panel, and the scroll-flip entry is shown or hidden
                // for the current VIP and config state.
                findViewById(R.id.option_menu).setVisibility(VISIBLE);
                findViewById(R.id.main_menu).setVisibility(GONE);
                menuCallback.onMenuHeightChange(false, true, false);
                setConstraintBottomToTop(R.id.option_menu);
                setTopMenuVisibility(false);
                refreshFlipScrollVisibility();
                map = new HashMap<>();
                map.put("fontSize", readSetting.getFontSize() + "");//设置的字体
                BiLogEngine.getInstance().trackEvent("12-21-1", "click", BiLogEngine.getInstance().buildExtraParams(0, trace, map));
                BiLogEngine.getInstance().trackEvent("12-21-2", "show", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                int fontTypeFace = ConfigProvider.instance.get(ReadSettingConf.class).getFontType();
                HashMap<String, String> fontMap = new HashMap<>();
                fontMap.put("type", "" + fontTypeFace);
                BiLogEngine.getInstance().trackEvent("12-69-1", "show", BiLogEngine.getInstance().buildExtraParams(fontTypeFace, trace, fontMap));
                break;
            case R.id.flip_cover:
                // Flip modes 1 to 3 need no entitlement; selectFlipPageMode highlights the button,
                // saves the mode and notifies the host.
                selectFlipPageMode(1, true);
                reportReadSetting(true);
                break;
            case R.id.flip_simulation:
                selectFlipPageMode(2, true);
                reportReadSetting(true);
                break;
            case R.id.flip_slide:
                selectFlipPageMode(3, true);
                reportReadSetting(true);
                break;
            case R.id.flip_scroll: //上下滚动
                if (menuCallback != null && menuCallback.checkAndShowBaseModeDilog()) {
                    return;
                }
                //只有vip才能使用
                if (isVip()) {
                    selectFlipPageMode(4, true);
                } else {
                    if (Util.Network.isConnected()) {
                        ChapterApi.instance().startRechargeWebView(getContext(), 1, "购买会员", ActionUrl.URL_AD_VIP_WITH_CALLBACK, this, "12-1-7");
                    } else {
                        ToastHelper.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
                        return;
                    }
                }

                reportScrollVip("click");
                reportReadSetting(true);
                break;
            case R.id.pre_chapter:
                // Fast-double-click guard so one tap moves exactly one chapter.
                if (!ClickUtil.isFastDoubleClick(v.getId())) {
                    switchChapter(false);
                }
                break;
            case R.id.next_chapter:
                if (!ClickUtil.isFastDoubleClick(v.getId())) {
                    switchChapter(true);
                }
                break;
            case R.id.tv_eyeshield:
                if (menuCallback != null && readSetting != null) {
                    // The host is told the new state before the setting flips, then the icon is
                    // redrawn from the flipped setting and saved.
                    menuCallback.onClickEyeshield(!readSetting.isOpenEye());
                    readSetting.setOpenEye(!readSetting.isOpenEye());
                    updateEyeshieldIcon();
                    readSetting.save();
                    map = new HashMap<>();
                    map.put("isopen", readSetting.isOpenEye() ? "2" : "1");
                    BiLogEngine.getInstance().trackEvent("12-21-30", "click", BiLogEngine.getInstance().buildExtraParams(0, trace, map));
                }
                break;
            case R.id.tv_auto_page:
                if (menuCallback == null)
                    return;

                // The tag holds the auto-read flag from showMenu. When true, the button acts as
                // "exit" and turns auto paging off.
                Object tag = autoPageText.getTag();
                // Also covers the tag being unset before the first showMenu.
                if (tag != null && tag instanceof Boolean && (Boolean) tag) {
                    menuCallback.onAutoPageOff();
                    hideMenu();
                    break;
                }
                // From here on the button turns auto paging on: it is logged first, then gated by
                // base mode, then by VIP or a one-off unlock.
                map = new HashMap<>();
                if (menuCallback.getReadBook() != null) {
                    map.put("bookId", String.valueOf(menuCallback.getReadBook().getBookId()));
                }
                BiLogEngine.getInstance().trackEvent("12-53-1", "click", BiLogEngine.getInstance().buildExtraParams(menuCallback.getReadBook().getBookId(), trace, map));

                if (menuCallback.checkAndShowBaseModeDilog()) {
                    return;
                }

                // Without VIP or an unlock, an available coin-exchange offer opens the unlock
                // dialog; otherwise the VIP recharge page opens with type 4, which makes
                // buySucceed queue auto paging for resumeAutoPage.
                if (!AppPrefs.isVipActive() && !AppHelper.isAutoPageUnlocked()) {
                    if (!Util.Network.isConnected()) {
                        ToastHelper.showToastFromRes(v.getContext(), R.string.http_error, Toast.LENGTH_SHORT);
                        return;
                    }
                    CoinExcChangeBean bean = ReadSettingManager.getInstance().getExchangeBean();
                    if (bean != null && bean.getExchangeAutoPaging() != null) {
                        showUnlockAutoPageDialog(bean.getExchangeAutoPaging());
                    } else {
                        ChapterApi.instance().startRechargeWebView(getContext(), 4, "购买会员", ActionUrl.URL_AD_VIP_WITH_CALLBACK, this, "12-1-7");
                    }
                    break;
                }
                if (menuCallback != null) {
                    menuCallback.onAutoPageOn();
                    hideMenu();
                }
                break;
            case R.id.tv_close_time_system:
                BiLogEngine.getInstance().trackEvent("12-21-3", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                // The close-time buttons store indexes 0 to 4, and their analytics value is the
                // index plus one; for example, the 15-minute button stores 2 and reports 3.
                setCloseScreenTime(0, true);

                reportCloseTime(1);
                break;
            case R.id.tv_close_time_5:
                BiLogEngine.getInstance().trackEvent("12-21-4", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                setCloseScreenTime(1, true);

                reportCloseTime(2);
                break;
            case R.id.tv_close_time_15:
                BiLogEngine.getInstance().trackEvent("12-21-5", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                setCloseScreenTime(2, true);

                reportCloseTime(3);
                break;
            case R.id.tv_close_time_30:
                BiLogEngine.getInstance().trackEvent("12-21-6", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                setCloseScreenTime(3, true);

                reportCloseTime(4);
                break;
            case R.id.tv_close_time_always:
                BiLogEngine.getInstance().trackEvent("12-21-7", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                setCloseScreenTime(4, true);

                reportCloseTime(5);
                break;
            case R.id.iv_fullscreen_control:
                // Flips the stored full-screen preference, tells the host, and redraws the switch
                // from the new value.
                if (AppPrefs.isFullScreenRead()) {
                    AppPrefs.setFullScreenRead(false);
                    menuCallback.changeFullScreenReadState(false);
                    fullscreenIcon.setImageResource(switchIcon(false));
                    BiLogEngine.getInstance().trackEvent("12-21-11", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                } else {
                    AppPrefs.setFullScreenRead(true);
                    menuCallback.changeFullScreenReadState(true);
                    fullscreenIcon.setImageResource(switchIcon(true));
                    BiLogEngine.getInstance().trackEvent("12-21-10", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                }
                break;
            case R.id.iv_subscribe_control:
                if (menuCallback != null && menuCallback.checkAndShowBaseModeDilog()) {
                    return;
                }
                // Auto-subscribe state lives on the ReadActivity itself as 1 or 0; from any other
                // host activity the toggle does nothing.
                if (activity instanceof ReadActivity) {
                    ReadActivity readActivity = (ReadActivity) activity;
                    if (readActivity.isAutoBuy() == 1) {
                        subscribeIcon.setImageResource(switchIcon(false));
                        readActivity.setIsAutoBuy(0);
                        BiLogEngine.getInstance().trackEvent("12-21-13", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                    } else {
                        subscribeIcon.setImageResource(switchIcon(true));
                        readActivity.setIsAutoBuy(1);
                        BiLogEngine.getInstance().trackEvent("12-21-12", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                    }
                }
                break;
            case R.id.iv_widget_exc_vip:
                if (menuCallback != null && !menuCallback.checkAndShowBaseModeDilog()) {
                    menuCallback.onClickExcVip();
                }
                BiLogEngine.getInstance().trackEvent("12-56-1", "click", new HashMap<>());
                // The menu closes even when the base-mode dialog blocked the exchange action.
                hideMenu();
                break;
            case R.id.iv_menu_back:
                // Returns the layout to the main panel before hiding, so the next showMenu opens
                // on the main panel.
                findViewById(R.id.main_menu).setVisibility(VISIBLE);
                findViewById(R.id.option_menu).setVisibility(GONE);
                findViewById(R.id.more_option_menu).setVisibility(GONE);
                setVisibility(View.GONE);
                menuCallback.closeMoreOption();
                menuCallback.onMenuHeightChange(false, false, false);
                break;
            case R.id.tv_more_option:
                BiLogEngine.getInstance().trackEvent("12-21-2", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                findViewById(R.id.main_menu).setVisibility(GONE);
                findViewById(R.id.option_menu).setVisibility(GONE);
                ((ConstraintLayout) findViewById(R.id.more_option_menu)).setVisibility(VISIBLE);
                menuCallback.showMoreOption();
                menuCallback.onMenuHeightChange(false, false, true);
                setConstraintBottomToTop(R.id.more_option_menu);
                BiLogEngine.getInstance().trackEvent("9-1-1", "show", BiLogEngine.getInstance().buildParamMap(1, "", ""));
                // Redraws the two switches without calling the host, because only the icons need
                // to catch up with the current state.
                setSwitchSkin(false);
                break;
            case R.id.tv_bookshelf:
                if (menuCallback != null && !menuCallback.checkAndShowBaseModeDilog()) {
                    menuCallback.onClickAddBookShelf();
                }
                BiLogEngine.getInstance().trackEvent("12-21-16", "click", new HashMap<>());
                break;
            case R.id.line_space_small:
                // The line-space values 20, 40 and 60 match the three branches of
                // setLineSpaceViewSkin.
                setLineSpace(20);
                setLineSpaceViewSkin(20);
                break;
            case R.id.line_space_normal:
                setLineSpace(40);
                setLineSpaceViewSkin(40);
                break;
            case R.id.line_space_large:
                setLineSpace(60);
                setLineSpaceViewSkin(60);
                break;
            case R.id.listen_book_iv:
                if (menuCallback != null && !menuCallback.checkAndShowBaseModeDilog()) {
                    menuCallback.onClickListenBook();
                }
                BiLogEngine.getInstance().trackEvent("12-20-1", "click", new HashMap<>());
                break;
            case R.id.cb_sys_brightness:
            case R.id.system_brightness:
                // The checkbox and its label share this branch. setBrightness reads the flipped
                // flag and either restores system brightness or applies the stored manual level.
                readSetting.setSystemBrightness(!readSetting.isSystemBrightness());
                setBrightness(readSetting.getBrightness());
                readSetting.save();
                map = new HashMap<>();
                map.put("status", readSetting.isSystemBrightness() ? "1" : "0");
                BiLogEngine.getInstance().trackEvent("12-21-23", "click", BiLogEngine.getInstance().buildExtraParams(0, "", map));
                break;
            case R.id.font_size_typeface:
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Opens the typeface picker with the current trace; the listener clears
                // fontTypefaceDialog when it is dismissed.
                fontTypefaceDialog = new TypefaceDialog();
                Bundle bundle = new Bundle();
                bundle.putString("font_trace", trace);
                fontTypefaceDialog.setArguments(bundle);
                fontTypefaceDialog.setOnDismissListener(this::onDismissFontDialog)
                        .show(activity.getSupportFragmentManager(), "");

                int type = ConfigProvider.instance.get(ReadSettingConf.class).getFontType();
                HashMap<String, String> typefaceMap = new HashMap<>();
                typefaceMap.put("type", "" + type);
                BiLogEngine.getInstance().trackEvent("12-69-1", "click", BiLogEngine.getInstance().buildExtraParams(type, trace, typefaceMap));
                break;
            case R.id.font_size_add:
                // The size change is clamped and saved in setFontSize; the analytics type is 1 for
                // larger and 0 for smaller.
                setFontSize(true);
                map = new HashMap<>();
                map.put("type", "1");
                BiLogEngine.getInstance().trackEvent("12-21-24", "click", BiLogEngine.getInstance().buildExtraParams(0, trace, map));
                break;
            case R.id.font_size_dec:
                setFontSize(false);
                map = new HashMap<>();
                map.put("type", "0");
                BiLogEngine.getInstance().trackEvent("12-21-24", "click", BiLogEngine.getInstance().buildExtraParams(0, trace, map));
                break;
            case R.id.book_mark:
                menuCallback.onClickMark();
                BiLogEngine.getInstance().trackEvent("12-21-15", "click", new HashMap<>());
                break;
            case R.id.back:
                menuCallback.onClickBack();
                break;
            default:
                break;
        }
    }

    // 上一章 / 下一章
    private void switchChapter(boolean isNext) {
        // Moves the chapter seek bar one step, shows the chapter popup for the target, asks the
        // host to turn the chapter, and schedules the popup to hide after 2 seconds.
        if (menuCallback == null) {
            return;
        }

        if (readProgressBar != null) {
            int max = 0;
            // On the first cover page the target stays 0 and no step is taken.
            if (!menuCallback.isFistCoverPage()) {
                max = getChapterCount();
                int progress = readProgressBar.getProgress();
                if (isNext) {
                    progress++;
                } else {
                    progress--;
                }
                // Progress is clamped to the range [0, chapter count]. The bar max is count - 1
                // (set in showMenu), and SeekBar also clamps to that max.
                if (progress <= 0) {
                    progress = 0;
                    preChapterText.setEnabled(false);
                }
                if (progress >= max) {
                    progress = max;
                }
                // max is reused to hold the clamped target. Starting from progress 0, a
                // previous-chapter tap gives -1, which is clamped to 0 and greys out the
                // previous-chapter button.
                max = progress;
            }
            readProgressBar.setProgress(max);

            showChapterProgress(max);

            if (isNext) {
                menuCallback.onClickNextChapter();
            } else {
                menuCallback.onClickPreChapter();
            }
            hideHandler.removeMessages(MSG_HIDE_PROGRESS_POP);
            hideHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS_POP, 2000);

            BiLogEngine.getInstance().trackEvent(isNext ? "12-21-18" : "12-21-17", "click", new HashMap<>());
        }
    }

    /**
     * Chapter count from the host, or 0 with no callback, which sets the upper clamp in
     * switchChapter.
     */
    private int getChapterCount() {
        if (menuCallback != null) {
            return menuCallback.getReadBookChapterCount();
        }
        return 0;
    }

    private void setSysBrightnessChecked(boolean isChecked) {
        CheckBox checkBox = findViewById(R.id.cb_sys_brightness);
        checkBox.setChecked(isChecked);
    }

    /**
     * Recolours the add-to-shelf pill by changing its GradientDrawable in place. Skins 7 and 8
     * reuse the palettes of 2 and 4, night forces 6, and any other index leaves the old colours.
     */
    private void updateBookshelfTextSkin() {
        int currentSkin = readSetting.getSkin();
        if (readSetting.isNight()) {
            currentSkin = 6;
        }
        GradientDrawable drawable = (GradientDrawable) bookshelfText.getBackground();
        if (currentSkin == 1) { //绿色
            drawable.setColor(getResources().getColor(R.color.color_4f5847));
            bookshelfText.setTextColor(getResources().getColor(R.color.color_E0EDD3));
        } else if (currentSkin == 2 || currentSkin == 7) {//黄色
            drawable.setColor(getResources().getColor(R.color.color_715E40));
            bookshelfText.setTextColor(getResources().getColor(R.color.color_f7ebca));
        } else if (currentSkin == 3) { //灰色
            drawable.setColor(getResources().getColor(R.color.color_555555));
            bookshelfText.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        } else if (currentSkin == 4 || currentSkin == 8) { //粉色
            drawable.setColor(getResources().getColor(R.color.color_b2675c));
            bookshelfText.setTextColor(getResources().getColor(R.color.color_FFEFED));
        } else if (currentSkin == 5) { //棕色
            drawable.setColor(getResources().getColor(R.color.color_A79A92));
            bookshelfText.setTextColor(getResources().getColor(R.color.color_47413e));
        } else if (currentSkin == 6) { //夜间模式
            drawable.setColor(getResources().getColor(R.color.color_484848));
            bookshelfText.setTextColor(getResources().getColor(R.color.color_222222));
        }
        bookshelfText.setBackground(drawable);
    }

    /**
     * Picks the listen icon for the active skin, with the same pairing of 7 with 2 and 8 with 4.
     * An index outside 1 to 8 leaves the resource id at 0.
     */
    private void applyTtsIcon() {
        int currentSkin = readSetting.getSkin();
        if (readSetting.isNight()) {
            currentSkin = 6;
        }
        int imgRes = 0;
        if (currentSkin == 1) { //绿色
            imgRes = R.drawable.vector_tts_icon_green;
        } else if (currentSkin == 2 || currentSkin == 7) {//黄色
            imgRes = R.drawable.vector_tts_icon_parchment;
        } else if (currentSkin == 3) { //灰色
            imgRes = R.drawable.vector_tts_icon_gray;
        } else if (currentSkin == 4 || currentSkin == 8) { //粉色
            imgRes = R.drawable.vector_tts_icon_pink;
        } else if (currentSkin == 5) { //棕色
            imgRes = R.drawable.vector_tts_icon_brown;
        } else if (currentSkin == 6) { //夜间模式
            imgRes = R.drawable.vector_tts_icon_night;
        }
        listenBookIcon.setImageResource(imgRes);
    }

    /**
     * Every option is reset to the plain stroke first, then only the selected one is highlighted.
     * Values outside 0 to 4 highlight nothing but are still saved. Pass false to redraw and save
     * without calling the host, as applyMoreMenuSkin does.
     */
    private void setCloseScreenTime(int closeScreenTime, boolean isInvokeListener) {
        closeTimeSystemText.setBackgroundResource(strokeBgRes);
        closeTime5Text.setBackgroundResource(strokeBgRes);
        closeTime15Text.setBackgroundResource(strokeBgRes);
        closeTime30Text.setBackgroundResource(strokeBgRes);
        closeTimeAlwaysText.setBackgroundResource(strokeBgRes);

        if (closeScreenTime == 0) {
            closeTimeSystemText.setBackgroundResource(strokeSelectedBgRes);
        } else if (closeScreenTime == 1) {
            closeTime5Text.setBackgroundResource(strokeSelectedBgRes);
        } else if (closeScreenTime == 2) {
            closeTime15Text.setBackgroundResource(strokeSelectedBgRes);
        } else if (closeScreenTime == 3) {
            closeTime30Text.setBackgroundResource(strokeSelectedBgRes);
        } else if (closeScreenTime == 4) {
            closeTimeAlwaysText.setBackgroundResource(strokeSelectedBgRes);
        }

        readSetting.setCloseScreenTime(closeScreenTime);
        readSetting.save();

        if (isInvokeListener) {
            menuCallback.onCloseScreenTime(closeScreenTime);
        }
    }

    /**
     * The icon depends on both the active skin (6 when night) and the eye-shield flag; an unlisted
     * skin leaves the end drawable id at 0.
     */
    private void updateEyeshieldIcon() {
        if (readSetting == null) {
            return;
        }
        int eyeShieldIcon = 0;
        switch (readSetting.isNight() ? 6 : readSetting.getSkin()) {
            case 1:
                if (readSetting.isOpenEye()) {
                    eyeShieldIcon = R.drawable.icon_eyeshield_open_green;
                } else {
                    eyeShieldIcon = R.drawable.icon_eyeshield_close_green;
                }
                break;
            case 2:
            case 7:
                if (readSetting.isOpenEye()) {
                    eyeShieldIcon = R.drawable.icon_eyeshield_open_parchment;
                } else {
                    eyeShieldIcon = R.drawable.icon_eyeshield_close_parchment;
                }
                break;
            case 3:
                if (readSetting.isOpenEye()) {
                    eyeShieldIcon = R.drawable.icon_eyeshield_open_gray;
                } else {
                    eyeShieldIcon = R.drawable.icon_eyeshield_close_gray;
                }
                break;
            case 4:
            case 8:
                if (readSetting.isOpenEye()) {
                    eyeShieldIcon = R.drawable.icon_eyeshield_open_pink;
                } else {
                    eyeShieldIcon = R.drawable.icon_eyeshield_close_pink;
                }
                break;
            case 5:
                if (readSetting.isOpenEye()) {
                    eyeShieldIcon = R.drawable.icon_eyeshield_open_brown;
                } else {
                    eyeShieldIcon = R.drawable.icon_eyeshield_close_brown;
                }
                break;
            case 6:
                if (readSetting.isOpenEye()) {
                    eyeShieldIcon = R.drawable.icon_eyeshield_open_night;
                } else {
                    eyeShieldIcon = R.drawable.icon_eyeshield_close_night;
                }
        }
        eyeshieldText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, eyeShieldIcon, 0);
    }

    private void refreshFlipScrollVisibility() {
        BlockConfig blockConfig = AppConfigManager.getInstance().getBlockConfig();
        // Shown when no block config exists or the config allows scroll flip for this VIP state,
        // and never in running modes 2 or 3. INVISIBLE rather than GONE keeps the row spacing.
        boolean show = blockConfig == null || AppConfigManager.getInstance().getBlockConfig().isNormalSlideVip(isVip());
        if (show && AppState.instance.getRunningMode() != 3 && AppState.instance.getRunningMode() != 2)
            show = true;
        else
            show = false;
        findViewById(R.id.flip_scroll_fl).setVisibility(show ? VISIBLE : View.INVISIBLE);
        if (show)
            reportScrollVip("show");
    }

    /**
     * Night mode takes its colours from the night Skin view without overwriting the saved day
     * colours, so turning night off restores the previous day skin. The day path backfills the
     * skin index and sends the parchment flag for skins 2 and 7.
     */
    private void applySkin() {
        if (readSetting.isNight()) {
            Skin skin = findViewById(R.id.skin_night);
            menuCallback.onClickSkin(skin.getBgColor(), skin.getTextColor(), skin.getBarBgColor(), false, 6);
            setFloatViewTheme(6);
            openVipCover.setVisibility(VISIBLE);
            excVipIcon.setImageResource(R.drawable.icon_widget_exc_vip_night);
        } else {
            int skin = getSkinIndex(readSetting);
            readSetting.setSkin(skin);
            menuCallback.onClickSkin(readSetting.getBgColor(), readSetting.getTextColor(), readSetting.getBarBgColor(), skin == 2 || skin == 7, skin);
            setFloatViewTheme(skin);
            openVipCover.setVisibility(GONE);
            if (skin == 5)
                excVipIcon.setImageResource(R.drawable.icon_widget_exc_vip_brown);
            else
                excVipIcon.setImageResource(R.drawable.icon_widget_exc_vip_normal);
        }
        // Order matters: applyTopMenuSkin fills the icon fields that refreshMarkAndDownload uses,
        // and applyMenuSkins must colour the main panel before the option panel because the
        // brightness thumb reuses thumbColor.
        applyTopMenuSkin();
        applyTtsIcon();
        applyMenuSkins();
        updateBookshelfTextSkin();
    }

    private void reportVipClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(vipIndex));
        BiLogEngine.getInstance().trackEvent("12-21-27", "click", BiLogEngine.getInstance().buildExtraParams(0, trace, params));
    }

    /**
     * Marks the day skin whose index matches the stored skin and passes the night flag so every
     * button can dim. No button checks for 6, so none is selected in night mode unless the stored
     * skin is still a day index.
     */
    private void refreshSkinSelection() {
        Skin skinGreen = findViewById(R.id.skin_green);
        skinGreen.refreshState(readSetting.getSkin() == 1, readSetting.isNight());

        Skin skinParchment = findViewById(R.id.skin_parchment);
        skinParchment.refreshState(readSetting.getSkin() == 2, readSetting.isNight());

        Skin skinGray = findViewById(R.id.skin_gray);
        skinGray.refreshState(readSetting.getSkin() == 3, readSetting.isNight());

        Skin skinPink = findViewById(R.id.skin_pink);
        skinPink.refreshState(readSetting.getSkin() == 4, readSetting.isNight());

        Skin skinBrown = findViewById(R.id.skin_brown);
        skinBrown.refreshState(readSetting.getSkin() == 5, readSetting.isNight());

        Skin skinAngle = findViewById(R.id.skin_angle);
        skinAngle.refreshState(readSetting.getSkin() == 7, readSetting.isNight());

        Skin skinPlumBlossom = findViewById(R.id.skin_plum_blossom);
        skinPlumBlossom.refreshState(readSetting.getSkin() == 8, readSetting.isNight());
    }

    private void reportVipShow() {
        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(vipIndex));
        BiLogEngine.getInstance().trackEvent("12-21-27", "show", BiLogEngine.getInstance().buildExtraParams(0, trace, params));
    }

    /**
     * Redraws the last download state with the icons and colours of the current skin.
     */
    private void refreshDownloadStatus() {
        setDownloadStatus(downloadStatus, downloadGrey, downloadText);
    }

    private void reportVipEntryShow() {
        BiLogEngine.getInstance().trackEvent("12-21-26", "show", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
    }

    /**
     * Chooses the bookmark icon and label from the host's mark state, and resets the download
     * label to its default colour and icon without changing its text.
     */
    private void refreshMarkAndDownload() {
        if (menuCallback.isMark()) {
            bookMarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, bookmarkRemoveIcon, 0, 0);
            bookMarkText.setText("取消书签");
        } else {
            bookMarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, bookmarkAddIcon, 0, 0);
            bookMarkText.setText("添加书签");
        }

        downloadAllText.setTextColor(menuTextColor);
        downloadAllText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, downloadIcon, 0, 0);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * type is the purchase type passed to startRechargeWebView. Only type 4, from the auto-page
     * paths, queues auto paging, and resumeAutoPage starts it later.
     */
    @Override
    public void buySucceed(int type) {
        menuCallback.onBuyVipSucceed();
        if (type == 4)
            pendingAutoPage = true;
    }

    /**
     * Colours the main panel. thumbColor and the two progress colours are kept in fields because
     * applyOptionMenuSkin reuses thumbColor for the brightness bar.
     */
    private void applyMainMenuSkin() {
        // Like the top menu, night mode forces skin 6 for the night palette.
        int currentSkin = readSetting.isNight() ? 6 : readSetting.getSkin();
        int menuBgColor = 0, chapterIcon = 0, nightIcon = 0, optionIcon = 0, toolbarTextColor = 0, buttonTextColor = 0, buttonDisableTextColor = 0;
        if (currentSkin == 1) { //绿色
            progressColorLeft = -3155005;
            progressColorRight = -9932449;
            thumbColor = -11577273;
            menuBgColor = -2036269;
            chapterIcon = R.drawable.vector_toolbar_chapter_green;
            nightIcon = R.drawable.vector_toolbar_night_green;
            optionIcon = R.drawable.vector_toolbar_option_green;
            toolbarTextColor = -14275553;
            buttonTextColor = -11643068;
            buttonDisableTextColor = -6905205;
        } else if (currentSkin == 2 || currentSkin == 7) {//黄色
            progressColorLeft = -1449782;
            buttonTextColor = -9347520;
            progressColorRight = -9347520;
            thumbColor = -9347520;
            menuBgColor = -200232;
            chapterIcon = R.drawable.vector_toolbar_chapter_parchment;
            nightIcon = R.drawable.vector_toolbar_night_parchment;
            optionIcon = R.drawable.vector_toolbar_option_parchment;
            toolbarTextColor = -12177908;
            buttonDisableTextColor = -4806773;
        } else if (currentSkin == 3) { //灰色
            progressColorLeft = -2434342;
            buttonTextColor = -11184811;
            progressColorRight = -11184811;
            thumbColor = -11184811;
            menuBgColor = -1;
            chapterIcon = R.drawable.vector_toolbar_chapter_gray;
            buttonDisableTextColor = -5592406;
            toolbarTextColor = -14540254;
            nightIcon = R.drawable.vector_toolbar_night_gray;
            optionIcon = R.drawable.vector_toolbar_option_gray;
        } else if (currentSkin == 4 || currentSkin == 8) { //粉色
            progressColorLeft = -992810;
            progressColorRight = -5085348;
            thumbColor = -5085348;
            toolbarTextColor = -11724253;
            menuBgColor = -4115;
            chapterIcon = R.drawable.vector_toolbar_chapter_pink;
            nightIcon = R.drawable.vector_toolbar_night_pink;
            optionIcon = R.drawable.vector_toolbar_option_pink;
            buttonDisableTextColor = -3363414;
            buttonTextColor = -11724253;
        } else if (currentSkin == 5) { //棕色
            progressColorLeft = -13028562;
            buttonTextColor = -5793134;
            progressColorRight = -5793134;
            thumbColor = -5793134;
            menuBgColor = -13949405;
            chapterIcon = R.drawable.vector_toolbar_chapter_brown;
            nightIcon = R.drawable.vector_toolbar_night_brown;
            optionIcon = R.drawable.vector_toolbar_option_brown;
            toolbarTextColor = -4937825;
            buttonDisableTextColor = -9871526;
        } else if (currentSkin == 6) { //夜间模式
            progressColorLeft = -14013910;
            progressColorRight = -12040120;
            thumbColor = -12040120;
            toolbarTextColor = -9408400;
            chapterIcon = R.drawable.vector_toolbar_chapter_night;
            optionIcon = R.drawable.vector_toolbar_option_night;
            buttonDisableTextColor = -12895429;
            buttonTextColor = -9408400;
            nightIcon = R.drawable.vector_toolbar_night_night;
            menuBgColor = -14540254;
        }
        // State lists match the first entry that fits, so the disabled entry comes first and the
        // empty state set catches everything else.
        ColorStateList chapterTextColors = new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, new int[]{}}, new int[]{buttonDisableTextColor, buttonTextColor});

        preChapterText.setTextColor(chapterTextColors);
        nextChapterText.setTextColor(chapterTextColors);

        // The chapter bar's progress drawable must be a LayerDrawable with at least two layers;
        // the first is tinted with the left colour and the second with the right.
        LayerDrawable layerDrawable = (LayerDrawable) readProgressBar.getProgressDrawable();
        layerDrawable.getDrawable(0).setColorFilter(progressColorLeft, PorterDuff.Mode.SRC);
        layerDrawable.getDrawable(1).setColorFilter(progressColorRight, PorterDuff.Mode.SRC);
        readProgressBar.getThumb().setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP);
        readProgressBar.invalidate();

        //底部颜色
        menuBottomBg.setBackgroundColor(menuBgColor);

        chapterToolBar.setTitleColor(toolbarTextColor).setIconResource(chapterIcon);

        // In night mode the toolbar offers the daytime style with a day icon; otherwise it offers
        // the night style with the skin's night icon.
        int lableRes = readSetting.isNight() ? R.string.read_menu_style_daytime : R.string.read_menu_style_night;
        nightToolBar.setTitleColor(toolbarTextColor).setIconResource(readSetting.isNight() ? R.drawable.vector_toolbar_day_night : nightIcon).setTitleRes(lableRes);
        optionToolBar.setTitleColor(toolbarTextColor).setIconResource(optionIcon);
    }

    /**
     * Unlike the other skin methods, the final else handles night and any unknown index, so all
     * top-menu icon fields are assigned on every call.
     */
    private void applyTopMenuSkin() {
        int currentSkin = readSetting.getSkin();
        if (readSetting.isNight()) {
            currentSkin = 6;
        }
        int bgColor;
        int backRes;
        int optionRes;
        if (currentSkin == 1) { //绿色
            bookmarkAddIcon = R.drawable.vector_bookmark_add_green;
            bookmarkRemoveIcon = R.drawable.vector_bookmark_remove_green;
            downloadIcon = R.drawable.vector_download_green;
            downloadingIcon = R.drawable.vector_downloading_green;
            downloadedIcon = R.drawable.vector_downloaded_green;
            menuTextColor = -14275553;
            downloadedTextColor = -8221575;
            bgColor = -2036269;
            backRes = R.drawable.vector_back_green;
            optionRes = R.drawable.vector_book_option_green;
        } else if (currentSkin == 2 || currentSkin == 7) {//黄色
            bookmarkAddIcon = R.drawable.vector_bookmark_add_yellow;
            bookmarkRemoveIcon = R.drawable.vector_bookmark_remove_yellow;
            downloadIcon = R.drawable.vector_download_yellow;
            downloadingIcon = R.drawable.vector_downloading_yellow;
            downloadedIcon = R.drawable.vector_downloaded_yellow;
            menuTextColor = -12177908;
            downloadedTextColor = -4806773;
            bgColor = -200232;
            backRes = R.drawable.vector_back_parchment;
            optionRes = R.drawable.vector_book_option_parchment;
        } else if (currentSkin == 3) { //灰色
            bookmarkAddIcon = R.drawable.vector_bookmark_add_gray;
            bookmarkRemoveIcon = R.drawable.vector_bookmark_remove_gray;
            downloadIcon = R.drawable.vector_download_gray;
            downloadingIcon = R.drawable.vector_downloading_gray;
            downloadedIcon = R.drawable.vector_downloaded_gray;
            menuTextColor = -14540254;
            downloadedTextColor = -7303024;
            bgColor = -1;
            backRes = R.drawable.vector_back_gray;
            optionRes = R.drawable.vector_book_option_gray;
        } else if (currentSkin == 4 || currentSkin == 8) { //粉色
            bookmarkAddIcon = R.drawable.vector_bookmark_add_pink;
            bookmarkRemoveIcon = R.drawable.vector_bookmark_remove_pink;
            downloadIcon = R.drawable.vector_download_pink;
            downloadingIcon = R.drawable.vector_downloading_pink;
            downloadedIcon = R.drawable.vector_downloaded_pink;
            menuTextColor = -11724253;
            downloadedTextColor = -5864312;
            bgColor = -4115;
            backRes = R.drawable.vector_back_pink;
            optionRes = R.drawable.vector_book_option_pink;
        } else if (currentSkin == 5) { //棕色
            bookmarkAddIcon = R.drawable.vector_bookmark_add_brown;
            bookmarkRemoveIcon = R.drawable.vector_bookmark_remove_brown;
            downloadIcon = R.drawable.vector_download_brown;
            downloadingIcon = R.drawable.vector_downloading_brown;
            downloadedIcon = R.drawable.vector_downloaded_brown;
            menuTextColor = -5793134;
            downloadedTextColor = -9871526;
            bgColor = -13949405;
            backRes = R.drawable.vector_back_brown;
            optionRes = R.drawable.vector_book_option_brown;
        } else { //夜间模式
            bookmarkAddIcon = R.drawable.vector_bookmark_add_night;
            bookmarkRemoveIcon = R.drawable.vector_bookmark_remove_night;
            downloadIcon = R.drawable.vector_download_night;
            downloadingIcon = R.drawable.vector_downloading_night;
            downloadedIcon = R.drawable.vector_downloaded_night;
            menuTextColor = -9408400;
            downloadedTextColor = -12040120;
            backRes = R.drawable.vector_back_night;
            optionRes = R.drawable.vector_book_option_night;
            bgColor = -14540254;
        }
        navigationBarView.setBackgroundColor(bgColor);
        backIcon.setImageResource(backRes);
        bookOptionText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, optionRes, 0, 0);
        bookOptionText.setTextColor(menuTextColor);
        bookMarkText.setTextColor(menuTextColor);
        menuTopBg.setBackgroundColor(bgColor);
        statusBarView.setBackgroundColor(bgColor);
    }

    /**
     * Colours the more-options panel and sets the switch icon fields, then redraws the close-time
     * selection without calling the host and refreshes the eye-shield icon.
     */
    private void applyMoreMenuSkin() {
        int currentSkin = readSetting.isNight() ? 6 : readSetting.getSkin();
        int textColor = 0;
        int bgColor = 0;
        int divideColor = 0;
        int optionBack = 0;

        if (currentSkin == 1) { //绿色
            switchOffIcon = R.drawable.vector_switch_off_green;
            switchOnIcon = R.drawable.vector_switch_on_green;
            bgColor = -2036269;
            textColor = -14275553;
            divideColor = -3088956;
            optionBack = R.drawable.vector_arrow_down_green;
        } else if (currentSkin == 2 || currentSkin == 7) {//黄色
            switchOffIcon = R.drawable.vector_switch_off_parchment;
            switchOnIcon = R.drawable.vector_switch_on_parchment;
            bgColor = -200232;
            textColor = -12177908;
            divideColor = -1056308;
            optionBack = R.drawable.vector_arrow_down_parchment;
        } else if (currentSkin == 3) { //灰色
            switchOffIcon = R.drawable.vector_switch_off_gray;
            switchOnIcon = R.drawable.vector_switch_on_gray;
            bgColor = -1;
            optionBack = R.drawable.vector_arrow_down_gray;
            divideColor = -1184275;
            textColor = -14540254;
        } else if (currentSkin == 4 || currentSkin == 8) { //粉色
            switchOffIcon = R.drawable.vector_switch_off_pink;
            switchOnIcon = R.drawable.vector_switch_on_pink;
            bgColor = -4115;
            textColor = -11724253;
            divideColor = -597795;
            optionBack = R.drawable.vector_arrow_down_pink;
        } else if (currentSkin == 5) { //棕色
            switchOffIcon = R.drawable.vector_switch_off_brown;
            switchOnIcon = R.drawable.vector_switch_on_brown;
            bgColor = -13949405;
            textColor = -4937825;
            divideColor = -12897492;
            optionBack = R.drawable.vector_arrow_down_brown;
        } else if (currentSkin == 6) { //夜间模式
            switchOffIcon = R.drawable.vector_switch_off_night;
            switchOnIcon = R.drawable.vector_switch_on_night;
            textColor = -9408400;
            optionBack = R.drawable.vector_arrow_down_night;
            divideColor = -14013910;
            bgColor = -14540254;
        }
        moreMenuFrame.setBackgroundColor(bgColor);
        View moreOptionLayout = findViewById(R.id.more_option_menu);
        ((ImageView) moreOptionLayout.findViewById(R.id.iv_menu_back)).setImageResource(optionBack);
        ((TextView) moreOptionLayout.findViewById(R.id.tv_title)).setTextColor(textColor);

        ((TextView) moreOptionLayout.findViewById(R.id.tv_full_screen)).setTextColor(textColor);
        ((TextView) moreOptionLayout.findViewById(R.id.tv_subscribe)).setTextColor(textColor);
        ((TextView) moreOptionLayout.findViewById(R.id.tv_close_screen)).setTextColor(textColor);

        closeTimeSystemText.setTextColor(textColor);
        closeTime5Text.setTextColor(textColor);
        closeTime15Text.setTextColor(textColor);
        closeTime30Text.setTextColor(textColor);
        closeTimeAlwaysText.setTextColor(textColor);

        moreOptionLayout.findViewById(R.id.line4).setBackgroundColor(divideColor);
        moreOptionLayout.findViewById(R.id.line5).setBackgroundColor(divideColor);

        setCloseScreenTime(readSetting.getCloseScreenTime(), false);
        updateEyeshieldIcon();
    }

    /**
     * The scroll-flip and auto-page VIP badges share one resource chosen by applyOptionMenuSkin;
     * resumeAutoPage calls this again once entitlement changes.
     */
    private void updateVipTipIcon() {
        ((ImageView) findViewById(R.id.iv_flip_scroll_vip)).setImageResource(vipTipIconRes);
        autoVipTipIcon.setImageResource(vipTipIconRes);
    }

    /**
     * Fills the shared background fields (solid, stroke, stroke-selected, stroke-solid, checkbox,
     * VIP tip) that other highlight methods read, then styles every control in the option panel.
     */
    private void applyOptionMenuSkin() {
        int currentSkin = readSetting.isNight() ? 6 : readSetting.getSkin();
        int backgroundColor = 0, optionBgColor = 0, pointTextColor = 0, divideColor = 0, popTextColor = 0;
        int optionSmallTextDrawable = 0, optionBigTextDrawable = 0, optionMoreTextDrawable = 0;
        int spaceSmallDrawable = 0, spaceMediumDrawable = 0, spaceLargeDrawable = 0;
        if (currentSkin == 1) { //绿色
            solidBgRes = R.drawable.shape_rect_15_solid_green;
            strokeBgRes = R.drawable.shape_rect_15_stroke_green;
            strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_green;
            strokeSolidBgRes = R.drawable.shape_rect_15_stroke_solid_green;
            checkboxSelectorRes = R.drawable.setting_checkbox_selector_green;
            vipTipIconRes = R.drawable.icon_read_menu_vip_tip_normal;
            backgroundColor = -2036269;
            pointTextColor = -14275553;
            divideColor = -3155005;
            popTextColor = -11577273;
            optionBigTextDrawable = R.drawable.vector_size_add_green;
            optionSmallTextDrawable = R.drawable.vector_size_dec_green;
            spaceLargeDrawable = R.drawable.vector_line_space_large_green;
            spaceMediumDrawable = R.drawable.vector_line_space_medium_green;
            spaceSmallDrawable = R.drawable.vector_line_space_small_green;
            optionMoreTextDrawable = R.drawable.icon_read_menu_more_green;
            optionBgColor = backgroundColor;
        } else if (currentSkin == 2 || currentSkin == 7) {//黄色
            solidBgRes = R.drawable.shape_rect_15_solid_parchment;
            strokeBgRes = R.drawable.shape_rect_15_stroke_parchment;
            strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_parchment;
            strokeSolidBgRes = R.drawable.shape_rect_15_stroke_solid_parchment;
            checkboxSelectorRes = R.drawable.setting_checkbox_selector_parchment;
            vipTipIconRes = R.drawable.icon_read_menu_vip_tip_normal;
            backgroundColor = -200232;
            pointTextColor = -12177908;
            divideColor = -1449782;
            popTextColor = -9347520;
            optionBigTextDrawable = R.drawable.vector_size_add_parchment;
            optionSmallTextDrawable = R.drawable.vector_size_dec_parchment;
            spaceLargeDrawable = R.drawable.vector_line_space_large_parchment;
            spaceMediumDrawable = R.drawable.vector_line_space_medium_parchment;
            spaceSmallDrawable = R.drawable.vector_line_space_small_parchment;
            optionMoreTextDrawable = R.drawable.icon_read_menu_more_parchment;
            optionBgColor = backgroundColor;
        } else if (currentSkin == 3) { //灰色
            solidBgRes = R.drawable.shape_rect_15_solid_gray;
            strokeBgRes = R.drawable.shape_rect_15_stroke_gray;
            strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_gray;
            strokeSolidBgRes = R.drawable.shape_rect_15_stroke_solid_gray;
            checkboxSelectorRes = R.drawable.setting_checkbox_selector_gray;
            vipTipIconRes = R.drawable.icon_read_menu_vip_tip_normal;
            backgroundColor = -1;
            optionMoreTextDrawable = R.drawable.icon_read_menu_more_gray;
            spaceSmallDrawable = R.drawable.vector_line_space_small_gray;
            spaceMediumDrawable = R.drawable.vector_line_space_medium_gray;
            spaceLargeDrawable = R.drawable.vector_line_space_large_gray;
            optionSmallTextDrawable = R.drawable.vector_size_dec_gray;
            optionBigTextDrawable = R.drawable.vector_size_add_gray;
            popTextColor = -11184811;
            divideColor = -1710619;
            pointTextColor = -14540254;
            optionBgColor = backgroundColor;
        } else if (currentSkin == 4 || currentSkin == 8) { //粉色
            solidBgRes = R.drawable.shape_rect_15_solid_pink;
            strokeBgRes = R.drawable.shape_rect_15_stroke_pink;
            strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_pink;
            strokeSolidBgRes = R.drawable.shape_rect_15_stroke_solid_pink;
            checkboxSelectorRes = R.drawable.setting_checkbox_selector_pink;
            vipTipIconRes = R.drawable.icon_read_menu_vip_tip_normal;
            backgroundColor = -4115;
            pointTextColor = -11724253;
            divideColor = -992810;
            popTextColor = -5085348;
            optionBigTextDrawable = R.drawable.vector_size_add_pink;
            optionSmallTextDrawable = R.drawable.vector_size_dec_pink;
            spaceLargeDrawable = R.drawable.vector_line_space_large_pink;
            spaceMediumDrawable = R.drawable.vector_line_space_medium_pink;
            spaceSmallDrawable = R.drawable.vector_line_space_small_pink;
            optionMoreTextDrawable = R.drawable.icon_read_menu_more_pink;
            optionBgColor = backgroundColor;
        } else if (currentSkin == 5) { //棕色
            solidBgRes = R.drawable.shape_rect_15_solid_brown;
            strokeBgRes = R.drawable.shape_rect_15_stroke_brown;
            strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_brown;
            strokeSolidBgRes = R.drawable.shape_rect_15_stroke_solid_brown;
            checkboxSelectorRes = R.drawable.setting_checkbox_selector_brown;
            vipTipIconRes = R.drawable.icon_read_menu_vip_tip_brown;
            backgroundColor = -13949405;
            pointTextColor = -4937825;
            divideColor = -12897492;
            popTextColor = -5793134;
            optionBigTextDrawable = R.drawable.vector_size_add_brown;
            optionSmallTextDrawable = R.drawable.vector_size_dec_brown;
            spaceLargeDrawable = R.drawable.vector_line_space_large_brown;
            spaceMediumDrawable = R.drawable.vector_line_space_medium_brown;
            spaceSmallDrawable = R.drawable.vector_line_space_small_brown;
            optionMoreTextDrawable = R.drawable.icon_read_menu_more_brown;
            optionBgColor = backgroundColor;
        } else if (currentSkin == 6) { //夜间模式
            solidBgRes = R.drawable.shape_rect_15_solid_night;
            strokeBgRes = R.drawable.shape_rect_15_stroke_night;
            strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_night;
            strokeSolidBgRes = R.drawable.shape_rect_15_stroke_solid_night;
            checkboxSelectorRes = R.drawable.setting_checkbox_selector_night;
            vipTipIconRes = R.drawable.icon_read_menu_vip_tip_night;
            pointTextColor = -9408400;
            optionMoreTextDrawable = R.drawable.icon_read_menu_more_night;
            spaceSmallDrawable = R.drawable.vector_line_space_small_night;
            spaceMediumDrawable = R.drawable.vector_line_space_medium_night;
            spaceLargeDrawable = R.drawable.vector_line_space_large_night;
            optionSmallTextDrawable = R.drawable.vector_size_dec_night;
            optionBigTextDrawable = R.drawable.vector_size_add_night;
            popTextColor = -12040120;
            divideColor = -14013910;
            backgroundColor = -14540254;
            optionBgColor = -14540254;
        }
        Skin angle = findViewById(R.id.skin_angle);
        Skin blossom = findViewById(R.id.skin_plum_blossom);
        YYLog.logE("skin", " skin=" + currentSkin);
        // The angel and plum-blossom skin buttons use image icons, so night mode needs separate
        // dark artwork for them.
        if (currentSkin == 6) {
            angle.setIcon(R.mipmap.skin_angle_menu_circle_logo_night);
            blossom.setIcon(R.mipmap.skin_plum_blossom_menu_circle_logo_night);
        } else {
            angle.setIcon(R.mipmap.skin_angle_menu_circle_logo);
            blossom.setIcon(R.mipmap.skin_plum_blossom_menu_circle_logo);
        }

        ((GradientDrawable) progressPopView.getBackground()).setColor(backgroundColor);
        progressChapterNameText.setTextColor(popTextColor);
        progressChapterText.setTextColor(popTextColor);

        optionMenuLayout.setBackgroundColor(optionBgColor);

        LayerDrawable brightnessBarLayerDrawable = (LayerDrawable) brightnessBar.getProgressDrawable();
        brightnessBarLayerDrawable.getDrawable(0).setColorFilter(divideColor, PorterDuff.Mode.SRC);
        brightnessBarLayerDrawable.getDrawable(1).setColorFilter(pointTextColor, PorterDuff.Mode.SRC);
        brightnessBar.getThumb().setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP);
        brightnessBar.invalidate();

        ((TextView) optionMenuLayout.findViewById(R.id.tv_brightness)).setTextColor(pointTextColor);
        optionMenuLayout.findViewById(R.id.brightness_line).setBackgroundColor(divideColor);

        ((TextView) optionMenuLayout.findViewById(R.id.system_brightness)).setTextColor(pointTextColor);

        ((TextView) optionMenuLayout.findViewById(R.id.font_size_title)).setTextColor(pointTextColor);
        ((TextView) optionMenuLayout.findViewById(R.id.font_size)).setTextColor(pointTextColor);

        ((TextView) optionMenuLayout.findViewById(R.id.line_space_title)).setTextColor(pointTextColor);
        ((TextView) optionMenuLayout.findViewById(R.id.tv_theme)).setTextColor(pointTextColor);

        ((TextView) optionMenuLayout.findViewById(R.id.tv_flip_type)).setTextColor(pointTextColor);
        ((TextView) optionMenuLayout.findViewById(R.id.flip_cover)).setTextColor(pointTextColor);

        ((TextView) optionMenuLayout.findViewById(R.id.flip_simulation)).setTextColor(pointTextColor);
        ((TextView) optionMenuLayout.findViewById(R.id.flip_slide)).setTextColor(pointTextColor);
        ((TextView) optionMenuLayout.findViewById(R.id.flip_scroll)).setTextColor(pointTextColor);
        TextView tvMoreOption = optionMenuLayout.findViewById(R.id.tv_more_option);
        tvMoreOption.setTextColor(pointTextColor);
        tvMoreOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, optionMoreTextDrawable, 0);
        autoPageText.setTextColor(pointTextColor);
        eyeshieldText.setTextColor(pointTextColor);

        optionMenuLayout.findViewById(R.id.v_bottom_line).setBackgroundColor(divideColor);

        View fontSizeAddView = optionMenuLayout.findViewById(R.id.font_size_add);
        ImageView ivSizeAdd = fontSizeAddView.findViewById(R.id.iv_size_add);
        ivSizeAdd.setImageResource(optionBigTextDrawable);
        fontSizeAddView.setBackgroundResource(solidBgRes);

        View fontSizeDecView = optionMenuLayout.findViewById(R.id.font_size_dec);
        ImageView ivSizeSub = fontSizeDecView.findViewById(R.id.iv_size_dec);
        ivSizeSub.setImageResource(optionSmallTextDrawable);
        fontSizeDecView.setBackgroundResource(solidBgRes);

        fontSizeTypefaceText.setTextColor(pointTextColor);
        fontSizeTypefaceText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, optionMoreTextDrawable, 0);
        fontSizeTypefaceLayout.setBackgroundResource(solidBgRes);

        ImageView ivSpaceSmall = optionMenuLayout.findViewById(R.id.line_space_small).findViewById(R.id.iv_space_small);
        ivSpaceSmall.setImageResource(spaceSmallDrawable);

        ImageView ivSpaceNormal = optionMenuLayout.findViewById(R.id.line_space_normal).findViewById(R.id.iv_space_medium);
        ivSpaceNormal.setImageResource(spaceMediumDrawable);

        ImageView ivSpaceLarge = optionMenuLayout.findViewById(R.id.line_space_large).findViewById(R.id.iv_space_large);
        ivSpaceLarge.setImageResource(spaceLargeDrawable);

        optionMenuLayout.findViewById(R.id.cb_sys_brightness).setBackgroundResource(checkboxSelectorRes);

        // Redraws the line-space and flip-mode highlights with the new backgrounds without calling
        // the host.
        setLineSpaceViewSkin(readSetting.getLineSpace());
        selectFlipPageMode(readSetting.getFlipPageMode(), false);

        updateVipTipIcon();
    }

    /**
     * Main before option before more: option reuses thumbColor from main, and more calls
     * setCloseScreenTime, which needs the stroke backgrounds set by option.
     */
    private void applyMenuSkins() {
        applyMainMenuSkin();
        applyOptionMenuSkin();
        applyMoreMenuSkin();
    }

    //更新章节跳转界面
    private void showChapterProgress(int progress) {
        if (menuCallback == null) {
            return;
        }

        ChapterInfo chapterInfo = menuCallback.getChapterProgress(progress);
        if (chapterInfo == null) {
            return;
        }

        if (progressPopView != null) {
            progressPopView.setVisibility(View.VISIBLE);
            progressPopView.setTag(String.valueOf(chapterInfo.getChapterID()));
            progressChapterNameText.setText(chapterInfo.getChapterName());
            DecimalFormat formater = new DecimalFormat("0.00");
            formater.setRoundingMode(RoundingMode.HALF_UP);
            // Percent is (index + 1) * 100 / count, rounded half-up to two decimals. With 8
            // chapters at index 3 this gives "50.00", and dropping one trailing zero shows
            // "50.0%"; with 3 chapters at index 1 it shows "66.67%". Index 0 always shows 0% and
            // the last index 100%.
            String progressText = formater.format((progress + 1) * 100f / chapterInfo.getChapterCount());
            if (progress == 0) {
                progressChapterText.setText("0%");
            } else if (progress == chapterInfo.getChapterCount() - 1) {
                progressChapterText.setText("100%");
            } else {
                if (progressText.endsWith("0")) {
                    progressText = progressText.substring(0, progressText.length() - 1);
                    progressChapterText.setText(progressText + "%");
                } else {
                    progressChapterText.setText(progressText + "%");
                }
            }
        }
    }

    /**
     * Shows the VIP promotion only to non-VIP users when config allows it, the list is non-empty,
     * and the running mode is not 2. Each showing reads the shared rotation index, clamps it,
     * draws that entry, and stores the next one.
     */
    private void refreshOpenVipPanel() {
        BlockConfig blockConfig = AppConfigManager.getInstance().getBlockConfig();
        boolean show = blockConfig == null || AppConfigManager.getInstance().getBlockConfig().isNormalReadVip(isVip());

        if (!isVip() && show && vipList != null && vipList.size() != 0 && AppState.instance.getRunningMode() != 2) {
            listenBookLine.setVisibility(View.VISIBLE);
            openVipContainer.setVisibility(View.VISIBLE);
        } else {
            listenBookLine.setVisibility(View.GONE);
            openVipContainer.setVisibility(View.GONE);
            return;
        }

        int readIndex = ClassifyState.getInstance().getVipIndex();
        vipIndex = readIndex;

        // An out-of-range stored index restarts at 0; for example, with 3 entries a stored 5 shows
        // entry 0 and stores 1.
        if (vipIndex < 0 || vipIndex >= vipList.size())
            vipIndex = 0;

        ReadShowVipBean readShowVipBean = vipList.get(vipIndex);
        ImageLoadUtil.loadImage(openVipIconView, readShowVipBean.picture);
        openVipContainer.setOnClickListener(view -> {
            onVipClick(readShowVipBean, view);
        });
        // Advances the shared rotation; with 3 entries, showing entry 2 stores 0, so the next menu
        // opening wraps to the first promotion.
        ClassifyState.getInstance().setVipIndex((vipIndex + 1) % vipList.size());

        reportVipEntryShow();
        reportVipShow();
    }

    /**
     * Offers three ways to unlock auto paging: buy VIP (recharge type 4, queued via buySucceed),
     * exchange coins for an immediate unlock, or log in through the host.
     */
    private void showUnlockAutoPageDialog(CoinExcChangeBean.ExchangeVolPagingBean exchangeAutoPaging) {
        if (exchangeAutoPaging == null) {
            return;
        }

        final UnlockAutoPageDialog dialog = UnlockAutoPageDialog.newInstance(String.valueOf(exchangeAutoPaging.getCoins()), exchangeAutoPaging.getNeedLogin() == 1);
        dialog.setListener(new UnlockAutoPageDialog.OnUnlockActionListener() {
            @Override
            public void onUnlockConfirmed() {
                ChapterApi.instance().startRechargeWebView(getContext(), 4, "购买会员", ActionUrl.URL_AD_VIP_WITH_CALLBACK, ReadMenu.this, "12-1-7");
            }

            @Override
            public void onClickCoinExc() {
                final ExchangeController exchangeController = new ExchangeController(new ExchangeController.ExchangeListener() {
                    @Override
                    public void onSuccess(@NonNull String s, int i) {
                        ToastHelper.showToast(EvveZaApplication.getContext(), "兑换成功", 0);

                        dialog.dismissSafely();

                        // The unlock flag is set before auto paging starts, so later auto-page
                        // taps skip this dialog.
                        AppHelper.setAutoPageUnlocked();

                        if (menuCallback != null) {
                            menuCallback.onAutoPageOn();
                            hideMenu();
                        }

                        UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 35);

                        HashMap<String, String> map = new HashMap<>();
                        BiLogEngine.getInstance().trackEvent("12-64-4", "click", map);
                    }

                    @Override
                    public void onError(@NonNull String s) {
                        // Error toasts are posted to the UI thread through YYHandler.
                        YYHandler.getInstance().runOnUi(() -> {
                            ToastHelper.showToast(EvveZaApplication.getContext(), s, 0);
                        });
                    }
                });
                exchangeController.requestExchange(getContext(), String.valueOf(exchangeAutoPaging.getId()), "", exchangeAutoPaging.getCoins(), 7);
            }

            @Override
            public void onLogin(String source) {
                if (menuCallback != null) {
                    menuCallback.onLogin(source);
                }
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "UnlockAutoPageDlg");
    }

    /**
     * Logs a show event each time the exchange entry becomes visible.
     */
    private void refreshExcVipVisibility() {
        if (menuCallback != null && menuCallback.canShowMenuExcVip() && AppState.instance.getRunningMode() != 2) {
            excVipIcon.setVisibility(VISIBLE);
            BiLogEngine.getInstance().trackEvent("12-56-1", "show", new HashMap<>());
        } else {
            excVipIcon.setVisibility(GONE);
        }
    }

    /**
     * Manual levels use a 0 to 255 scale with a floor of 15 before conversion to a window
     * fraction: 10 becomes 15/255, about 0.059, and 255 becomes 1.0. The checkbox is synced first
     * so it matches the flag.
     */
    private void setBrightness(int brightness) {
        boolean isSystemBrightness = readSetting.isSystemBrightness();
        setSysBrightnessChecked(isSystemBrightness);

        if (isSystemBrightness) {
            AppHelper.restoreSystemBrightness(getContext());
        } else {
            int reallyBrightness = brightness;
            if (reallyBrightness < 15) {
                reallyBrightness = 15;
            }
            AppHelper.setWindowBrightness(getContext(), reallyBrightness / 255.0f);
        }
    }

    /**
     * Reads the stored VIP flag on every call, so entitlement changes take effect without
     * refreshing the menu.
     */
    public boolean isVip() {
        return AppPrefs.isVipActive();
    }

    /**
     * Re-anchors the bottom of the listen-book icon to the top of whichever panel is showing, so
     * it floats just above the main, option or more-options panel.
     */
    private void setConstraintBottomToTop(int topId) {
        ConstraintSet set = new ConstraintSet();
        set.clone(menuLayout);
        set.connect(R.id.listen_book_iv, ConstraintSet.BOTTOM, topId, ConstraintSet.TOP);
        set.applyTo(menuLayout);
    }

    /**
     * Saves and notifies the host only; the highlight is drawn by selectFlipPageMode.
     */
    private void setFlipPageMode(int flipPageMode) {
        readSetting.setFlipPageMode(flipPageMode);
        readSetting.save();
        menuCallback.onFlipPageMode(flipPageMode, readSetting.getSkin());
    }

    /**
     * Only the brown skin (5) and night (6) have their own float artwork; every other index uses
     * the default set. The play or pause icon follows the global playState.
     */
    private void setFloatViewTheme(int skin) {
        switch (skin) {
            case 5: //棕色
                floatBgRes = R.drawable.bg_a79a92_22dp;
                floatPlayIcon = R.drawable.vector_float_play_brown;
                floatPauseIcon = R.drawable.vector_float_pause_brown;
                floatCloseIcon = R.drawable.vector_float_close_brown;
                break;
            case 6: //night
                floatBgRes = R.drawable.bg_484848_22dp;
                floatPlayIcon = R.drawable.vector_float_play_night;
                floatPauseIcon = R.drawable.vector_float_pause_night;
                floatCloseIcon = R.drawable.vector_float_close_night;
                break;
            default:
                floatBgRes = R.drawable.bg_555555_22dp;
                floatPlayIcon = R.drawable.vector_float_play_white;
                floatPauseIcon = R.drawable.vector_float_pause_white;
                floatCloseIcon = R.drawable.vector_float_close_white;
                break;
        }

        listenBookLayout.setBackground(ContextCompat.getDrawable(activity, floatBgRes));
        playIcon.setImageResource(EvveZaApplication.playState.equals("iflyPlaying") ? floatPauseIcon : floatPlayIcon);
        bookCoverNightMask.setVisibility(skin == 6 ? VISIBLE : GONE);
        closeIcon.setImageResource(floatCloseIcon);
    }

    /**
     * Font size moves by one within 12 to 40, inclusive. At 40 an increase leaves 40 but still
     * saves, updates the label and notifies the host.
     */
    private void setFontSize(boolean isIncrease) {
        int fontSize = readSetting.getFontSize();
        if (isIncrease && fontSize < 40) {
            fontSize++;
        }

        if (!isIncrease && fontSize > 12) {
            fontSize--;
        }
        readSetting.setFontSize(fontSize);
        readSetting.save();
        TextView fontSizeTv = findViewById(R.id.font_size);
        fontSizeTv.setText("" + fontSize);

        setFontSize(fontSize);
    }

    private void setFontSize(int fontSize) {
        menuCallback.onClickFont(fontSize);
    }

    private void setLineSpace(int lineSpace) {
        menuCallback.onClickLine(lineSpace);
        readSetting.setLineSpace(lineSpace);
        readSetting.save();
    }

    /**
     * 20 and 40 select small and normal; every other value, including unexpected ones, highlights
     * large.
     */
    private void setLineSpaceViewSkin(int lineSpace) {
        findViewById(R.id.line_space_small).setBackgroundResource(solidBgRes);
        findViewById(R.id.line_space_normal).setBackgroundResource(solidBgRes);
        findViewById(R.id.line_space_large).setBackgroundResource(solidBgRes);

        if (lineSpace == 20) {
            findViewById(R.id.line_space_small).setBackgroundResource(strokeSolidBgRes);
        } else if (lineSpace == 40) {
            findViewById(R.id.line_space_normal).setBackgroundResource(strokeSolidBgRes);
        } else {
            findViewById(R.id.line_space_large).setBackgroundResource(strokeSolidBgRes);
        }
    }

    /**
     * Redraws both switches from their real sources: the activity's auto-buy flag and the
     * full-screen preference. With true, the host is also told the full-screen state, as
     * loadSettings needs at startup.
     */
    private void setSwitchSkin(boolean isLoadSettings) {
        if (activity instanceof ReadActivity) {
            ReadActivity readActivity = (ReadActivity) activity;
            boolean isBuy = readActivity.isAutoBuy() == 1;
            subscribeIcon.setImageResource(switchIcon(isBuy));
        }

        if (AppPrefs.isFullScreenRead()) {
            fullscreenIcon.setImageResource(switchIcon(true));

            if (isLoadSettings)
                menuCallback.changeFullScreenReadState(true);

        } else {
            fullscreenIcon.setImageResource(switchIcon(false));

            if (isLoadSettings)
                menuCallback.changeFullScreenReadState(false);
        }
    }

    private void setTopMenuVisibility(final boolean isShow) {
        if (menuTopBg != null) {
            menuTopBg.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    private void reportScrollVip(String key) {
        HashMap<String, String> map = new HashMap<>();
        BiLogEngine.getInstance().trackEvent("12-1-7", key, BiLogEngine.getInstance().buildExtraParams(0, "", map));
    }

    /**
     * Opens the full listen page for the float widget's book at its listening chapter, then closes
     * the menu; launch errors are caught and printed.
     */
    private void openSpeechPage() {
        try {
            if (bookShelfItem != null && activity instanceof ReadActivity) {
                final TtsConfigBean ttsConfig = AppPrefs.getTtsConfig();
                SpeechActivity2.start(activity, bookShelfItem.getBookId(), bookShelfItem.getListenChapterIndex()
                        , bookShelfItem.getBookName(), "FloatingView", ((ReadActivity) activity).isInBookShelf(), ttsConfig);
                activity.overridePendingTransition(R.anim.anim_activity_in_from_up, 0);
                hideMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no speech service running, the tap opens the listen page. With a live TTS task, it
     * pauses or resumes the synthesizer, flips the global playState, updates icon and spin, and
     * posts a SpeechControlEvent. Otherwise it resets the icon and asks for the chapter to be
     * opened.
     */
    private void togglePlay() {
        BiReporter.reportListenEvent(activity, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 13, "click", "", bookShelfItem.getSource());

        if (!ReaderUtils.isSpeechServiceRunning(activity)) {
            try {
                if (bookShelfItem != null && activity instanceof ReadActivity) {
                    final TtsConfigBean ttsConfig = AppPrefs.getTtsConfig();
                    SpeechActivity2.start(activity, bookShelfItem.getBookId(), bookShelfItem.getListenChapterIndex()
                            , bookShelfItem.getBookName(), "FloatingView", ((ReadActivity) activity).isInBookShelf(), ttsConfig);
                    activity.overridePendingTransition(R.anim.anim_activity_in_from_up, 0);
                    hideMenu();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (CacheManager.getInstance().hasTtsTask() && !CacheManager.getInstance().ttsStopped) {
                if (EvveZaApplication.playState.equals("iflyPlaying")) {
                    HashMap<String, String> map = new HashMap<>();
                    BiLogEngine.getInstance().trackEvent("12-24-4", "click", map);
                    SpeechSynthesizer.getInstance().pause();
                    EvveZaApplication.playState = "iflyPause";
                    playIcon.setImageResource(floatPlayIcon);
                    pauseRotateAnimation();
                    HashMap<String, String> smap = new HashMap<>();
                    BiLogEngine.getInstance().trackEvent("12-24-3", "show", smap);
                    EventBus.getDefault().post(new SpeechControlEvent("pause", 0));
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    BiLogEngine.getInstance().trackEvent("12-24-3", "click", map);
                    try {
                        SpeechSynthesizer.getInstance().resume();
                        EventBus.getDefault().post(new RefreshEvent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EvveZaApplication.playState = "iflyPlaying";
                    playIcon.setImageResource(floatPauseIcon);
                    startRotateAnimation();
                    HashMap<String, String> smap = new HashMap<>();
                    BiLogEngine.getInstance().trackEvent("12-24-4", "show", smap);
                    EventBus.getDefault().post(new SpeechControlEvent("play", 0));
                }
            } else {
                HashMap<String, String> map = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-24-3", "click", map);
                playIcon.setImageResource(floatPlayIcon);
                EventBus.getDefault().post(new SpeechControlEvent("openChapter", 0));
            }
        }

    }

    /**
     * vipStyle carries the close-time choice as 1 to 5, one more than the stored index.
     */
    private void reportCloseTime(int vipStyle) {
        BiLogEngine.getInstance().trackEvent("9-1-1", "click", BiLogEngine.getInstance().buildParamMap(vipStyle, "", ""));
    }

    public void hideListenBookFloat() {
        if (listenBookLayout != null) {
            listenBookLayout.setVisibility(GONE);
            new StringBuilder()
                    .append("点击播放按钮 == ReadMenu 关闭菜单听书悬浮窗 == ")
                    .append(listenBookLayout.getVisibility() == GONE);
        }
    }

    /**
     * The flag keeps the button hidden across later showMenu calls, which also widen the
     * neighbouring margins.
     */
    public void hideAutoPageButton() {
        autoPageVisible = false;
        autoPageText.setVisibility(GONE);
    }

    public void hideMarkText() {
        bookMarkText.setVisibility(GONE);
    }

    public void hideBookOptionText() {
        bookOptionText.setVisibility(GONE);
    }

    public void hideBookshelfText() {
        if (bookshelfText != null) {
            bookshelfText.setVisibility(GONE);
        }
    }

    public void hideDownloadText() {
        downloadAllText.setVisibility(GONE);
    }

    /**
     * Reads the listening book id from preferences; with no id (0 or below) the float widget is
     * left as it is. The cover spins only while playState is "iflyPlaying" and TTS has not been
     * stopped.
     */
    public void refreshListenBook() {
        int bookId = AppPrefs.getTtsBookId();
        if (bookId <= 0) {
            return;
        }
        bookShelfItem = BookShelfManager2.getInstance().getBookItemById(bookId);
        boolean showFloatView = bookShelfItem != null && AppPrefs.isTtsShowFloatView();
        listenBookLayout.setVisibility(showFloatView ? VISIBLE : GONE);
        if (showFloatView) {
            ImageLoadUtil.loadImageWithDefaultCoverOnly(bookCoverView, bookShelfItem.getBookCover());
        }
        if (EvveZaApplication.playState.equals("iflyPlaying") && !CacheManager.getInstance().ttsStopped) {
            playIcon.setImageResource(floatPauseIcon);
            startRotateAnimation();
        } else {
            playIcon.setImageResource(floatPlayIcon);
            pauseRotateAnimation();
        }
    }

    /**
     * Loads the stored settings, upgrades old or incomplete values, saves once if any changed,
     * then applies every setting to the UI and host with listeners on. It must run before taps
     * that read readSetting.
     */
    public void loadSettings(int isFee) {
        boolean isUpdate = false;
        readSetting = ReadSettingManager.getInstance().getReadSettings();
        // A zero bar colour means skin colours were never stored, so the parchment skin (index 2)
        // is written as the default.
        if (readSetting.getBarBgColor() == 0) {
            readSetting.setBgColor(((Skin) findViewById(R.id.skin_parchment)).getBgColor());
            readSetting.setTextColor(((Skin) findViewById(R.id.skin_parchment)).getTextColor());
            readSetting.setBarBgColor(((Skin) findViewById(R.id.skin_parchment)).getBarBgColor());
            readSetting.setSkin(2);

            isUpdate = true;
        }

        if (readSetting.getSkin() == 0) {
            readSetting.setSkin(getSkinIndex(readSetting));

            isUpdate = true;
        }

        // Settings older than version 35 get 15 added to the font size and line space 40; for
        // example, an old size of 7 becomes 22.
        if (readSetting.getVersion() < 35) {
            readSetting.setFontSize(readSetting.getFontSize() + 15);
            readSetting.setLineSpace(40);
            readSetting.setVersion(AppHelper.getVersionCode(getContext()));

            isUpdate = true;
        }

        // Without a new-font-size marker, a size of exactly 22 is adjusted by screen density:
        // above 3.0 gives 24, below 2.0 keeps 22, anything else (such as 2.75) gives 23. The
        // result is then stored as the marker, so this runs once.
        if (readSetting.getNewFontSize() <= 0) {
            if (readSetting.getFontSize() == 22) {
                if (DeviceInfoCache.getInstance().getDisplayMetrics().scaledDensity > 3.0f) {
                    readSetting.setFontSize(24);
                } else if (DeviceInfoCache.getInstance().getDisplayMetrics().scaledDensity < 2.0f) {
                    readSetting.setFontSize(22);
                } else {
                    readSetting.setFontSize(23);
                }
            }
            readSetting.setNewFontSize(readSetting.getFontSize());

            isUpdate = true;
        }

        int normalBgColor = ((Skin) findViewById(R.id.skin_parchment)).getBgColor();
        int normalTextColor = ((Skin) findViewById(R.id.skin_parchment)).getTextColor();
        // On the parchment background the text colour is forced to parchment's own text colour.
        if (readSetting.getBgColor() == normalBgColor && readSetting.getTextColor() != normalTextColor) {
            readSetting.setTextColor(normalTextColor);
            isUpdate = true;
        }

        // Scroll flip (mode 4) is VIP-only, so non-VIP settings fall back to mode 1 before they
        // are applied.
        if (readSetting.getFlipPageMode() == 4 && !isVip()) {
            readSetting.setFlipPageMode(1);

            isUpdate = true;
        }

        if (isUpdate) {
            ReadSettingManager.getInstance().setReadSettings(readSetting);
        }

        setBrightness(readSetting.getBrightness());
        menuCallback.onClickFont(readSetting.getFontSize());
        setLineSpace(readSetting.getLineSpace());
        setFontSize(readSetting.getFontSize());
        selectFlipPageMode(readSetting.getFlipPageMode(), true);
        setCloseScreenTime(readSetting.getCloseScreenTime(), true);
        applySkin();
        setSwitchSkin(true);
        updateEyeshieldIcon();
        // A fee state of 1 hides the auto-subscribe row, as setFeeState does.
        if (isFee == 1) {
            findViewById(R.id.line4).setVisibility(GONE);
            findViewById(R.id.tv_subscribe).setVisibility(GONE);
            subscribeIcon.setVisibility(GONE);
        }

        AnalyticsBridge.reportFlipMode(getContext(), readSetting.getFlipPageMode());

        HashMap<String, String> settingParams = new HashMap<>();
        settingParams.put("fontSize", String.valueOf(readSetting.getFontSize()));
        settingParams.put("lineSpace", String.valueOf(readSetting.getLineSpace()));
        settingParams.put("fullStatus", AppPrefs.isFullScreenRead() ? "1" : "0");
        settingParams.put("closeTime", String.valueOf(readSetting.getCloseScreenTime()));
        settingParams.put("skin", String.valueOf(getSkinIndex(readSetting)));
        settingParams.put("flipMode", String.valueOf(readSetting.getFlipPageMode()));

        BiLogEngine.getInstance().trackEvent("12-21-25", "show", BiLogEngine.getInstance().buildExtraParams(0, trace, settingParams));
    }

    /**
     * True only when scroll flip is selected, a block config exists, and that config does not
     * allow scroll flip for the current VIP state.
     */
    public boolean isFlipScrollVip() {
        if (readSetting != null && readSetting.getFlipPageMode() == 4) {
            if (AppConfigManager.getInstance().getBlockConfig() == null) {
                return false;
            }

            return !AppConfigManager.getInstance().getBlockConfig().isNormalSlideVip(isVip());
        }

        return false;
    }

    public boolean isNightMode() {
        return readSetting == null ? false : readSetting.isNight();
    }

    /**
     * Sends the full current settings snapshot with the same keys as the show event in
     * loadSettings, but as a click.
     */
    void reportReadSetting(boolean isFlip) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fontSize", String.valueOf(readSetting.getFontSize()));
        map.put("lineSpace", String.valueOf(readSetting.getLineSpace()));
        map.put("fullStatus", AppPrefs.isFullScreenRead() ? "1" : "0");
        map.put("closeTime", String.valueOf(readSetting.getCloseScreenTime()));
        map.put("skin", String.valueOf(getSkinIndex(readSetting)));
        map.put("flipMode", String.valueOf(readSetting.getFlipPageMode()));
        BiLogEngine.getInstance().trackEvent("12-21-25", "click", BiLogEngine.getInstance().buildExtraParams(0, trace, map));
    }

    /**
     * Called after returning from a purchase or unlock. The VIP badges are redrawn once
     * entitlement holds, and a queued auto-page request starts only if a callback exists.
     */
    public void resumeAutoPage() {
        if (isVip() || AppHelper.isAutoPageUnlocked()) {
            updateVipTipIcon();
            if (pendingAutoPage) {
                if (menuCallback != null) {
                    menuCallback.onAutoPageOn();
                    hideMenu();
                    pendingAutoPage = false;
                }
            }
        }
    }

    /**
     * Highlights the button for flip modes 1 to 4 and, when asked, saves the mode and notifies the
     * host. Any other value clears all highlights.
     */
    public void selectFlipPageMode(int flipPageMode, boolean isInvokeListener) {
        findViewById(R.id.flip_cover).setBackgroundResource(strokeBgRes);
        findViewById(R.id.flip_simulation).setBackgroundResource(strokeBgRes);
        findViewById(R.id.flip_slide).setBackgroundResource(strokeBgRes);
        findViewById(R.id.flip_scroll).setBackgroundResource(strokeBgRes);

        if (flipPageMode == 1) {
            findViewById(R.id.flip_cover).setBackgroundResource(strokeSelectedBgRes);
        } else if (flipPageMode == 2) {
            findViewById(R.id.flip_simulation).setBackgroundResource(strokeSelectedBgRes);
        } else if (flipPageMode == 3) {
            findViewById(R.id.flip_slide).setBackgroundResource(strokeSelectedBgRes);
        } else if (flipPageMode == 4) {
            findViewById(R.id.flip_scroll).setBackgroundResource(strokeSelectedBgRes);
        }

        if (isInvokeListener) {
            setFlipPageMode(flipPageMode);
        }
    }

    public void showListenBookIcon() {
        listenBookIcon.setVisibility(VISIBLE);

        HashMap<String, String> map = new HashMap<>();
        BiLogEngine.getInstance().trackEvent("12-20-1", "show", map);
    }

    /**
     * Also fires for setProgress calls from code, so the enabled state of previous and next stays
     * in sync whenever the bar moves. Only user drags show the popup. For a full book of 10
     * chapters, progress 9 disables next.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.read_progress:
                if (fromUser) {
                    showChapterProgress(progress);
                }

                preChapterText.setEnabled(seekBar.getProgress() != 0);
                if (isFullFlagBook()) {
                    nextChapterText.setEnabled(seekBar.getProgress() != getChapterCount() - 1);
                }
                break;
            case R.id.brightness_progress:
                // Only user drags change brightness. Programmatic setProgress calls in showMenu must
                // not overwrite the saved setting or turn off system brightness.
                if (!fromUser) {
                    return;
                }

                readSetting.setSystemBrightness(false);
                setBrightness(progress);
                readSetting.setBrightness(progress);
                readSetting.save();
                break;
        }
    }

    /**
     * Touching the chapter bar shows the popup for the current position at once, before any
     * movement.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.read_progress) {
            showChapterProgress(seekBar.getProgress());
            BiLogEngine.getInstance().trackEvent("12-21-19", "click", new HashMap<>());
        } else if (seekBar.getId() == R.id.brightness_progress) {
            BiLogEngine.getInstance().trackEvent("12-21-22", "click", new HashMap<>());
        }
    }

    /**
     * On release, the chapter id stored in the popup tag is parsed and opened; parse or host
     * errors are caught and ignored. The popup then hides after 2 seconds.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.read_progress) {
            Object tag = progressPopView.getTag();
            if (tag != null && menuCallback != null) {
                String chapterIdStr = tag.toString();
                try {
                    if (seekBar.getId() == R.id.read_progress) {
                        preChapterText.setEnabled(seekBar.getProgress() != 0);
                        if (isFullFlagBook()) {
                            nextChapterText.setEnabled(seekBar.getProgress() != getChapterCount() - 1);
                        }
                    }

                    int chapterId = Integer.parseInt(chapterIdStr);
                    menuCallback.onOpenChapter(chapterId);
                } catch (Exception e) {

                }
            }

            hideHandler.removeMessages(MSG_HIDE_PROGRESS_POP);
            hideHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS_POP, 2000);
        }
    }

    /**
     * Does nothing if the menu is already visible. It prepares the auto-page button, shelf and
     * exchange entries, resets to the main panel, syncs progress, brightness, line space and font
     * label, redraws bookmark and download, logs show events, and may rotate in a VIP promotion.
     */
    public void showMenu(final boolean isAutoRead) {
        if (isShown()) {
            return;
        }

        if (AppState.instance.getRunningMode() != 2) {
            if (!autoPageVisible) {
                autoPageText.setVisibility(GONE);
                autoVipTipIcon.setVisibility(GONE);
                ((RelativeLayout.LayoutParams) eyeshieldText.getLayoutParams()).leftMargin = DensityUtil.dpToPx(50.0F);
                ((RelativeLayout.LayoutParams) moreOptionText.getLayoutParams()).rightMargin = DensityUtil.dpToPx(50.0F);
            } else {
                autoPageText.setVisibility(VISIBLE);
                autoVipTipIcon.setVisibility(VISIBLE);
                autoPageText.setText(isAutoRead ? "退出自动翻页" : "自动翻页");
                // The Boolean tag tells the auto-page click handler whether this tap should exit
                // auto paging.
                autoPageText.setTag(isAutoRead);
                ((RelativeLayout.LayoutParams) eyeshieldText.getLayoutParams()).leftMargin = DensityUtil.dpToPx(10.0F);
                ((RelativeLayout.LayoutParams) moreOptionText.getLayoutParams()).rightMargin = DensityUtil.dpToPx(10.0F);

                BiLogEngine.getInstance().trackEvent("12-21-31", "show", BiLogEngine.getInstance().buildParamMap(menuCallback.getReadBook().getBookId(), trace, ""));
            }
        }

        setVisibility(View.VISIBLE);
        setConstraintBottomToTop(R.id.ll_menu_bottom);
        setTopMenuVisibility(true);
        if (activity instanceof ReadActivity) {
            BiLogEngine.getInstance().trackEvent("12-2-1", "show", BiLogEngine.getInstance().buildParamMap(menuCallback.getReadBook().getBookId(), trace, ""));//菜单
            HashMap<String, String> map = new HashMap<>();
            map.put("fontSize", "" + readSetting.getFontSize());//设置的字体
            BiLogEngine.getInstance().trackEvent("12-21-1", "show", BiLogEngine.getInstance().buildExtraParams(menuCallback.getReadBook().getBookId(), trace, map));
        }
        if (menuCallback != null) {
            // The add-to-shelf shortcut appears only outside running modes 2 and 3, for a book not
            // on the shelf, when the host reports fewer than 5 valid chapters; otherwise the
            // exchange-VIP entry may appear.
            if (AppState.instance.getRunningMode() != 3 && AppState.instance.getRunningMode() != 2 && !menuCallback.isInBookShelf() && menuCallback.getValidChapterNum() < 5) {
                bookshelfText.setVisibility(VISIBLE);
                BiLogEngine.getInstance().trackEvent("12-21-16", "show", new HashMap<>());
            } else {
                bookshelfText.setVisibility(GONE);
                refreshExcVipVisibility();
            }
        }

        menuCallback.showReadMenu();
        findViewById(R.id.main_menu).setVisibility(VISIBLE);
        findViewById(R.id.brightness_menu).setVisibility(GONE);
        findViewById(R.id.option_menu).setVisibility(GONE);
        menuCallback.onMenuHeightChange(true, false, false);
        refreshSkinSelection();

        // The bar runs from 0 to count minus one, so 120 chapters give positions 0 to 119; setting
        // progress here updates the chapter buttons through onProgressChanged without showing the
        // popup.
        readProgressBar.setMax(menuCallback.getReadBookChapterCount() - 1);
        readProgressBar.setProgress(menuCallback.getReadProgress());

        if (readSetting != null) {
            SeekBar brightnessSeekBar = findViewById(R.id.brightness_progress);
            brightnessSeekBar.setProgress(readSetting.getBrightness());
            setLineSpaceViewSkin(readSetting.getLineSpace());
            TextView fontSizeTv = findViewById(R.id.font_size);
            fontSizeTv.setText("" + readSetting.getFontSize());
        }

        refreshMarkAndDownload();

        if (!menuCallback.isMark()) {
            BiLogEngine.getInstance().trackEvent("12-21-15", "show", new HashMap<>());//添加书签
        }

        if (downloadAllText.getVisibility() == VISIBLE) {
            HashMap<String, String> map = new HashMap<>();
            if (menuCallback != null) {
                if (menuCallback.getReadBook() != null)
                    map.put("bookId", String.valueOf(menuCallback.getReadBook().getBookId()));
                // The download status is reported as "0" for task status 0, "2" for 5, and "1" for
                // any other value.
                if (menuCallback.getDownloadTaskStatus() == 0) {
                    map.put("status", "0");
                } else if (menuCallback.getDownloadTaskStatus() == 5) {
                    map.put("status", "2");
                } else {
                    map.put("status", "1");
                }
            }
            BiLogEngine.getInstance().trackEvent("12-21-14", "show", BiLogEngine.getInstance().buildExtraParams(0, trace, map));
        }

        refreshOpenVipPanel();
    }

    /**
     * The bottom spacer is 60 dp only when the device has a navigation bar and auto reading is on;
     * every other case uses 20 dp.
     */
    public void setNavBarHeight(final boolean isAutoRead) {
        if (navigationBarView != null) {
            ViewGroup.LayoutParams params = navigationBarView.getLayoutParams();
            if (hasNavBar) {
                if (isAutoRead) {
                    params.height = YYUtils.dip2px(EvveZaApplication.getContext(), 60.0F);
                } else {
                    params.height = YYUtils.dip2px(EvveZaApplication.getContext(), 20.0F);
                }
            } else {
                params.height = YYUtils.dip2px(EvveZaApplication.getContext(), 20.0F);
            }
            navigationBarView.setLayoutParams(params);
        }
    }

    /**
     * Starts the cover spin the first time and resumes it after pauseRotateAnimation.
     */
    void startRotateAnimation() {
        final Animator rotateAnimator = this.rotateAnimator;
        if (rotateAnimator != null) {
            if (!rotateAnimator.isStarted()) {
                rotateAnimator.start();
            } else {
                rotateAnimator.resume();
            }
        }
    }

    public void setCurChapterIndex(int curChapterIndex) {
        if (readProgressBar != null) {
            readProgressBar.setProgress(curChapterIndex);
        }
    }

    /**
     * A fee state of 1 hides the subscribe divider, label and switch; other values leave them as
     * they are.
     */
    public void setFeeState(final int feeState) {
        if (feeState == 1) {
            findViewById(R.id.line4).setVisibility(GONE);
            findViewById(R.id.tv_subscribe).setVisibility(GONE);
            subscribeIcon.setVisibility(GONE);
        }
    }

    public void setFont(int typefaceIndex) {
        if (fontSizeTypefaceText != null) {
            fontSizeTypefaceText.setText(FontFactory.getFontName(typefaceIndex));
        }
    }

    /**
     * Redraws only when the promotion is not already visible, so a visible promotion is not
     * rotated to the next entry.
     */
    public void setReadShowVipList(List<ReadShowVipBean> vipList) {
        this.vipList = vipList;
        if (openVipContainer != null && (openVipContainer.getVisibility() != VISIBLE)) {
            refreshOpenVipPanel();
        }
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    /**
     * Drops scroll flip for users who lost VIP by saving mode 1 and telling the host; the option
     * panel highlight is not redrawn here.
     */
    public void disableFlipScrollIfNeeded() {
        if (readSetting != null && readSetting.getFlipPageMode() == 4 && !isVip()) {
            setFlipPageMode(1);
        }
    }

    void pauseRotateAnimation() {
        Animator rotateAnimator = this.rotateAnimator;
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
    }

    /**
     * Releases the synthesizer, hides the widget, sets playState to "iflyStop", stops
     * SpeechService and clears the float preference so refreshListenBook keeps it hidden. A listen
     * icon that updatePlayIcon made INVISIBLE is shown again and logged.
     */
    public void stopSpeech() {
        HashMap<String, String> map = new HashMap<>();
        BiLogEngine.getInstance().trackEvent("12-24-2", "click", map);
        if (bookShelfItem != null) {
            BiReporter.reportListenEvent(activity, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 13, "close", "", bookShelfItem.getSource());
        }

        SpeechSynthesizer.getInstance().release();
        listenBookLayout.setVisibility(GONE);
        EvveZaApplication.playState = "iflyStop";
        Intent intent = new Intent(activity, SpeechService.class);
        activity.stopService(intent);
        AppPrefs.setTtsShowFloatView(false);

        if (listenBookIcon.getVisibility() == INVISIBLE) {
            listenBookIcon.setVisibility(VISIBLE);
            HashMap<String, String> smap = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-20-1", "show", smap);
        }
    }

    /**
     * Enables chapter seeking once the host knows the chapter count; the maximum is count minus
     * one, as in showMenu.
     */
    public void refreshMaxProgress() {
        if (readProgressBar != null) {
            readProgressBar.setMax(menuCallback.getReadBookChapterCount() - 1);
            readProgressBar.setEnabled(true);
        }
    }

    /**
     * Caches the state for refreshDownloadStatus and draws it: default colour and icon first, then
     * status 5 gets the downloaded colour (and icon unless isGrey), and statuses 1 and 2 get the
     * downloading icon.
     */
    public void setDownloadStatus(int status, boolean isGrey, String text) {
        this.downloadStatus = status;
        this.downloadGrey = isGrey;
        this.downloadText = text;
        downloadAllText.setTextColor(menuTextColor);
        downloadAllText.setText(text);
        downloadAllText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, downloadIcon, 0, 0);
        if (status == 5) {
            if (!isGrey) {
                downloadAllText.setTextColor(downloadedTextColor);
                downloadAllText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, downloadedIcon, 0, 0);
            } else {
                downloadAllText.setTextColor(downloadedTextColor);
            }
        } else if (status == 2 || status == 1) {
            downloadAllText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, downloadingIcon, 0, 0);
        }
    }

    /**
     * Only acts when the menu is visible. It resets to the main panel and hides the shelf and
     * exchange entries for the next opening, then tells the host the menu and more-options are
     * closed.
     */
    public void hideMenu() {
        if (isShown()) {
            this.findViewById(R.id.main_menu).setVisibility(VISIBLE);
            this.findViewById(R.id.option_menu).setVisibility(GONE);
            this.findViewById(R.id.more_option_menu).setVisibility(GONE);
            bookshelfText.setVisibility(GONE);
            excVipIcon.setVisibility(GONE);

            this.setVisibility(GONE);
            if (menuCallback != null) {
                menuCallback.closeReadMenu();
                menuCallback.closeMoreOption();
                menuCallback.onMenuHeightChange(false, false, false);
            }
        }
    }

    /**
     * Running mode 2 never changes the listen icon here. INVISIBLE rather than GONE keeps its
     * space and lets stopSpeech recognise it. The play icon and spin follow playState and the TTS
     * stopped flag.
     */
    public void updatePlayIcon(boolean show) {
        if (listenBookIcon != null && AppState.instance.getRunningMode() != 2) {
            listenBookIcon.setVisibility(show ? VISIBLE : INVISIBLE);
            if (show) {
                HashMap<String, String> map = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-20-1", "show", map);
            }
        }

        if (EvveZaApplication.playState.equals("iflyPlaying") && !CacheManager.getInstance().ttsStopped) {
            playIcon.setImageResource(floatPauseIcon);
            startRotateAnimation();
        } else {
            playIcon.setImageResource(floatPlayIcon);
            pauseRotateAnimation();
        }
    }

    /**
     * Resets and hides like hideMenu, but without the visibility check, without the shelf or
     * exchange resets, and without closeReadMenu.
     */
    public void hideMenuViews() {
        findViewById(R.id.main_menu).setVisibility(VISIBLE);
        findViewById(R.id.option_menu).setVisibility(GONE);
        findViewById(R.id.more_option_menu).setVisibility(GONE);
        this.setVisibility(GONE);
        menuCallback.closeMoreOption();
        menuCallback.onMenuHeightChange(false, false, false);
    }

    public void onEmptyHook() {
    }

    /**
     * Contract the host context must implement; the constructor casts the context to it, and the
     * menu sends every action and reading-state query through it.
     */
    public interface MenuCallback {
        void onClickPreChapter();

        void onClickNextChapter();

        void onClickGoto(float progress);

        void onClickChapter();

        void onClickMark();

        void onClickBack();

        void onClickFont(int index);

        void onClickLine(int index);

        void onClickSkin(int bgColor, int textColor, int barBgColor, boolean isParchment, int skin);

        void onClickBookDetail();

        void onClickAddBookShelf();

        void onOpenChapter(int chapterId);

        boolean isMark();

        boolean isFistCoverPage();

        boolean isInBookShelf();

        void showReadMenu();

        void closeReadMenu();

        int getReadBookChapterCount();

        int getReadProgress();

        BookShelfItem getReadBook();

        ChapterInfo getChapterProgress(int chapterIndex);

        int getValidChapterNum();

        void onFlipPageMode(int flipPageMode, int skin);

        void share();

        void onClickDownloadBook(boolean isVip);

        void onAutoPageOn(); // 打开自动翻页

        void onAutoPageOff();

        void onCloseScreenTime(int closeMode);

        int getDownloadTaskStatus();

        boolean checkAndShowBaseModeDilog();

        void isVoiceButtonEffect(boolean isVoiceButtonEffect);

        void launchOpenVip(int vipMode, int index);

        void onClickExcVip();

        void onClickEyeshield(boolean open); // 护眼模式

        void onShowOptionMenu(); // 显示更多设置

        void onBuyVipSucceed();

        void onMenuHeightChange(boolean mainMenu, boolean optionMenu, boolean moreMenu); // 菜单高度变化

        void onClickListenBook(); // 听书

        void closeMoreOption();

        void showMoreOption(); // 更多设置

        void changeFullScreenReadState(boolean status);

        void onLogin(String trace);

        boolean canShowMenuExcVip();

        int txtPageType();

        boolean isDLBookMenuCanShow();
    }

}
