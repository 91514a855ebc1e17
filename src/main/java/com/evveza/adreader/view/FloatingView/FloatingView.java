/*
 * A draggable floating ball, added to an Activity's decor view, that shows the current listening
 * book's cover, a play/pause button and a close button. Touch events are handled in
 * dispatchTouchEvent, which moves the ball by changing its FrameLayout margins. savePosition
 * applies those margins and writes them to AppPrefs, and on release snapToEdge animates the ball
 * toward a screen edge. bindBook and setFloatBallIfNeeded load the book from BookShelfManager2 and
 * set the icon and cover spin from the shared play state. onClick opens SpeechActivity2, pauses or
 * resumes the synthesizer, or stops SpeechService. show must run before savePosition can relayout,
 * because updateViewLayout needs the ball to be a child of decorView.
 */
package com.evveza.adreader.view.FloatingView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.baidu.tts.client.SpeechSynthesizer;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.SpeechActivity2;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.RefreshEvent;
import com.evveza.adreader.service.event.FlagsEvent;
import com.evveza.adreader.service.event.StateEvent2;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.util.cache.CacheManager;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.view.CircularImageView;
import com.evveza.common.YYUtils;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import imageloader.ImageLoadUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import com.evveza.adreader.service.event.SpeechControlEvent;

/**
 * The root view of the ball; its on-screen position is held only in layoutParams margins relative
 * to the decor view's top-left corner.
 */
public class FloatingView extends ConstraintLayout implements View.OnClickListener {

    ConstraintLayout cl_background;
    CircularImageView coverImage;
    AppCompatImageView playButton;
    View nightModeCover;
    AppCompatImageView closeButton;
    private BookShelfItem bookItem;

    /**
     * Resource ids that setFloatViewTheme swaps between night and white variants; every later icon
     * change reads these fields, so they pick up the current theme.
     */
    private int playIconRes = R.drawable.vector_float_play_white;
    private int pauseIconRes = R.drawable.vector_float_pause_white;

    public FloatingView(Context context) {
        this(context, null);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Raw screen coordinates of the finger and the left/top margins captured at ACTION_DOWN; each
     * ACTION_MOVE measures its offset from these, not from the previous move.
     */
    private int rawX = 0, rawY = 0, l = 0, t = 0;

    /**
     * initTopMargin must run before initLayoutParams, because the layout params copy
     * defaultTopMargin into topMargin. The screen size is read once here, so a later rotation is
     * not reflected. edgeThreshold is in raw pixels.
     */
    public FloatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.floating_view, this);
        initTopMargin();
        initLayoutParams(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        edgeThreshold = 10;
        cl_background = (ConstraintLayout) findViewById(R.id.bg_cl);
        coverImage = (CircularImageView) findViewById(R.id.book_cover_iv);
        playButton = (AppCompatImageView) findViewById(R.id.play_iv);
        nightModeCover = findViewById(R.id.book_cover_night_mode);

        closeButton = (AppCompatImageView) findViewById(R.id.close_iv);
        coverImage.setOnClickListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        initRotationAnimator(coverImage);
    }


    private ObjectAnimator rotationAnimator = null;

