/*
 * Draws a round progress coin: a filled disc, a ring, a progress arc from the top and a coin
 * bitmap in the centre. A separate TextView given through setCoinsPrompt shows prompts such as
 * "+5", which float upward and fade. startCoin makes the view active and sets progress to zero.
 * updateProgress moves the arc and announces gains only while active, and scheduleHide ends that
 * and hides the view after three seconds. setCoin swaps the bitmap and colors by coin type.
 * Showing depends on coinShow and a show status of 1 in AppState.coinConfig. setCoinsPrompt must
 * come before startCoin, setCoin or setBenefitMode, because updatePrompt uses the TextView.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.common.util.ScreenUtils;
import app.session.AppState;

import java.util.HashMap;

public class FloatCoinView extends View {

    private static final String TAG = "FloatCoin";

    /**
     * STYLE_STROKE draws progress as an open arc; STYLE_FILL draws a pie wedge and draws nothing
     * at zero.
     */
    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL = 1;
    private int progress;
    private int screenSize;
    private Paint paint;
    private RectF coinRect;
    private int primaryColor;
    private int secondaryColor;
    private float strokeWidth;
    private int maxProgress;
    private int drawStyle;
    // coin
    private Bitmap coinBitmap;
    TextView coinsPrompt;
    private int backgroundColor;
    private int promptTextColor;
    private String coinName;
    private int coinType;
    /**
     * Picks what a click does (web page or login) and hides the text prompt while set.
     */
    private boolean benefitMode;
    /**
     * Set by startCoin and cleared by scheduleHide; while false, updateProgress does nothing and
     * prompts are hidden.
     */
    private boolean active;
    private ViewListener viewListener;
    /**
     * Comes from the block config's isReadCoinShow, or is true when there is no block config.
     */
    boolean coinShow;

    public FloatCoinView(Context context) {
        this(context, null);
    }

    public FloatCoinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatCoinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init coin
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        coinBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.coin_green, options);
        paint = new Paint();
        primaryColor = 0xFFD5D5D5;
        secondaryColor = 0xFFB4B4B4;
        // The dp value is converted to pixels and truncated to a whole number.
        strokeWidth = (int) ScreenUtils.dpToPx(getContext(), 10);
        setMaxProgress(100);
        // 一圈圈 means "ring by ring".
        drawStyle = STYLE_STROKE;// 一圈圈
        screenSize = AppConstants.screenSize;
        coinRect = new RectF();
        setOnClickListener(this::onClickCoin);
        benefitMode = AppPrefs.isAccountStatusOne();
        active = false;
        if (AppConfigManager.getInstance().getBlockConfig() == null) {
            coinShow = true;
        } else {
            coinShow = AppConfigManager.getInstance().getBlockConfig().isReadCoinShow();
        }
    }

    public boolean isBenefitMode() {
        return benefitMode;
    }

    /**
     * Getter for the progress
     */
    public synchronized int getProgress() {
        return this.progress;
    }

    /**
     * Left empty on purpose, so calls to bringToFront do not change the z-order.
     */
    @Override
    public void bringToFront() {
        // avoid to bring to front
    }

    public void scheduleHide() {
        active = false;
        // active is cleared at once, so updates during the wait are ignored. A startCoin within
        // the 3000 ms does not cancel the pending hide.
        postDelayed(this::hideCoin, 3000);
    }

    public void updateProgress(int progress, int addCoins) {
        if (!active) return;
        if (addCoins > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("+").append(addCoins);
            showFloatingPrompt(sb.toString());
        }
        // The view is made visible only when coinShow is true and the configured show status is 1.
        if (coinShow && getVisibility() != VISIBLE && AppState.coinConfig.getShowStatus() == 1) {
            setVisibility(VISIBLE);
        }
        setProgress(progress);
    }

    public void startCoin(String coinName) {
        this.coinName = coinName;
        this.active = true;
        if (coinShow && getVisibility() != VISIBLE && AppState.coinConfig.getShowStatus() == 1) {
            setVisibility(VISIBLE);
        }
        setProgress(0);
        updatePrompt(coinName);
    }

    public void setCoin(int coinType, int coinBg, int promptColor, String promptText) {
        try {
            this.coinType = coinType;
            this.promptTextColor = promptColor;
            this.backgroundColor = coinBg;
            // Types 2 and 7 replace the given background with their own color.
            if (coinType == 2 || coinType == 7) backgroundColor = 0xFFF6E3B4;
            int drawable = coinDrawable(coinType);
            if (coinBitmap != null) {
                coinBitmap.recycle();
                coinBitmap = null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            coinBitmap = BitmapFactory.decodeResource(getContext().getResources(), drawable, options);
            CoinColors coinColors = coinColors(this.coinType);
            primaryColor = coinColors.primaryColor;
            secondaryColor = coinColors.secondaryColor;
            // Setting the same progress again calls postInvalidate, so the new bitmap and colors
            // are drawn.
            setProgress(progress);
            updatePrompt(promptText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is taken as (w/2, w/2) from the width alone. The radius leaves half the
        // stroke inside the bounds. Example: a width of 100 with a stroke of 20 gives a radius of
        // 40 and a rect from 10 to 90.
        int xpoint = getWidth() / 2;
        int ypoint = xpoint;
        int radius = (int) (xpoint - strokeWidth / 2);
        // rect
        coinRect.left = xpoint - radius;
        coinRect.top = xpoint - radius;
        coinRect.right = xpoint + radius;
        coinRect.bottom = xpoint + radius;
        // background
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A 360-degree arc with useCenter true fills the whole disc.
        canvas.drawArc(coinRect, 0, 360, true, paint);
        // draw circle
        paint.setColor(primaryColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(xpoint, ypoint, radius, paint);
        // draw arc
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(secondaryColor);
        switch (drawStyle) {
            case STYLE_STROKE:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep is progress*360/max from -90, the top, going clockwise. Example: 25
                // out of 100 sweeps 90 degrees.
                canvas.drawArc(coinRect, -90, progress * 360f / maxProgress, false, paint);
                break;
            case STYLE_FILL:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0) {
                    canvas.drawArc(coinRect, -90, progress * 360f / maxProgress, true, paint);
                }
                break;
        }
        // bitmap
        canvas.drawBitmap(coinBitmap, xpoint - coinBitmap.getWidth() / 2f, ypoint - coinBitmap.getHeight() / 2f, null);
    }

    /**
     * A negative value throws, and a value above the maximum is clamped, so the second check
     * always passes.
     */
    private synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress <= maxProgress) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public void setBenefitMode(boolean userMode, String prompt) {
        this.benefitMode = userMode;
        setProgress(progress);
        updatePrompt(prompt);
    }

    public void setPromptText(String prompt) {
        coinsPrompt.setText(prompt);
        coinsPrompt.setTextSize(11);
        coinsPrompt.setTextColor(promptTextColor);
        coinsPrompt.setAlpha(0.5f);
        paint.setTextSize(AppHelper.spToPixels(getContext(), 11));
        // The prompt is made visible only under the same gate as the coin; otherwise only its text
        // changes.
        if (coinShow && AppState.coinConfig.getShowStatus() == 1) {
            coinsPrompt.setVisibility(VISIBLE);
        }
    }

    public void showFloatingPrompt(String prompt) {
        setPromptText(prompt);

        // A fade and a rise run together for 3000 ms, and the prompt is set to GONE when the fade
        // ends.
        AnimationSet aSet = new AnimationSet(true);
        aSet.setDuration(3000);
        AlphaAnimation fade = new AlphaAnimation(1, 0);
        fade.setDuration(3000);
        aSet.addAnimation(fade);
        fade.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                coinsPrompt.setVisibility(GONE);
            }
        });
        // The prompt rises so its centre reaches the top of the parent. Example: a Y of 200, a
        // height of 100 and a prompt height of 40 give a rise of 230.
        float h = (getY() + getHeight() / 2f) - (coinsPrompt.getHeight() / 2f);
        Animation transY = new TranslateAnimation(0, 0, 0, -h);
        transY.setDuration(3000);
        aSet.addAnimation(transY);
        coinsPrompt.startAnimation(aSet);
    }

    public void setCoinsPrompt(TextView coinsPrompt) {
        this.coinsPrompt = coinsPrompt;
        coinsPrompt.setOnClickListener(this::onPromptClick);
    }

    /**
     * Set the maximum progress
     */
    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.maxProgress = maxProgress;
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    private void onClickCoin(View v) {
        // The listener can veto the click before anything is logged or opened.
        if (viewListener != null && viewListener.shouldBlockClick()) return;
        try {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("name", coinName);
            String url;
            // Benefit mode opens the web page for a result with request code 23 and a built log
            // parameter; otherwise it starts login on the hosting BaseActivity. A context that is
            // not of that type throws a cast exception, which the catch swallows.
            if (benefitMode) {
                extra.put("type", "1");
                url = "https://h5.example/benefit?YYFullScreen=1";
                String reapLogParam = BiLogEngine.getInstance().buildUrl(null, "12-31-1", "0", new HashMap<>());
                WebViewActivity.showForResult(
                        ((Activity) getContext()), url, "benefit", "", 23, reapLogParam
                );
            } else {
                extra.put("type", "2");
                ((BaseActivity) getContext()).userLoginEvent("12-31-1");

            }
            // The click is logged in both branches with the coin name and type 1 or 2.
            BiLogEngine.getInstance().trackEvent("12-31-1", "click",
                    BiLogEngine.getInstance().buildExtraParams(0, "", extra));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Types outside 1–8 fall back to the gray coin.
     */
    private int coinDrawable(int coinType) {
        int drawable = R.drawable.coin_gray;
        switch (coinType) {
            case 1:
                drawable = R.drawable.coin_green;
                break;
            case 2:
            case 7:
                drawable = R.drawable.coin_parchment;
                break;
            case 3:
                drawable = R.drawable.coin_gray;
                break;
            case 4:
            case 8:
                drawable = R.drawable.coin_pink;
                break;
            case 5:
                drawable = R.drawable.coin_brown;
                break;
            case 6:
                drawable = R.drawable.coin_night;
                break;
        }
        return drawable;
    }

    /**
     * Types outside 1–8 leave both colors at 0, which is fully transparent.
     */
    private CoinColors coinColors(int coinType) {
        CoinColors color = new CoinColors();
        if (coinType == 1) {
            color.primaryColor = 0xFFA1AE94;
            color.secondaryColor = 0xFF808D73;
        } else if (coinType == 2 || coinType == 7) {
            color.primaryColor = 0xFFD6C19D;
            color.secondaryColor = 0xFFB9A685;
        } else if (coinType == 3) {
            color.primaryColor = 0xffbdbdbd;
            color.secondaryColor = 0xFF8C8C8C;
        } else if (coinType == 4 || coinType == 8) {
            color.primaryColor = 0xFFE2B6B1;
            color.secondaryColor = 0xFFD19891;
        } else if (coinType == 5) {
            color.primaryColor = 0xFF544C49;
            color.secondaryColor = 0xFF746A66;
        } else if (coinType == 6) {
            color.primaryColor = 0xFF3B3B3B;
            color.secondaryColor = 0xFF5C5C5C;
        }
        return color;
    }

    static class CoinColors {
        int primaryColor, secondaryColor;
    }

    private void hideCoin() {
        try {
            setVisibility(GONE);
            if (coinsPrompt != null) {
                coinsPrompt.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like onClickCoin but has no shouldBlockClick check, and it passes the event id itself
     * instead of a built log parameter.
     */
    private void onPromptClick(View v) {
        try {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("name", coinName);
            String url;
            if (benefitMode) {
                extra.put("type", "1");
                url = "https://h5.example/benefit?YYFullScreen=1";
                WebViewActivity.showForResult(
                        ((Activity) getContext()), url, "unknown", "", 23, "12-31-1"
                );
            } else {
                extra.put("type", "2");
                ((BaseActivity) getContext()).userLoginEvent("12-31-1");

            }
            BiLogEngine.getInstance().trackEvent("12-31-1", "click",
                    BiLogEngine.getInstance().buildExtraParams(0, "", extra));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null or empty prompt is ignored, and the current text stays.
     */
    private void showPromptIfReady(String prompt) {
        if (!TextUtils.isEmpty(prompt)) {
            setPromptText(prompt);
        }
    }

    /**
     * Text is shown 100 ms later only when the view is active, the show status is 1 and benefit
     * mode is off. In every other case a visible prompt is hidden.
     */
    private void updatePrompt(String prompt) {
        if (active && (AppState.coinConfig.getShowStatus() == 1)) {
            if (!benefitMode) {
                postDelayed(() -> showPromptIfReady(prompt), 100);
            } else if (coinsPrompt.getVisibility() == VISIBLE) {
                coinsPrompt.setVisibility(GONE);
            }
        } else {
            if (coinsPrompt.getVisibility() == VISIBLE) {
                coinsPrompt.setVisibility(GONE);
            }
        }
    }

    public interface ViewListener {
        boolean shouldBlockClick();
    }

}
