/*
 * Shows an unlock dialog that offers a rewarded video, a coin exchange, a VIP purchase or a login,
 * and passes the outcome to a VoicePagingCallback. The ad route and the coin route both end by
 * calling AppPrefs.setReadVoicePagingTime; VIP and login are only forwarded to the callback. The
 * two static flags are shared by all instances: showRewardAd clears rewarded and onReward sets it,
 * onAdDisabled clears canShowAd, and onPagingUnlocked reads both to decide whether to close the
 * dialog and show a toast. The dialog field is written by showUnlockDialog and read by the
 * dismiss, query and unlock methods.
 */
package com.evveza.adreader.ui.read.voice;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ad.callback.AdCallback;
import app.ad.callback.AdCallbackHelper;

import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ExchangeController;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.UnlockDialog;
import com.evveza.adreader.view.dlg.base.DialogManager2;
import com.evveza.common.YYHandler;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

import app.ad.core.AdView;

import app.ad.info.AdRequest2;

import java.util.HashMap;

public class VoicePagingHelper {
    private static final String LOG_TAG = "VoicePaging";

    /**
     * Static, so a reward from any instance counts. It is cleared at the start of each
     * showRewardAd and set only in onReward, so it tells whether the latest ad paid out.
     */
    private static boolean rewarded;
    /**
     * Static and shared. It is cleared when the ad reports itself disabled, and onPagingUnlocked
     * acts only while it is true, and always sets it back to true.
     */
    private static boolean canShowAd = true;
    private final VoicePagingCallback callback;
    /**
     * The latest dialog from showUnlockDialog. It is null before the first call, and
     * dismissDialog, isDialogShowing and onPagingUnlocked all check for that.
     */
    private UnlockDialog dialog;

    public VoicePagingHelper(VoicePagingCallback callback) {
        this.callback = callback;
    }

    public void showUnlockDialog(final ReadActivity activity, BookShelfItem item) {
        dialog = DialogManager2.getInstance().show(activity.getSupportFragmentManager(), new UnlockDialog.UnlockDialogListener() {
            @Override
            public void onWatchAd(UnlockDialog dialog) {
                showRewardAd(activity, item);
            }

            @Override
            public void onCoinSelected(int coin, int needCoin) {
                new ExchangeController(new ExchangeController.ExchangeListener() {
                    @Override
                    public void onSuccess(final @NonNull String msg, final int coin) {
                        AppPrefs.setReadVoicePagingTime();

                        // Both exchange outcomes hand their UI work to YYHandler's runOnUi, so
                        // dismissing and toasting happen on the UI thread whatever thread the
                        // listener is called on.
                        YYHandler.getInstance().runOnUi(() -> onCoinExchanged(coin));
                    }

                    @Override
                    public void onError(final @NonNull String msg) {
                        YYHandler.getInstance().runOnUi(() -> showErrorToast(msg));
                    }

                    private void showErrorToast(String msg) {
                        ToastHelper.showToast(EvveZaApplication.getContext(), msg, Toast.LENGTH_SHORT);
                    }

                    private void onCoinExchanged(int coin) {
                        // A dialog with no fragment manager is not attached, so there is nothing
                        // to dismiss; dismissAllowingStateLoss also works after the activity has
                        // saved its state.
                        if (dialog != null && dialog.getFragmentManager() != null) {
                            dialog.dismissAllowingStateLoss();
                        }

                        if (callback != null) {
                            callback.onCoinExcSuccess(String.valueOf(coin));
                        }
                    }
                }).requestExchange(activity, String.valueOf(coin), "", needCoin, 6);
            }

            @Override
            public void clickOpenVipButton() {
                if (callback != null) {
                    callback.clickOpenVipButton();
                }
            }

            @Override
            public void onLogin(String from) {
                if (callback != null) {
                    callback.onLogin(from);
                }
            }

            @Override
            public void onClose() {
                BiLogEngine.getInstance().trackEvent("12-41-3", "click", BiLogEngine.getInstance().buildExtraParams(0, "", new HashMap<>()));
            }
        });
    }

    private void showRewardAd(ReadActivity activity, BookShelfItem item) {
        // Reset before each new ad so that onPagingUnlocked does not act on a reward earned by an
        // earlier one.
        rewarded = false;

        String request = ReaderUtils.buildBookRequest(activity, item.getBookId(), item.getChapterIndex());
        RewardHandle adHandle = new RewardHandle(55, item.getBookId(), item.getChapterIndex(), request);
        adHandle.showInsertAd(new AdCallback() {
            @Override
            public void onShowAd() {
                AdCallbackHelper.notifyShown(this);
            }

            @Override
            public void onAdLoaded(AdView ad) {
                AdCallbackHelper.notifyLoaded(this, ad);
            }

            @Override
            public void onAdDisabled() {
                // Cleared here and restored by the next onPagingUnlocked, which then skips its
                // dismiss and toast that one time.
                canShowAd = false;
            }

            @Override
            public void onAdClose(boolean isLoadNext, boolean isClick1) {
                AdCallbackHelper.notifyClose(this, isLoadNext, isClick1);

                // Once the activity has stopped running, closing the ad does nothing more.
                // Otherwise, a close that asks to load the next ad calls the activity's onResume
                // directly.
                if (!activity.isRunning) return;
                if (isLoadNext) {
                    activity.onResume();
                }
            }

            @Override
            public void onReward(Context context, AdRequest2 request) {
                if (callback != null) {
                    callback.onVideoCompleted();
                }
                rewarded = true;

                AppPrefs.setReadVoicePagingTime();
            }

            @Override
            public void onError(int i, String s) {
            }
        });
        adHandle.setActivity(activity);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isAdded();
    }

    public void onPagingUnlocked(ReadActivity activity) {
        // After onAdDisabled has cleared canShowAd, this only restores the flag.
        if (!canShowAd) { canShowAd = true; return; }

        // Only a rewarded ad leads to the dismiss and the toast here; a coin exchange closes the
        // dialog itself in onCoinExchanged.
        if (rewarded) {
            if (dialog != null) {
                dialog.dismiss();
            }

            ToastHelper.showToast(activity, "今日翻页功能已开启", Toast.LENGTH_SHORT);
        }
        canShowAd = true;
    }

    public interface VoicePagingCallback {
        void onVideoCompleted();

        void onCoinExcSuccess(String coinAmount);

        void clickOpenVipButton();

        void onLogin(String cpCode);
    }
}