    /**
     * One full turn every 5000 ms at constant speed, repeating forever; it is only configured here
     * and first started by resumeRotation.
     */
    private void initRotationAnimator(View iconImageView) {
        //封面旋转动画
        rotationAnimator = ObjectAnimator.ofFloat(iconImageView, "rotation", 0F, 360F);
        rotationAnimator.setDuration(5000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimator.setInterpolator(new LinearInterpolator());
    }

    private FrameLayout.LayoutParams layoutParams;

    /**
     * 初始化拖动相关配置信息
     */
    float floatViewWidth, floatViewHeight;

    //距离屏幕左端，右端，顶部，底部，距离
    int statusBarHeight = Util.App.getStatusBarHeight();
    /**
     * Drag limits in pixels: 10dp kept on the left and right, 60dp kept above the bottom, and the
     * status bar height as the lowest top margin.
     */
    int edgePadding = YYUtils.dp2px(10);
    int bottomPadding = YYUtils.dp2px(60);
    private FrameLayout decorView;
    private int defaultTopMargin = 0;

    @SuppressLint("RtlHardcoded")
    private void initLayoutParams(Context context) {
        // Left and top gravity makes leftMargin and topMargin act as absolute x and y inside the
        // decor view.
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.leftMargin = Util.Size.dp2px(20);
        layoutParams.topMargin = defaultTopMargin;
        // The cast means the view must be built with an Activity context; any other context throws
        // ClassCastException from the constructor.
        Window window = ((Activity) context).getWindow();
        decorView = (FrameLayout) window.getDecorView();
    }

    private void initTopMargin() {
        String manufacturer = android.os.Build.BRAND;
        // The default vertical position is 174dp above the bottom of the screen; for example, a
        // 2000 px high screen at 3x density gives 2000 - 522 = 1478.
        defaultTopMargin = ScreenUtils.getScreenHeight(Util.getApp()) - Util.Size.dp2px(174);
        // Only the exact brand strings "vivo" or "VIVO" match, and for them the status bar height
        // is taken off as well.
        if (!TextUtils.isEmpty(manufacturer) && "vivo".equals(manufacturer) || "VIVO".equals(manufacturer)) {
            defaultTopMargin -= Util.App.getStatusBarHeight();
        }
    }

    /**
     * 去拖动
     */
    boolean isDragging = false;

    private ValueAnimator snapAnimator;

    /**
     * 找到最近的边缘
     */
    private void snapToEdge() {
        // Picks one axis to animate. Near the top (topMargin below one view height) or near the
        // bottom (within two view heights of the bottom), while not within edgeThreshold of a
        // side, it snaps vertically to top 0 or to the bottom. Otherwise it snaps to whichever
        // side the centre is nearer. For example, with screenWidth 1080 and width 200, leftMargin
        // 300 is below 440, so endLeft becomes 0.
        int endLeft = layoutParams.leftMargin;
        int endTop = 0;
        int x;
        boolean isToNearestLeftOrRight = true;
        if (layoutParams.topMargin < getHeight() && layoutParams.leftMargin >= edgeThreshold && layoutParams.leftMargin <= screenWidth - getWidth() - edgeThreshold) {
            endTop = 0;
            isToNearestLeftOrRight = false;
        } else if (layoutParams.topMargin > screenHeight - getHeight() * 2 && layoutParams.leftMargin >= edgeThreshold && layoutParams.leftMargin <= screenWidth - getWidth() - edgeThreshold) {
            endTop = screenHeight - getHeight();
            isToNearestLeftOrRight = false;
        } else if (layoutParams.leftMargin < screenWidth / 2 - getWidth() / 2) {
            endLeft = 0;
        } else {
            endLeft = screenWidth - getWidth();
        }

        if (isToNearestLeftOrRight) {
            snapAnimator = ValueAnimator.ofInt(this.layoutParams.leftMargin, endLeft);
            x = endLeft - layoutParams.leftMargin;
        } else {
            snapAnimator = ValueAnimator.ofInt(this.layoutParams.topMargin, endTop);
            x = endTop - layoutParams.topMargin;
        }
        // The duration in milliseconds equals the pixel distance, so 300 px takes 300 ms; a ball
        // already at its target gets a zero-length animation.
        long duration = Math.abs(x);
        snapAnimator.setDuration(duration);
        // Each animation frame copies the animated value into the matching margin, then calls
        // savePosition, which relays out the view and writes both margins to prefs.
        final boolean snapHorizontally = isToNearestLeftOrRight;
        snapAnimator.addUpdateListener(animation -> {
            if (snapHorizontally) {
                layoutParams.leftMargin = (int) animation.getAnimatedValue();
            } else {
                layoutParams.topMargin = (int) animation.getAnimatedValue();
            }
            onSnapAnimationUpdate(animation);
        });
        // The motion starts slowly and speeds up toward the edge.
        snapAnimator.setInterpolator(new AccelerateInterpolator());
        snapAnimator.start();
    }

    /**
     * 动画更新时保存当前位置
     */
    private void onSnapAnimationUpdate(ValueAnimator animation) {
        // This runs every frame, so each frame both relays out the view and writes the two margins
        // to prefs.
        savePosition();
    }

    /**
     * 显示在当前的父容器
     */
    public void show() {
        try {
            // The left margin is reset to 20dp on every show, and the top comes from
            // defaultTopMargin, so saved prefs positions are not restored here. The ball is added
            // hidden; setFloatBallIfNeeded makes it visible. Adding a view that already has a
            // parent throws, which the catch absorbs.
            layoutParams.leftMargin = Util.Size.dp2px(20);
            decorView.addView(this, layoutParams);
            setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏View
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 移除不显示
     */
    public void remove() {
        try {
            decorView.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定书
     */
    public void bindBook(int bookId, boolean isPlaying) {
        // Ids of zero or below leave the book and the icons unchanged.
        if (bookId <= 0) {
            return;
        }
        try {
            bookItem = BookShelfManager2.getInstance().getBookItemById(bookId);
            // An id that is not on the shelf hides the ball, marks the global play state stopped
            // and stops SpeechService.
            if (bookItem == null) {
                hide();
                EvveZaApplication.playState = "iflyStop";
                Intent speechIntent = new Intent(EvveZaApplication.getContext(), SpeechService.class);
                EvveZaApplication.getContext().stopService(speechIntent);
                return;
            }
            ImageLoadUtil.loadImage(coverImage, bookItem.getBookCover());
            // The pause icon and spinning cover are shown while playing, unless CacheManager
            // reports an interruption, which forces the play icon and a paused spin even when
            // isPlaying is true.
            if (EvveZaApplication.playState.equals("iflyPlaying") || isPlaying) {
                if (CacheManager.getInstance().interrupted) {
                    playButton.setImageResource(playIconRes);
                    pauseRotation();
                } else {
                    playButton.setImageResource(pauseIconRes);
                    resumeRotation();
                }
            } else {
                playButton.setImageResource(playIconRes);
                pauseRotation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 已绑定书籍时显示悬浮球，否则按书籍id加载书籍或关闭悬浮球开关
     */
    public void setFloatBallIfNeeded(int bookId) {
        // The ball is only made visible when a book is already bound. An id of 0 turns the
        // show-float pref off, and any other id loads the book without showing it, so a second
        // call is needed to show it.
        if (bookItem != null) {
            setVisibility(VISIBLE);
        } else {
            if (bookId == 0) {
                try {
                    AppPrefs.setTtsShowFloatView(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bookItem = BookShelfManager2.getInstance().getBookItemById(bookId);
            }
        }
    }

    /**
     * 恢复动画
     */
    void resumeRotation() {
        if (rotationAnimator != null) {
            // The first call starts the animator and later calls resume it after pauseRotation;
            // pausing an animator that never started does nothing.
            if (!rotationAnimator.isStarted()) {
                rotationAnimator.start();
            } else {
                rotationAnimator.resume();
            }
        }
    }

    /**
     * 暂停动画
     */
    void pauseRotation() {
        if (rotationAnimator != null) {
            rotationAnimator.pause();
        }
    }

    /**
     * 保存位置,退出程序后也保存
     */
    public void savePosition() {
        try {
            // Throws if the ball is not attached to decorView, and the catch then also skips the
            // pref writes. The top margin is stored through setFloatBallParamsX.
            decorView.updateViewLayout(this, layoutParams);
            AppPrefs.setFloatBallX(layoutParams.leftMargin);
            AppPrefs.setFloatBallParamsX(layoutParams.topMargin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final int screenWidth;
    private final int screenHeight;
    private final int edgeThreshold;
    private boolean isPressedDragging;

    /**
     * FloatingView内部消化TouchEvent
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first so the cover, play and close children still receive the event unless
        // onInterceptTouchEvent steals it. Returning true keeps the whole gesture in this view.
        super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isPressedDragging = false;
                rawX = (int) ev.getRawX();
                rawY = (int) ev.getRawY();
                l = layoutParams.leftMargin;
                t = layoutParams.topMargin;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int newRawX = (int) ev.getRawX();
                int newRawY = (int) ev.getRawY();
                // The new margin is the start margin plus the finger's travel; for example, l =
                // 100 with rawX moving from 500 to 560 gives newLeft = 160.
                int newLeft = l + newRawX - rawX;
                int newTop = t + newRawY - rawY;
                // Once the finger has moved 20 px on either axis, isDragging makes
                // onInterceptTouchEvent return true, so the children get a cancel and no click
                // fires.
                if (Math.abs(newRawX - rawX) >= 20 || Math.abs(newRawY - rawY) >= 20) {
                    isDragging = true;
                }
                if (screenHeight <= 0 || screenWidth <= 0) {
                    isPressedDragging = false;
                    break;
                }
                //0. 左右不能超出屏幕
                if (newLeft <= edgePadding) {
                    newLeft = edgePadding;
                } else if (newLeft >= screenWidth - floatViewWidth - edgePadding) {
                    newLeft = (int) (screenWidth - floatViewWidth - edgePadding);
                }
                //Top不能超出StatusBar
                if (newTop <= statusBarHeight) {
                    newTop = statusBarHeight;
                } else if (newTop >= screenHeight - floatViewHeight - bottomPadding) {
                    newTop = (int) (screenHeight - floatViewHeight - bottomPadding);
                }
                // This is the square root of leftMargin*newLeft + topMargin*newTop, not the length
                // of the move. For margins (100, 500) moving to (110, 500) it is sqrt(11000 +
                // 250000) = 510, which is above 10, so the move is applied and saved.
                int distanceWithLayout = (int) Math.sqrt(layoutParams.leftMargin * newLeft + layoutParams.topMargin * newTop);
                if (distanceWithLayout != 0 && distanceWithLayout > edgeThreshold) {
                    isPressedDragging = true;
                    layoutParams.leftMargin = newLeft;
                    layoutParams.topMargin = newTop;
                    savePosition();
                } else {
                    isPressedDragging = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // snapToEdge runs on every release, including a plain tap. ACTION_CANCEL is not
                // handled here.
                if (isPressedDragging) {
                    setPressed(false);
                }
                isDragging = false;
                snapToEdge();
                break;
        }
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Context context = getContext();
        // Clicks do nothing until a book has been bound by bindBook or setFloatBallIfNeeded.
        if (bookItem == null || context == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.book_cover_iv:
                try {
                    if (bookItem != null) {
                        TtsConfigBean ttsConfigBean = AppPrefs.getTtsConfig();
                        boolean onShelf = BookShelfManager2.getInstance().containsBook(bookItem.getBookId());
                        // Opens the listening page for the bound book at its saved listen chapter,
                        // tagged with the source "FloatingView" and passing its shelf membership
                        // and the stored TTS config.
                        SpeechActivity2.start(context, bookItem.getBookId(), bookItem.getListenChapterIndex(), bookItem.getBookName(), "FloatingView",
                                onShelf, ttsConfigBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.play_iv:
                // Every play-button tap is reported before the branch. When isAdBlocked returns
                // false, the button opens the listening page just as the cover does, and it only
                // controls playback when that call returns true.
                BiReporter.reportTtsButton(context, bookItem.getBookId(), bookItem.getBookType(), 13, "click", "", bookItem.getSource());
                if (!ReaderUtils.isAdBlocked(context)) {
                    //打开播放页面
                    try {
                        if (bookItem != null) {
                            TtsConfigBean ttsConfigBean = AppPrefs.getTtsConfig();
                            boolean onShelf = BookShelfManager2.getInstance().containsBook(bookItem.getBookId());
                            SpeechActivity2.start(context, bookItem.getBookId(), bookItem.getListenChapterIndex(), bookItem.getBookName(), "FloatingView",
                                    onShelf, ttsConfigBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Playback is toggled only while CacheManager says speech is running and not
                    // interrupted; otherwise the tap asks for a chapter to be opened.
                    if (CacheManager.getInstance().speaking && !CacheManager.getInstance().interrupted) {
                        if (EvveZaApplication.playState.equals("iflyPlaying")) {//暂停
                            BiLogEngine.getInstance().trackEvent("12-24-4", "click", new HashMap<>());
                            // Pause path: the synthesizer, the global state string, the icon, the
                            // spin and SpeechService.isClickPauseButton are all updated together,
                            // and a FlagsEvent carrying false is posted for other listeners.
                            SpeechSynthesizer.getInstance().pause();
                            EvveZaApplication.playState = "iflyPause";
                            playButton.setImageResource(playIconRes);
                            pauseRotation();
                            SpeechService.isClickPauseButton = true;
                            EventBus.getDefault().post(new FlagsEvent(true, false, bookItem.getBookId()));
                            BiLogEngine.getInstance().trackEvent("12-24-3", "show", new HashMap<>());
                        } else {//播放
                            BiLogEngine.getInstance().trackEvent("12-24-3", "click", new HashMap<>());
                            try {
                                // resume and the refresh post are inside try, so the state, icon
                                // and FlagsEvent below are still set even if the synthesizer
                                // throws.
                                SpeechSynthesizer.getInstance().resume();
                                EventBus.getDefault().post(new RefreshEvent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            EvveZaApplication.playState = "iflyPlaying";
                            playButton.setImageResource(pauseIconRes);
                            resumeRotation();
                            SpeechService.isClickPauseButton = false;
                            EventBus.getDefault().post(new FlagsEvent(true, true, bookItem.getBookId()));
                            BiLogEngine.getInstance().trackEvent("12-24-4", "show", new HashMap<>());
                        }
                    } else {
                        BiLogEngine.getInstance().trackEvent("12-24-3", "click", new HashMap<>());
                        playButton.setImageResource(playIconRes);
                        SpeechService.isClickPauseButton = false;
                        // Nothing is speaking, so an "openChapter" control event with 0 is posted
                        // and the icon stays on play.
                        EventBus.getDefault().post(new SpeechControlEvent("openChapter", 0));
                    }
                }

                break;
            case R.id.close_iv:
                BiLogEngine.getInstance().trackEvent("12-24-2", "click", new HashMap<>());
                BiReporter.reportTtsButton(context, bookItem.getBookId(), bookItem.getBookType(), 13, "close", "", bookItem.getSource());
                // Closing releases the synthesizer, hides the ball, stops SpeechService, turns the
                // show-float pref off and broadcasts the stopped state.
                SpeechSynthesizer.getInstance().release();
                setVisibility(View.GONE);
                EvveZaApplication.playState = "iflyStop";
                Intent intent = new Intent(context, SpeechService.class);
                context.stopService(intent);
                AppPrefs.setTtsShowFloatView(false);
                EventBus.getDefault().post(new StateEvent2("iflyStop"));


                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops later frames from calling savePosition on a view that is no longer in
        // the decor view.
        if (snapAnimator != null && snapAnimator.isRunning()) {
            snapAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 当拖动时，拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // The return value follows isDragging, which dispatchTouchEvent sets after 20 px of travel
        // and clears on down and up.
        return isDragging;
    }

    /**
     * 获得长宽
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These sizes feed the drag clamp; before the first layout they are 0, so the clamp then
        // allows the full screen width.
        floatViewWidth = w;
        floatViewHeight = h;
    }

    public void setFloatViewTheme(int currentPageTheme) {
        int floatBgRes;
        int closeIconRes;
        // Theme value 6 selects the night background, icons and cover mask; any other value gets
        // the white set.
        if (currentPageTheme == 6) {
            floatBgRes = R.drawable.bg_484848_22dp;
            playIconRes = R.drawable.vector_float_play_night;
            pauseIconRes = R.drawable.vector_float_pause_night;
            closeIconRes = R.drawable.vector_float_close_night;
        } else {
            floatBgRes = R.drawable.bg_555555_22dp;
            playIconRes = R.drawable.vector_float_play_white;
            pauseIconRes = R.drawable.vector_float_pause_white;
            closeIconRes = R.drawable.vector_float_close_white;
        }
        cl_background.setBackground(ContextCompat.getDrawable(getContext(), floatBgRes));
        //夜间主题显示遮罩层
        nightModeCover.setVisibility(currentPageTheme == 6 ? View.VISIBLE : View.GONE);
        // The play icon is redrawn from the new resources using the same
        // playing-and-not-interrupted rule as bindBook, so the theme switch keeps the current
        // state.
        boolean isPlaying = EvveZaApplication.playState.equals("iflyPlaying") && !CacheManager.getInstance().interrupted;
        playButton.setImageResource(isPlaying ? pauseIconRes : playIconRes);
        closeButton.setImageResource(closeIconRes);
    }
}
