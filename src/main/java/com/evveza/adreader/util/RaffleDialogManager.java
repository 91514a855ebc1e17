/*
 * Coordinates a new-user raffle dialog with the app's other dialogs, tracking one registered
 * dialog in currentDialog. shouldShowRaffle gates each request on dialog state, the network, the
 * remote raffle config, the stored show and click times, and reading progress. requestRaffleConfig
 * then fetches the raffle config, and its callback opens NewUserRaffleDialog on the UI thread and
 * stores it. A click in that dialog requests the result, and the wheel stops on the prize no
 * sooner than 4000 ms after the click. Other dialogs register through tryShowDialog, and
 * onDialogDismissed frees the slot.
 */
package com.evveza.adreader.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.adreader.bean.newUserRaffle.RaffleResult;
import com.evveza.adreader.service.api.RaffleApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.JumpToProgressDialog;
import com.evveza.adreader.view.dlg.NewUserRaffleDialog;
import com.evveza.adreader.view.dlg.RaffleResultDialog;
import com.evveza.adreader.view.dlg.RecommendBookDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

public class RaffleDialogManager {
    final String TAG = "DialogManager";

    private static RaffleDialogManager instance;

    /**
     * Lazily creates the instance under a class lock the first time it is requested.
     */
    public static RaffleDialogManager getInstance() {
        if (instance == null) {
            synchronized (RaffleDialogManager.class) {
                if (instance == null) {
                    instance = new RaffleDialogManager();
                }
            }
        }
        return instance;
    }

    private int retryCount = 0;
    /**
     * Set from outside through setRaffleDisabled; while true, shouldShowRaffle refuses every
     * request.
     */
    private boolean raffleDisabled = false;

    private class PrizeAnimationTask implements Runnable {
        final NewUserRaffleView view;
        final RaffleResult result;

        PrizeAnimationTask(NewUserRaffleView view, RaffleResult result) {
            this.view = view;
            this.result = result;
        }

        public void run() {
            this.view.stopAt(this.result.getPrize().getId() - 1);
        }
    }

    private void applyPrizeResultDelayed(NewUserRaffleView view, RaffleResult result, long elapsed) {
        // Waits out the rest of the 4000 ms since the click: an elapsed time of 1500 ms schedules
        // the stop 2500 ms later. new Handler() binds to the calling thread's looper, which is the
        // UI thread here because the caller posts through runOnUi.
        new Handler().postDelayed(new PrizeAnimationTask(view, result), 4000 - elapsed);
    }

    private static void applyPrizeResult(NewUserRaffleView view, RaffleResult result) {
        // stopAt receives the prize id minus one, so prize id 1 stops at position 0.
        view.stopAt(result.getPrize().getId() - 1);
    }

    private static void showRaffleFailToast(Activity activity) {
        ToastHelper.showToast(activity, "抱歉，抽奖失败", 0);
    }

