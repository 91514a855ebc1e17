/*
 * Shows the book screen sign card and relays its events. A tap on the sign button goes to the
 * presenter. As an AdViewCallback, the view hands load and launch requests to AdFlowHelper.
 * Reward, skip and error results are posted to the UI thread, where they complete the sign and
 * notify the listener, or report a status and show a toast. onRetry recolours the card from a
 * style number and then asks the presenter to refresh its skin.
 */
package com.evveza.adreader.ui.main.welfare.screent;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ui.mvp.YLBaseView;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.sea.local.view.AdFlowHelper;
import com.evveza.sea.local.view.AdViewCallback;

/**
 * All work is delegated through the presenter field supplied by YLBaseView; the view itself keeps
 * only widget references and the current theme resources.
 */
public class BookScreenSignView extends YLBaseView<SignPresenter> implements AdViewCallback {

    /**
     * Called only after a rewarded ad finishes and the presenter has handled the double award; it
     * may be null.
     */
    OnSignCompleteListener signListener;
    ConstraintLayout signContainer;
    ImageView headBgImage;
    ImageView titleImage;
    TextView prizeText;
    TextView coinsText;
    ImageView contentImage;
    Button signButton;
    /**
     * Resource ids chosen by applyStyle. They stay 0 until the first call with a matched style.
     */
    int backgroundColor = 0;
    int textColor = 0;
    int buttonTextColor = 0;
    int contentImageRes = 0;
    int buttonBackgroundRes = 0;
    int headBgRes = 0;

    public BookScreenSignView(@NonNull Context context) {
        super(context);
    }

