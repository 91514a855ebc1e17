/*
 * Provides a draggable floating exit button for the in-app game page. Touch handling tells a drag
 * from a tap using the system touch slop. A drag moves the view, clamped inside a box inset 10dp
 * from the display edges. A tap finds the hosting Activity, shows the bottom portrait game banner
 * when the host is a WebViewActivity, and opens an exit confirmation dialog. Confirming may open
 * the game center or the configured game page, then steps back in and finishes the
 * WebViewActivity; cancelling hides every banner slot.
 */
package com.evveza.adreader.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.dlg.base.DialogManager2;
import com.evveza.adreader.view.dlg.ConfirmDialogHelper;
import com.evveza.common.YYHandler;

public class GameExitView extends  androidx.appcompat.widget.AppCompatImageView {
    private static final String LOG_TAG = "GameExitView";

    /** 拖动 start **/
    private int downX = 0;
    /**
     * downX and downY hold the touch point of the last ACTION_DOWN in view-local coordinates, and
     * moveView measures each move against them.
     */
    private int downY = 0;
    private int startViewX = 0;
    /**
     * Stays false until a move leaves the touch slop and is cleared on each ACTION_DOWN; ACTION_UP
     * opens the dialog only while it is false.
     */
    private boolean isDragging = false;
    /** 拖动 end **/

    private boolean dragEnabled = true;

    /**
     * When true, confirming the exit opens a game page before the current WebViewActivity closes.
     */
    public boolean openGameCenter = false;

    /**
     * Passed unchanged to the exit dialog as its style; 0 unless setDialogStyle is called.
     */
    private int dialogStyle = 0;

    /**
     * Page opened on confirm when openGameCenter is set; an empty value selects the default game
     * center page instead, and gameName is passed along with a non-empty gameUrl.
     */
    public String gameUrl = "";

    public String gameName = "";


    public GameExitView(Context context) {
        this(context, null);
    }


