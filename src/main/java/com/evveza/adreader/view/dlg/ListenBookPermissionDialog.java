/*
 * Shows a dialog offering ways to keep listening to a book: an open-VIP button, a reward-video
 * text and a coin-exchange text. Constructor flags and shared singletons decide which of the three
 * are visible. Each click handler first checks connectivity, then reports analytics and forwards
 * the tap to a ListenPermissionListener. If only the coin option remains, it is moved into the
 * reward-video slot. showDialog shows the dialog, logs its exposure and switches the application
 * play state to its paused value, and dismiss informs RaffleDialogManager.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import app.session.AppState;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ListenBookPermissionDialog extends Dialog {

    /**
     * Earliest time in milliseconds at which the next reward-video tap is accepted; it starts at
     * 0, so the first tap always passes.
     */
    private long lastRewardTime;
    /**
     * Kept as a field because updateRewardVisibility reads it after the constructor assigns it.
     */
    private TextView rewardVideoText;
    /**
     * Overlay that updateNightMask makes visible in night mode.
     */
    private View dialogMask;

    public ListenBookPermissionDialog(Context context, BookShelfItem book, int nextChapterIndex, int duration,
                                      boolean showOpenVipButton, boolean isShowVideo, ListenPermissionListener listener) {
        super(context, R.style.dialog);
        setContentView(getLayoutId());

        // Reports the show event with position code 2 and the duration as text before any handler
        // is bound.
        BiReporter.reportTtsButton(context, book.getBookId(), book.getBookType(), 2, "show", duration + "", book.getSource());

        setCanceledOnTouchOutside(true);
        ImageView closeButton = findViewById(R.id.iv_close);
        Button openVipButton = findViewById(R.id.button);
        if (showOpenVipButton) {
            openVipButton.setVisibility(View.VISIBLE);
        } else {
            openVipButton.setVisibility(View.GONE);
        }

        rewardVideoText = findViewById(R.id.tv_reward_video);
        // The label is built from duration, so a duration of 30 offers a 30-minute listening
        // reward.
        rewardVideoText.setText("看视频，获得" + duration + "分钟听书时长");

        dialogMask = findViewById(R.id.dialog_mask);
        // Must run after rewardVideoText is assigned, since it sets that view's visibility.
        updateRewardVisibility(isShowVideo);
        updateNightMask(context);

        // The handlers capture the constructor arguments directly; the dialog keeps neither the
        // book nor the listener in fields.
        closeButton.setOnClickListener(v -> onCloseClick(listener, context, book, duration, v));
        openVipButton.setOnClickListener(v -> onVipButtonClick(context, book, duration, listener, v));
        rewardVideoText.setOnClickListener(v -> onRewardVideoClick(context, book, duration, listener, nextChapterIndex, v));
        TextView txtCoinExc = findViewById(R.id.tv_coin_exc);
        // Coin exchange is hidden when there is no exchange bean, when that bean has no
        // listen-book section, or when the running mode is 4.
        if (ReadSettingManager.getInstance().getExchangeBean() == null || ReadSettingManager.getInstance().getExchangeBean().getExchangeListenBk() == null
            || AppState.instance.getRunningMode() == 4) {
            txtCoinExc.setVisibility(View.GONE);
        }else {
            CoinExcChangeBean.ExchangeListenBkBean exchangeListenBkBean = ReadSettingManager.getInstance().getExchangeBean().getExchangeListenBk();
            // Shown only when the popup switch equals 1 and at least one level exists, because
            // bindCoinExchange reads the first sorted level.
            if (exchangeListenBkBean.getListenBkPopupSw() == 1 && exchangeListenBkBean.getLevelList() != null
                && exchangeListenBkBean.getLevelList().size() > 0) {
                bindCoinExchange(context, exchangeListenBkBean, txtCoinExc, listener);
            }else {
                txtCoinExc.setVisibility(View.GONE);
            }
        }


        // Only the coin exchange option is left: show it in the reward video slot instead
        if (openVipButton.getVisibility() == View.GONE && rewardVideoText.getVisibility() == View.GONE && txtCoinExc.getVisibility() == View.VISIBLE) {
            // Binding onto rewardVideoText replaces the reward-video click handler set above with
            // the coin-exchange one, and logs the coin show event a second time.
            txtCoinExc.setVisibility(View.GONE);
            rewardVideoText.setVisibility(View.VISIBLE);
            bindCoinExchange(context,ReadSettingManager.getInstance().getExchangeBean().getExchangeListenBk(), rewardVideoText, listener);
        }

        // Applied after the content is set, so the dialog spans the screen width and wraps its
        // height; a null window skips this step.
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    private void updateNightMask(Context context) {
        ReadSettingInfo readSettings = ReadSettingManager.getInstance().getReadSettings();
        // With no read settings the mask stays hidden.
        if (readSettings != null && readSettings.isNight()) {
            dialogMask.setVisibility(View.VISIBLE);
        } else {
            dialogMask.setVisibility(View.GONE);
        }
    }

    private void updateRewardVisibility(boolean isShowVideo) {
        // The reward entry needs all four conditions: ads not closed in the app config, the
        // caller's flag, remaining unlock-ad quota, and a running mode other than 4.
        boolean hasRewardAds = !AppConfigManager.getInstance().isAdClosed()
                && isShowVideo
                && AppHelper.hasUnlockAdRemaining()
                && AppState.instance.getRunningMode()!= 4;
        rewardVideoText.setVisibility(hasRewardAds ? View.VISIBLE : View.GONE);
    }

    private void onCloseClick(ListenPermissionListener listener, Context context, BookShelfItem book, int duration, View v) {
        // The listener is told first, then the close is reported with code 5 and the dialog is
        // dismissed.
        if (listener != null) {
            listener.onClose();
        }

        BiReporter.reportTtsButton(context, book.getBookId(), book.getBookType(), 5, "click", duration + "", book.getSource());

        dismiss();
    }

    private static void onVipButtonClick(Context context, BookShelfItem book, int duration, ListenPermissionListener listener, View v) {
        // Offline taps show a toast and return before any report or callback; this handler leaves
        // the dialog open on every path.
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }

        BiReporter.reportTtsButton(context, book.getBookId(), book.getBookType(), 3, "click", duration + "", book.getSource());

        if (listener != null) {
            listener.clickOpenVipButton();
        }

        HashMap<String, String> params = new HashMap<>();
        BiLogEngine.getInstance().trackEvent("12-38-3", "click", BiLogEngine.getInstance().buildExtraParams(0, "", params));
    }

    private void onRewardVideoClick(Context context, BookShelfItem book, int duration, ListenPermissionListener listener, int nextChapterIndex, View v) {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }

        // Ignore repeated taps within two seconds
        if (System.currentTimeMillis() > this.lastRewardTime) {
            BiReporter.reportTtsButton(context, book.getBookId(), book.getBookType(), 4, "click", duration + "", book.getSource());

            if (listener != null) {
                // The listener receives this dialog itself along with nextChapterIndex.
                listener.clickRewardVideo(this, nextChapterIndex);
            }
            // Set after the callback, so a tap at 10000 ms blocks further taps until after 12000
            // ms.
            this.lastRewardTime = System.currentTimeMillis() + 2000;

            HashMap<String, String> params = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-38-2", "click", BiLogEngine.getInstance().buildExtraParams(0, "", params));
        }
    }

    private static int compareByCoins(CoinExcChangeBean.LevelListBean b1, CoinExcChangeBean.LevelListBean b2) {
        // Orders levels by ascending coins, so levels costing 50 and 20 sort as 20, then 50.
        return b1.getCoins() - b2.getCoins();
    }

    private static void onCoinExcClick(Context context, ListenPermissionListener listener, View v) {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        if (listener != null) {
            listener.clickCoinExc();
        }

        // Fires only after the connectivity check passes; the dialog is not dismissed here.
        BiLogEngine.getInstance().trackEvent("12-38-6", "click", BiLogEngine.getInstance().buildExtraParams(0, "", new HashMap<>()));
    }

    /**
     * Requires a non-empty level list; both callers reach this only after the size check. It sorts
     * a copy, so the bean's own list keeps its order, and the cheapest level's coins and amount
     * fill the string resource. With levels (50 coins, amount 30) and (20 coins, amount 10), the
     * text uses 20 and 10.
     */
    private void bindCoinExchange(Context context, CoinExcChangeBean.ExchangeListenBkBean exchangeListenBkBean, TextView txtCoinExc, ListenPermissionListener listener) {
        List<CoinExcChangeBean.LevelListBean> levelList = new ArrayList<>();
        levelList.addAll(exchangeListenBkBean.getLevelList());
        Collections.sort(levelList, (b1, b2) -> compareByCoins(b1, b2));
        txtCoinExc.setText(this.getContext().getResources().getString(R.string.coin_exc_listen_time, levelList.get(0).getCoins() + "", levelList.get(0).getAmount() + ""));
        txtCoinExc.setVisibility(View.VISIBLE);
        txtCoinExc.setOnClickListener(v -> onCoinExcClick(context, listener, v));
        BiLogEngine.getInstance().trackEvent("12-38-5", "show", BiLogEngine.getInstance().buildExtraParams(0, "", new HashMap<>()));
    }

    protected int getLayoutId() {
        return R.layout.get_listen_book_permission_dlg;
    }

    /**
     * Builds the dialog, makes it cancelable and shows it directly, with no RaffleDialogManager
     * gate, then logs the exposure.
     */
    public static ListenBookPermissionDialog showDialog(Context context, BookShelfItem book, int nextChapterIndex,
                                                        int duration, boolean showOpenVipButton,
                                                        boolean isShowVideo, ListenPermissionListener listener) {
        ListenBookPermissionDialog dialog = new ListenBookPermissionDialog(
                context, book, nextChapterIndex, duration, showOpenVipButton, isShowVideo, listener);
        dialog.setCancelable(true);
        dialog.show();

        HashMap<String, String> params = new HashMap<>();
        BiLogEngine.getInstance().trackEvent("12-38-1", "show", BiLogEngine.getInstance().buildExtraParams(0, "", params));

        // Moves the application-wide play state from the playing value to the paused one; any
        // other state is left alone.
        if (EvveZaApplication.playState == "iflyPlaying") {
            EvveZaApplication.playState = "iflyPause";
        }
        return dialog;
    }

    @Override
    public void dismiss() {
        // Every call to dismiss, including the close button's, also informs RaffleDialogManager.
        super.dismiss();
        RaffleDialogManager.getInstance().onDialogDismissed(this);
    }

    /**
     * clickOpenVipButton, clickRewardVideo and clickCoinExc fire only after a connectivity check
     * passes; onClose fires unconditionally.
     */
    public interface ListenPermissionListener {
        void onClose();

        void clickOpenVipButton();

        void clickRewardVideo(ListenBookPermissionDialog dialog, int nextChapterIndex);

        void clickCoinExc();
    }
}