    /**
     * Re-validates the open raffle dialog against a fresh config and, with a toast, dismisses it
     * on the UI thread in four cases: the config is missing, the activation date is outside days 0
     * to 6, the withdraw account status is non-zero, or the last draw was today. It does nothing
     * unless currentDialog is a NewUserRaffleDialog.
     */
    public void checkCashRaffleBean(AppBasicInfo.CashRaffleCfgBean cashRaffleCfgBean) {
        try {
            if (this.currentDialog == null || !(this.currentDialog instanceof NewUserRaffleDialog)) {
                return;
            }
            String activateTime;
            // Capturing the dialog in a final local makes the UI-thread lambdas dismiss this
            // dialog even if currentDialog changes in the meantime.
            final Dialog dialog = this.currentDialog;
            // the toasts below are posted to the UI thread, as this may run on a thread without a looper
            if (cashRaffleCfgBean == null) {
                // The toast and dismiss run later on the UI thread; this thread returns at once.
                YYHandler.getInstance().runOnUi(() -> {
                    ToastHelper.showToast(dialog.getContext().getApplicationContext(), "此活动仅限新用户参与~", 1);
                    dialog.dismiss();
                });
                return;
            }

            int daysSince = ReaderUtils.DateUtils.getDaysSince(cashRaffleCfgBean.getActivateTime());
            if (daysSince > 6 || daysSince < 0) {
                // The out-of-window check only dismisses a dialog that is still showing; a hidden
                // one falls through to the remaining checks.
                if (this.currentDialog != null && (this.currentDialog instanceof NewUserRaffleDialog) && this.currentDialog.isShowing()) {
                    YYHandler.getInstance().runOnUi(() -> {
                        ToastHelper.showToast(dialog.getContext().getApplicationContext(), "此活动仅限新用户参与~", 1);
                        dialog.dismiss();
                    });
                    return;
                }
            }

            if (cashRaffleCfgBean.getWithdrawAcctStatus() != 0) {
                YYHandler.getInstance().runOnUi(() -> {
                    ToastHelper.showToast(dialog.getContext().getApplicationContext(), "账户异常~", 1);
                    dialog.dismiss();
                });
                return;
            }
            // activateTime is reused here to hold the last draw time; an empty value skips the
            // today check.
            activateTime = cashRaffleCfgBean.getLastDrawTime();
            if (!TextUtils.isEmpty(activateTime) && ReaderUtils.DateUtils.isToday(activateTime)) {
                YYHandler.getInstance().runOnUi(() -> {
                    ToastHelper.showToast(dialog.getContext().getApplicationContext(), "今天已抽过奖~", 1);
                    dialog.dismiss();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the raffle config only when shouldShowRaffle allows it; exceptions are printed, not
     * thrown.
     */
    public void requestRaffleConfig(Activity activity) {
        try {
            if (!shouldShowRaffle(activity)) {
                return;
            }
            RaffleApi.instance().getRaffleConfig(activity, new RaffleConfigCallback(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the config response: a non-zero code, a failed parse or a null bean ends the flow
     * silently, and so does onFailure.
     */
    class RaffleConfigCallback implements ApiListener {
        final RaffleDialogManager manager;
        final Activity activity;

        RaffleConfigCallback(RaffleDialogManager _manager, Activity _activity) {
            this.manager = _manager;
            this.activity = _activity;
        }

        public void onResponse(ApiResponse apiResponse) {
            if (apiResponse.getCode() != 0) {
                return;
            }
            try {
                final RaffleConfig raffleConfig = (RaffleConfig) AppHelper.convertObject(apiResponse.getData(), RaffleConfig.class);
                if (raffleConfig != null) {
                    YYHandler.getInstance().runOnUi(() -> showRaffleDialog(activity, raffleConfig));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Re-checks the dialog slot on the UI thread, because another dialog may have been
         * registered while the request was in flight. On success it sets the app's shown flag and
         * the stored show time, which shouldShowRaffle reads for its frequency rules.
         */
        private void showRaffleDialog(Activity activity, RaffleConfig raffleConfig) {
            if ((this.manager.currentDialog != null && this.manager.currentDialog.isShowing())
                    || (this.manager.currentDialog instanceof JumpToProgressDialog)) {
                return;
            }
            EvveZaApplication.isRaffleDialogShown = true;
            AppPrefs.setRaffleShowTime();
            this.manager.currentDialog = NewUserRaffleDialog.showRaffleDialog(activity, raffleConfig, new RaffleDialogCallback(this, activity));
        }

        public void onFailure(int i, String str) {
        }
    }

    class RaffleDialogCallback implements NewUserRaffleDialog.RaffleListener {
        final RaffleConfigCallback configCallback;
        final Activity activity;

        RaffleDialogCallback(RaffleConfigCallback callback, Activity activity) {
            this.configCallback = callback;
            this.activity = activity;
        }

        /**
         * Opens RaffleResultDialog on the UI thread with the view's current raffle result.
         */
        public void onRaffleViewReady(NewUserRaffleView raffleView) {
            YYHandler.getInstance().runOnUi(() -> showResultDialog(activity, raffleView));
        }

        private void showResultDialog(Activity activity, NewUserRaffleView raffleView) {
            RaffleResultDialog.show(activity, true, raffleView.getRaffleResult(), new ResultDialogCallback(this));
        }

        /**
         * Records the click time, which makes shouldShowRaffle refuse for the rest of the day,
         * sets EvveZaApplication.isWelfareNeedRefresh and requests the result; currTime starts the
         * 4000 ms spin window.
         */
        public void onRaffleAction(NewUserRaffleView raffleView, NewUserRaffleDialog dlg) {
            AppPrefs.setRaffleClickTime();
            EvveZaApplication.isWelfareNeedRefresh = true;
            long currTime = System.currentTimeMillis();
            RaffleApi.instance().getRaffleResult(activity, new RaffleResultCallback(this, raffleView, dlg, currTime));
        }
    }

    class ResultDialogCallback implements RaffleResultDialog.RaffleResultListener {
        final RaffleDialogCallback ctx;

        ResultDialogCallback(RaffleDialogCallback ctx) {
            this.ctx = ctx;
        }
    }

    class RaffleResultCallback implements ApiListener {
        final RaffleDialogCallback ctx;
        final NewUserRaffleView view;
        final NewUserRaffleDialog dialog;
        final long startTime;

        RaffleResultCallback(RaffleDialogCallback ctx
                , NewUserRaffleView view, NewUserRaffleDialog dialog, long startTime) {
            this.ctx = ctx;
            this.view = view;
            this.dialog = dialog;
            this.startTime = startTime;
        }

        /**
         * Drops the response if there is no view or the activity is finishing. A non-zero code
         * shows the failure toast and closes the dialog; a parsed result that lacks its prize or
         * user state does nothing.
         */
        public void onResponse(ApiResponse apiResponse) {
            if (this.view == null) {
                return;
            }
            if (ctx.activity.isFinishing()) {
                return;
            }
            if (apiResponse.getCode() != 0) {
                YYHandler.getInstance().runOnUi(() -> showRaffleFailToast(ctx.activity));
                this.dialog.dismiss();
                return;
            }
            RaffleResult raffleResult = (RaffleResult) AppHelper.convertObject(apiResponse.getData(), RaffleResult.class);
            if (raffleResult != null && raffleResult.getPrize() != null && raffleResult.getUserState() != null) {
                this.view.setRaffleResult(raffleResult);
                long currTime = System.currentTimeMillis();
                // Past 4000 ms the wheel stops at once; otherwise the stop is delayed so the spin
                // lasts the full window. For example, a reply after 3000 ms waits another 1000 ms.
                if (currTime - this.startTime > 4000) {
                    YYHandler.getInstance().runOnUi(() -> applyPrizeResult(this.view, raffleResult));
                } else {
                    YYHandler.getInstance().runOnUi(() -> applyPrizeResultDelayed(this.view, raffleResult, currTime - this.startTime));
                }
            }
        }

        public void onFailure(int i, String str) {
            this.dialog.dismiss();
        }
    }

    /**
     * The one dialog this manager treats as occupying the screen. A JumpToProgressDialog held here
     * blocks new dialogs even after it stops showing, until onDialogDismissed clears it.
     */
    Dialog currentDialog;

    /**
     * new Handler() takes the calling thread's looper, so the caller's thread must have one;
     * shouldShowRaffle is evaluated only when the delay ends.
     */
    public void requestRaffleConfigDelayed(final Activity activity, long delay) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRaffleConfig(activity);
            }
        }, delay);
    }

    /**
     * Returns false while any of the three tagged dialog fragments, or currentDialog, is showing.
     * Any exception in these checks is swallowed, and the method then returns true.
     */
    public boolean canShowRaffleDialog(FragmentActivity activity) {
        Fragment fragment;
        try {
            FragmentManager ft = activity.getSupportFragmentManager();
            fragment = ft.findFragmentByTag("app_dialog_tip_login");
            if (fragment != null
                    && fragment instanceof DialogFragment
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return false;
            }
            fragment = ft.findFragmentByTag("app_dialog_tip_red_packet");
            if (fragment != null
                    && fragment instanceof DialogFragment
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return false;
            }
            fragment = ft.findFragmentByTag("cash7SignIn");
            if (fragment != null
                    && fragment instanceof DialogFragment
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return false;
            }
            if (currentDialog != null
                    && currentDialog.isShowing()) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Clears the slot when the dismissed dialog is the registered one, or when the registered one
     * is no longer showing, so a stale reference does not block later dialogs.
     */
    public void onDialogDismissed(Dialog d) {
        if (currentDialog == d || (currentDialog != null && !currentDialog.isShowing())) {
            currentDialog = null;
        }
    }

    public void dismissCurrentDialog() {
        try {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers d as currentDialog and returns true when nothing is showing and no
     * JumpToProgressDialog is held. A RecommendBookDialog is refused while the raffle is eligible.
     * An exception returns true without registering d.
     */
    public boolean tryShowDialog(Dialog d, Activity activity) {
        try {
            if (d instanceof RecommendBookDialog && shouldShowRaffle(activity)) {
                return false;
            }
            if ((currentDialog == null || !currentDialog.isShowing())
                    && !(currentDialog instanceof JumpToProgressDialog)) {
                currentDialog = d;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    public boolean isDialogShowing() {
        return currentDialog != null && currentDialog.isShowing();
    }

    /**
     * Checks run in order, and any failed check or exception returns false: the dialog slot, the
     * disabled flag, the network, a config with withdraw status 0, activation within days 0 to 6,
     * no click today, the pop frequency rule, no draw today, and finally the reading condition.
     */
    public boolean shouldShowRaffle(Activity activity) {
        try {
            if ((currentDialog != null && currentDialog.isShowing())
                    || currentDialog instanceof JumpToProgressDialog) {
                return false;
            }
            if (this.raffleDisabled) {
                return false;
            }
            if (!Util.Network.isConnected()) {
                return false;
            }
            AppBasicInfo.CashRaffleCfgBean raffleCfgBean = AppConfigManager.getInstance().getCashRaffleCfg();
            if (raffleCfgBean == null || raffleCfgBean.getWithdrawAcctStatus() != 0) {
                return false;
            }
            int daysAfterActivateTime = ReaderUtils.DateUtils.getDaysSince(raffleCfgBean.getActivateTime());
            if (daysAfterActivateTime > 6 || daysAfterActivateTime < 0) {
                return false;
            }
            if (ReaderUtils.DateUtils.isToday(AppPrefs.getRaffleClickTime())) {
                return false;
            }
            boolean popUpToday = false;
            int popFrequency = raffleCfgBean.getPopFrequency();
            long popUpTime = AppPrefs.getRaffleShowTime();
            String popUpDate = Util.Time.millis2String(popUpTime);
            // Frequency 1 allows one show per day; frequency 2 allows a show only while
            // EvveZaApplication.isRaffleDialogShown is false; frequency 3 needs 180 * 60 * 1000 =
            // 10,800,000 ms, three hours, since the last show. Any other value applies no
            // frequency limit.
            switch (popFrequency) {
                case 1 : {
                    if (ReaderUtils.DateUtils.isToday(popUpDate)) {
                        return false;
                    }
                    break;
                }
                case 2 : {
                    if (EvveZaApplication.isRaffleDialogShown) {
                        return false;
                    }
                    popUpToday = ReaderUtils.DateUtils.isToday(popUpDate);
                    break;
                }
                case 3 : {
                    long lastPopUpInterval = System.currentTimeMillis() - popUpTime;
                    if (lastPopUpInterval < 180 * 60 * 1000) {
                        return false;
                    }
                    popUpToday = ReaderUtils.DateUtils.isToday(popUpDate);
                    break;
                }
            }
            if (ReaderUtils.DateUtils.isToday(raffleCfgBean.getLastDrawTime())) {
                return false;
            }
            // Under frequency 2 or 3, a raffle already shown today skips the reading condition and
            // is offered again.
            if (popUpToday) {
                return true;
            }
            // getDrawnCnt indexes getCondList, so only counts 0 to 6 are used; a list shorter than
            // the index throws, and the catch returns false.
            int condIndex = raffleCfgBean.getDrawnCnt();
            if (condIndex > 6 || condIndex < 0) {
                return false;
            }
            AppBasicInfo.CashRaffleCfgBean.CondListBean condListBean = raffleCfgBean.getCondList().get(condIndex);
            int condType = raffleCfgBean.getCondType();
            // Type 1 compares reading minutes with the condition's getAm, and type 2 compares the
            // read chapter count. For example, getAm 30 with 25 minutes read gives false. Any
            // other type passes.
            if (condType == 1) {
                return AppPrefs.getReadMinutes(activity) >= condListBean.getAm();
            }
            if (condType == 2) {
                return AppPrefs.getReadChapterCount() >= condListBean.getAm();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getRaffleDisabled() {
        return raffleDisabled;
    }

    public void setRaffleDisabled(boolean raffleDisabled) {
        this.raffleDisabled = raffleDisabled;
    }
}