    /**
     * Walks the ContextWrapper chain from the view's context down to the first Activity, so a view
     * built with a wrapped context still finds its host; returns null when the chain holds no
     * Activity.
     */
    private Activity getHostActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Shows only the bottom portrait banner, and only when all four banner layouts of the
     * WebViewActivity exist; any exception, including a failed cast, is printed and swallowed.
     */
    private static void showBannerAd(Activity curActivity) {
        try {
            WebViewActivity activity = (WebViewActivity) curActivity;
            if (activity.gameBannerPortraitTopLayout != null &&
                    activity.gameBannerPortraitBottomLayout != null &&
                    activity.gameBannerLandscapeTopLayout != null &&
                    activity.gameBannerLandscapeBottomLayout != null) {
                activity.showGameBannerAd(activity.gameBannerPortraitBottomLayout, "");
                activity.gameBannerPortraitBottomLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Event coordinates are view-local and the view is shifted after each move, so each event adds
     * only the movement since the last shift. Right and bottom limits are tested first, so they
     * win when the view is larger than the box. Example: if 10dp is 30px on a 1080px wide display,
     * maxX is 1050, and a 100px wide view dragged to x 980 is set to 950.
     */
    public void moveView(MotionEvent events) {
        float oriLeft = getX();
        float oriTop = getY();
        int height = getHeight();
        int width = getWidth();

        float moveX = events.getX() - downX;
        float moveY = events.getY() - downY;

        float startX = oriLeft + moveX;
        float startY = oriTop + moveY;
        if (startX + width > maxX) {
            setX(maxX - width);
        } else if (startX <= minX) {
            setX(minX);
        } else {
            setX(startX);
        }

        if (startY + height > maxY) {
            setY(maxY - height);
        } else if (startY <= minY) {
            setY(minY);
        } else {
            setY(startY);
        }


    }


    /**
     * Drag limits in parent coordinates: the min values are the 10dp inset set by the two-argument
     * constructor, the max values the display size minus that inset.
     */
    private float minX = 0;
    private float minY = 0;
    private float maxX;
    private float maxY;

    /**
     * Always returns true, so the view keeps receiving the MOVE and UP events of the same gesture.
     */
    public boolean handleTouch(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;

                startViewX = (int) getX();
                isDragging = false;


                break;
            case MotionEvent.ACTION_MOVE:
                // Scaled touch slop is the distance in pixels a finger may wander before the
                // gesture counts as a drag.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!isDragging) {// 是否可拖动
                    float differX = Math.abs(downX - event.getX());
                    float differY = Math.abs(downY - event.getY());
                    // Once set, dragging stays on for the rest of the gesture, so the view keeps
                    // following the finger even if it returns near the down point.
                    isDragging = differX > touchSlop || differY > touchSlop;
                }
                // 移动
                if (isDragging) {
                    moveView(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the slop counts as a tap.
                if (!isDragging) { // 不是拖动，弹出确认框
                    Activity hostActivity = getHostActivity();
                    if (hostActivity instanceof WebViewActivity) {
                        // Banner display is posted to the UI thread through YYHandler; only a
                        // WebViewActivity host has the banner layouts.
                        YYHandler.getInstance().runOnUi(() -> showBannerAd(hostActivity));
                    }

                    if (hostActivity != null) {
                        // The host must be a FragmentActivity to supply the dialog's fragment
                        // manager; any other Activity type makes this cast throw.
                        FragmentManager supportFragmentManager = ((FragmentActivity) hostActivity).getSupportFragmentManager();
                        ConfirmDialogHelper.ConfirmDialogListener confirmDialogListener = new ConfirmDialogHelper.ConfirmDialogListener() {
                            @Override
                            public void onViewCreate() {

                            }

                            @Override
                            public void onCancel() {
                                // Cancelling hides all four banner slots, including the one shown
                                // on tap.
                                if (hostActivity instanceof WebViewActivity) {
                                    try {
                                        YYHandler.getInstance().runOnUi(() -> hideBannerAd(hostActivity));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onConfirm() {
                                // An empty gameUrl opens the default game center page with a fixed
                                // name; otherwise the configured page and gameName are used.
                                if(openGameCenter) {
                                    if(TextUtils.isEmpty(gameUrl)) {
                                        WebViewActivity.showWithTrace(hostActivity, "http://resource.gamecenter.example/", "gameCenter", "", "game");
                                    }
                                    else {
                                        WebViewActivity.showWithTrace(hostActivity, gameUrl, gameName,"", "game");
                                    }
                                }

                                // goBack runs on the WebViewActivity before finish closes it; a
                                // host of another type stays open.
                                if(hostActivity instanceof WebViewActivity) {
                                    ((WebViewActivity)hostActivity).goBack();
                                    hostActivity.finish();
                                }
                            }
                        };


                        // The two button labels map to onCancel and onConfirm of the listener, and
                        // dialogStyle selects the dialog's look.
                        DialogManager2.getInstance().showExitRead(supportFragmentManager, "是否要退出游戏？", "再想想", "残忍退出", dialogStyle, confirmDialogListener);
                    }
                }
                break;
        }
        return true;
    }


    /**
     * 设置对话框风格
     * @param dialogStyle
     */
    public void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    /**
     * Casts without catching, so it must receive a WebViewActivity; hides all four banner layouts,
     * and only when every one of them exists.
     */
    private static void hideBannerAd(Activity curActivity) {
        WebViewActivity activity = (WebViewActivity) curActivity;
        // 隐藏所有横幅广告位
        if (activity.gameBannerPortraitTopLayout != null &&
                activity.gameBannerPortraitBottomLayout != null &&
                activity.gameBannerLandscapeTopLayout != null &&
                activity.gameBannerLandscapeBottomLayout != null) {
            activity.gameBannerPortraitTopLayout.setVisibility(View.GONE);
            activity.gameBannerPortraitBottomLayout.setVisibility(View.GONE);
            activity.gameBannerLandscapeTopLayout.setVisibility(View.GONE);
            activity.gameBannerLandscapeBottomLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first to keep the base view's own touch handling, but its result is ignored
        // in favour of handleTouch.
        super.onTouchEvent(event);
        return handleTouch(event);
    }


    /**
     * Bounds are computed once from the default display's metrics, 10dp inside each edge; if 10dp
     * is 30px on a 1080x1920 display, x spans 30 to 1050 and y spans 30 to 1890.
     */
    public GameExitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        minX = AppHelper.dipToPx(context, 10.0F);
        minY = AppHelper.dipToPx(context, 10.0F);

        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        maxX = dm.widthPixels - minX;
        maxY = dm.heightPixels - minY;

    }

    /**
     * Only calls the superclass; the drag bounds are set by the two-argument constructor after it
     * delegates here.
     */
    public GameExitView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }


}