    public BookScreenSignView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookScreenSignView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // Inflating with this view as root attaches the layout's children to it, so the ids looked
        // up in initView live inside this view.
        return inflater.inflate(R.layout.view_book_screen_sign, this);
    }

    @Override
    public void initView(View view) {
        signContainer = view.findViewById(R.id.sign_container);
        headBgImage = view.findViewById(R.id.image_head_bg);
        titleImage = view.findViewById(R.id.image_head_img);
        prizeText = view.findViewById(R.id.tv_content1);
        coinsText = view.findViewById(R.id.tv_content2);
        contentImage = view.findViewById(R.id.img_content);
        signButton = view.findViewById(R.id.img_btn);
        // Taps pass through OnTimeClickListener, created with 2000L, to presenter.onSignClick,
        // which decides what signing does.
        signButton.setOnClickListener(new OnTimeClickListener(2000L) {
            @Override
            public void onTimeClick(View view) {
                presenter.onSignClick();
            }
        });
    }

    /**
     * Passes whether the card was opened from the reader to the presenter's setRefreshSignMsg.
     */
    public void setFromPage(boolean fromReader) {
        presenter.setRefreshSignMsg(fromReader);
    }

    public void setOnSignCompleteListener(OnSignCompleteListener listener) {
        signListener = listener;
    }

    /**
     * Skip path: reports the ad id as a status and tells the user the watch time was too short for
     * the double reward.
     */
    private void showDoubleRewardLocked(int adId) {
        presenter.reportStatusShow(adId);
        ToastHelper.showToast(getContext(), "未达到时长无法获取翻倍奖励，请继续观看", android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * The presenter records the double award before the listener hears of completion.
     */
    private void completeSign() {
        presenter.onDoubleAwardDone();
        if (signListener != null) {
            signListener.onComplete();
        }
    }

    /**
     * Error path: reports status 0 and asks the user to try again later.
     */
    private void showRetryLater() {
        presenter.reportStatusShow(0);
        ToastHelper.showToast(getContext(), "休息一下再试", android.widget.Toast.LENGTH_SHORT);
    }

    private void applyStyleLater(int style) {
        applyStyle(style);
    }

    /**
     * Styles 2 and 7, 3, 1, and 4 and 8 share the standard drawables and white button text,
     * differing only in background and text colours; styles 5 and 6 use the brown and night
     * drawables. Any other style leaves the fields as they were. The container's background must
     * be a GradientDrawable for the colour change to work.
     */
    private void applyStyle(int style) {
        if (style == 2 || style == 7) {
            backgroundColor = R.color.color_FCF1D8;
            textColor = R.color.color_462E0C;
            buttonTextColor = R.color.color_white;
            contentImageRes = R.drawable.sign_read_content_img;
            buttonBackgroundRes = R.drawable.sign_read_btn;
            headBgRes = R.drawable.sign_read_title_bg;
        } else if (style == 3) {
            backgroundColor = R.color.color_F6F6F6;
            textColor = R.color.color_222222;
            buttonTextColor = R.color.color_white;
            contentImageRes = R.drawable.sign_read_content_img;
            buttonBackgroundRes = R.drawable.sign_read_btn;
            headBgRes = R.drawable.sign_read_title_bg;
        } else if (style == 1) {
            backgroundColor = R.color.color_E0EDD3;
            textColor = R.color.color_262C1F;
            buttonTextColor = R.color.color_white;
            contentImageRes = R.drawable.sign_read_content_img;
            buttonBackgroundRes = R.drawable.sign_read_btn;
            headBgRes = R.drawable.sign_read_title_bg;
        } else if (style == 4 || style == 8) {
            backgroundColor = R.color.color_FFEFED;
            textColor = R.color.color_4D1A23;
            buttonTextColor = R.color.color_white;
            contentImageRes = R.drawable.sign_read_content_img;
            buttonBackgroundRes = R.drawable.sign_read_btn;
            headBgRes = R.drawable.sign_read_title_bg;
        } else if (style == 5) {
            backgroundColor = R.color.color_2E2620;
            textColor = R.color.color_B4A79F;
            buttonTextColor = R.color.color_ccc;
            contentImageRes = R.drawable.sign_read_content_img_brown;
            buttonBackgroundRes = R.drawable.sign_read_btn_brown;
            headBgRes = R.drawable.sign_read_title_bg_brown;
        } else if (style == 6) {
            backgroundColor = R.color.color_222222;
            textColor = R.color.color_707070;
            buttonTextColor = R.color.color_666666;
            contentImageRes = R.drawable.sign_read_content_img_night;
            buttonBackgroundRes = R.drawable.sign_read_btn_night;
            headBgRes = R.drawable.sign_read_title_bg_night;
        }

        ((GradientDrawable) signContainer.getBackground()).setColor(getResources().getColor(backgroundColor));
        prizeText.setTextColor(getResources().getColor(textColor));
        coinsText.setTextColor(getResources().getColor(textColor));
        contentImage.setImageResource(contentImageRes);
        signButton.setTextColor(getResources().getColor(buttonTextColor));
        signButton.setBackgroundResource(buttonBackgroundRes);
        headBgImage.setImageResource(headBgRes);
        // Runs after the card's own resources are applied, and only once a presenter is attached.
        if (presenter != null) presenter.refreshSkin();
    }

    @Override
    public void onLoaded(Activity activity, int adId) {
        // Loading and showing the ad are left to AdFlowHelper, with this view as the callback.
        AdFlowHelper.fetchAndShow(this, activity, adId);
    }

    @Override
    public void onLaunch(Activity activity, String message, int adId) {
        AdFlowHelper.showRewardAd(this, activity, message, adId);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onReward(int adId) {
        // Ad callbacks may arrive off the UI thread; post queues the work on the view's message
        // queue so widget and toast calls run on the main thread.
        post(this::completeSign);
    }

    @Override
    public void onSkip(int adId) {
        post(() -> showDoubleRewardLocked(adId));
    }

    @Override
    public void onError() {
        post(this::showRetryLater);
    }

    @Override
    public void onRetry(int style) {
        // Applies the style at once on the main thread and otherwise posts it, because applyStyle
        // touches widgets.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            applyStyle(style);
        } else {
            post(() -> applyStyleLater(style));
        }
    }

    public int getStyle() {
        // The style value is read from the presenter's getSignMode.
        return presenter.getSignMode();
    }

    public interface OnSignCompleteListener {
        void onComplete();

    }
}
