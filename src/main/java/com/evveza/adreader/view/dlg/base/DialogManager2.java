/*
 * Singleton that shows the app's dialogs either directly or through a short priority queue. Queued
 * requests (guide VIP, voice paging, welfare sign, welfare login tip, push-close tips) go through
 * enqueue, which gathers requests arriving within a 160 ms window. showNext then shows only the
 * highest-priority one and discards the rest. The shown dialog is held in current until
 * BaseDialogFragment2.dismiss calls clearCurrent, and while it is set, new queued requests are
 * dropped. Other show methods bypass the queue and only check for a fragment already under the
 * same tag; the is...Showing methods look dialogs up by tag.
 */
package com.evveza.adreader.view.dlg.base;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.dialogFragment.NewUserSignDialog;
import com.evveza.adreader.ui.dialogFragment.PushCloseTipsDialog;
import com.evveza.adreader.ui.read.PermissionSheetFragment;
import com.evveza.adreader.ui.read.PrivacySheetFragment;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.quit.ReadQuitDialogFragment;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.dlg.AppAlertDialog;
import com.evveza.adreader.view.dlg.AppWelfareDialog;
import com.evveza.adreader.view.dlg.CoinExchangeDialog;
import com.evveza.adreader.view.dlg.ConfirmDialogHelper;
import com.evveza.adreader.view.dlg.ExchangeVipDialog;
import com.evveza.adreader.view.dlg.LoginDialog;
import com.evveza.adreader.view.dlg.LotteryResultDialog;
import com.evveza.adreader.view.dlg.RewardDownloadDialog;
import com.evveza.adreader.view.dlg.TipDialog;
import com.evveza.adreader.view.dlg.UnlockAutoPageDialog;
import com.evveza.adreader.view.dlg.WebViewDialog;
import com.evveza.adreader.view.dlg.WelfareSignDialog;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.util.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogManager2 {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static DialogManager2 instance;
    /**
     * Holds the requests collected during the current delay window; emptied each time showNext
     * picks a dialog.
     */
    private List<BaseDialogFragment2> queue = new ArrayList<>();
    /**
     * The queued dialog most recently chosen; while non-null, enqueue, scheduleShow and showNext
     * all return early.
     */
    private BaseDialogFragment2 current = null;
    private Handler handler;

    // 管理的弹窗
    private final int priorityGuideVip = 22;         // 高优先级：引导会员弹窗
    private final int priorityVoicePaging = 21;      // 中优先级：语音翻页
    private final int priorityWelfareSign = 20;      // 福利页签到
    private final int priorityPushClose = 19;        // 低优先级：推送关闭提示

    public DialogManager2() {
    }

    /**
     * A request made while another queued dialog is current is not stored, so it is lost rather
     * than shown later.
     */
    private void enqueue(BaseDialogFragment2 dialog) {
        // 如果已经有弹窗在显示，则不执行下面逻辑
        if (current != null) {
            return;
        }

        // 加入队列
        queue.add(dialog);

        // 延迟显示
        scheduleShow(this::showNext);
    }

    /**
     * Only the first request of a window posts the delayed call; later ones (queue size above 1)
     * just join the queue and are judged when showNext runs. Example: push-close tips (19) and
     * then guide VIP (22) within 160 ms give one call, which shows guide VIP and drops the tips.
     */
    private void scheduleShow(Runnable runnable) {
        // 如果已经有弹窗在显示，则不执行下面逻辑
        if (current != null) {
            return;
        }
        // 如果队列数量不为一个，则不执行下面逻辑
        if (queue.size() != 1) {
            return;
        }
        // 延时显示
        if (handler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so the first enqueue
            // decides which thread runs showNext.
            handler = new Handler();
        }
        // Clears any earlier pending showNext before posting a fresh 160 ms delay.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 160);
    }

    public static DialogManager2 getInstance() {
        if (instance == null) {
            synchronized (DialogManager2.class) {
                // Checks again inside the lock so two threads racing here create only one
                // instance.
                if (instance == null) {
                    instance = new DialogManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 弹出队列中的弹窗
     */
    private void showNext() {
        // 如果已经有弹窗在显示，则不执行下面逻辑
        if (current != null) {
            return;
        }
        // 队列为空，则不执行下面逻辑
        if (queue.size() <= 0) {
            return;
        }
        // 获取优先级最大的弹窗
        current = queue.get(0);
        for (BaseDialogFragment2 dialog : queue) {
            if (current.priority < dialog.priority) {
                current = dialog;
            }
        }
        // 清空队列
        queue.clear();
        // 显示弹窗
        if (!(current.fragmentManager.findFragmentByTag(current.tag) instanceof BaseDialogFragment2)) {
            current.show(current.fragmentManager, current.tag);
        }
    }

    /**
     * 弹出弹窗-引导会员
     */
    public void showGuideVip(FragmentManager fragmentManager) {
        BaseDialogFragment2 dialog = RechargeVipDialog.newInstance();
        dialog.configure(fragmentManager, priorityGuideVip, "guide_vip_dlg");
        enqueue(dialog);
    }

    /**
     * 弹出弹窗-抽奖结果
     */
    public void showLotteryResult(FragmentManager fragmentManager, String goldCoins) {
        BaseDialogFragment2 dialog = LotteryResultDialog.newInstance(goldCoins);
        // Bypasses the queue and leaves current untouched; the tag lookup only prevents a second
        // copy while one is attached.
        if (!(fragmentManager.findFragmentByTag("dialog_lottery_result") instanceof BaseDialogFragment2)) {
            dialog.show(fragmentManager, "dialog_lottery_result");
        }
    }

    /**
     * 弹出弹窗-推送关闭提示
     */
    public void showPushCloseTips(FragmentManager fragmentManager) {
        BaseDialogFragment2 dialog = new PushCloseTipsDialog();
        dialog.configure(fragmentManager, priorityPushClose, "tag_push_close_tips");
        enqueue(dialog);
    }

    /**
     * 显示退出阅读页弹窗
     */
    public void showExitReadNew(FragmentManager fragmentManager, String mainTip, String cancelText, String okText, int readState, final TipDialog.ButtonListener listener) {
        // Only the main tip goes through LanguageUtil.getRealStr before display; the button texts
        // are passed as given.
        TipDialog readExitDlg = TipDialog.newInstance(LanguageUtil.getRealStr(mainTip), cancelText, okText, readState);
        readExitDlg.setListener(listener);
        if (!(fragmentManager.findFragmentByTag("dialog_exit_read_new") instanceof BaseDialogFragment2)) {
            readExitDlg.show(fragmentManager, "dialog_exit_read_new");
        }
    }

    /**
     * 弹窗-语音翻页
     */
    public CoinExchangeDialog showVoicePaging(FragmentManager fragmentManager, CoinExchangeDialog.CoinExchangeListener listener) {
        CoinExchangeDialog dialog = CoinExchangeDialog.newInstance();
        dialog.configure(fragmentManager, priorityVoicePaging, "tag_voice_paging");
        dialog.setListener(listener);
        enqueue(dialog);
        // Returns the instance to the caller, though it is never shown if another queued dialog is
        // current or outranks it in the same window.
        return dialog;
    }

    //*************************************** is show *****************************************//

    /**
     * 是否显示-兑换VIP
     */
    public boolean isExchangeVipShowing(FragmentManager fragmentManager) {
        // True only when a fragment exists under this tag and its Dialog has been created and is
        // on screen; the is...Showing methods below follow the same pattern with their own tags.
        ExchangeVipDialog dlg = (ExchangeVipDialog) fragmentManager.findFragmentByTag("dialog_exchange_vip");
        return dlg != null && dlg.getDialog() != null && dlg.getDialog().isShowing();
    }

    /**
     * 是否显示-阅读页退出弹窗（新）
     */
    public boolean isExitReadNewShowing(FragmentManager fragmentManager) {
        TipDialog dialog = (TipDialog) fragmentManager.findFragmentByTag("dialog_exit_read_new");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * 是否显示-阅读页退出弹窗
     */
    public boolean isReadQuitShowing(FragmentManager fragmentManager) {
        ReadQuitDialogFragment dialog = (ReadQuitDialogFragment) fragmentManager.findFragmentByTag("read_new_quit_tag");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * 是否显示-阅读页权限弹窗
     */
    public boolean isReadPermissionShowing(FragmentManager fragmentManager) {
        PermissionSheetFragment dialog = (PermissionSheetFragment) fragmentManager.findFragmentByTag("POP_READ_PERMISSION");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * 是否显示-阅读页隐私弹窗
     */
    public boolean isReadPrivacyShowing(FragmentManager fragmentManager) {
        PrivacySheetFragment dialog = (PrivacySheetFragment) fragmentManager.findFragmentByTag("POP_READ_PRIVACY");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * 是否显示-VIP弹窗。
     */
    public boolean isVipDialogShowing(FragmentManager fragmentManager) {
        com.evveza.adreader.ui.read.WebViewDialog dialog = (com.evveza.adreader.ui.read.WebViewDialog) fragmentManager.findFragmentByTag("vipDialog");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * 是否显示-弹窗任务
     */
    public boolean isTaskDialogShowing(FragmentManager fragmentManager) {
        RewardDownloadDialog dialog = (RewardDownloadDialog) fragmentManager.findFragmentByTag(RewardDownloadDialog.TAG);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * 是否显示-自动解锁
     */
    public boolean isUnlockAutoPageShowing(FragmentManager fragmentManager) {
        UnlockAutoPageDialog dialog = (UnlockAutoPageDialog) fragmentManager.findFragmentByTag("UnlockAutoPageDlg");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    //---------------------------------------------------------------------

    public void dismissByTag(FragmentManager fragmentManager, String tag) {
        // Fragments that are not BaseDialogFragment2 are left alone; dismissing a matching one
        // also clears current through its dismiss override.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof BaseDialogFragment2) {
            ((BaseDialogFragment2) fragment).dismiss();
        }
    }

    public void clearCurrent() {
        // Called from BaseDialogFragment2.dismiss without checking which dialog is being
        // dismissed.
        current = null;
    }

    public boolean hasCurrent() {
        // Also requires the fragment to be added, so a current that is not attached reports false
        // here even though enqueue still treats it as blocking.
        return current != null && current.isAdded();
    }

    public void showAlertDialog(FragmentManager fragmentManager, String title, String content) {
        BaseDialogFragment2 dialog = AppAlertDialog.newInstance(title, content);
        if (!(fragmentManager.findFragmentByTag("dialog_alert_dialog") instanceof BaseDialogFragment2)) {
            dialog.show(fragmentManager, "dialog_alert_dialog");
        }
    }

    public void showExitRead(FragmentManager fragmentManager, String mainTip, String cancelText, String okText, int readState, final ConfirmDialogHelper.ConfirmDialogListener listener) {
        ConfirmDialogHelper readExitDlg = ConfirmDialogHelper.newInstance(mainTip, cancelText, okText, readState);
        readExitDlg.setListener(listener);
        if (!(fragmentManager.findFragmentByTag("dialog_exit_read") instanceof BaseDialogFragment2)) {
            readExitDlg.show(fragmentManager, "dialog_exit_read");
        }
    }

    public void showTipDialog(FragmentManager fragmentManager, String tag, String url) {
        BaseDialogFragment2 dialog = WebViewDialog.newInstance(url);
        if (!(fragmentManager.findFragmentByTag(tag) instanceof BaseDialogFragment2)) {
            dialog.show(fragmentManager, tag);
        }
    }

    public void showAppWelfare(FragmentManager fragmentManager, boolean isSign, int randomPercent, int amount, String adToken, String adChannel, AppWelfareDialog.OnWelfareActionListener callback) {
        AppWelfareDialog dialog = AppWelfareDialog.newInstance(isSign, randomPercent, amount, adToken, adChannel);
        dialog.setCallback(callback);
        if (!(fragmentManager.findFragmentByTag("dialog_app_welfare") instanceof BaseDialogFragment2)) {
            dialog.show(fragmentManager, "dialog_app_welfare");
        }
    }

    /**
     * 弹出弹窗-福利页签到
     */
    public void showWelfareSign(FragmentManager fragmentManager, String taskName, String reward, String money,
                                String count, WelfareSignDialog.WelfareSignListener listener) {
        WelfareSignDialog dialog = WelfareSignDialog.newInstance(taskName, reward, money, count);
        dialog.configure(fragmentManager, priorityWelfareSign, "tag_welfare_sign");
        dialog.setListener(listener);
        enqueue(dialog);
    }

    /**
     * 弹出弹窗-福利页登录引导
     */
    public void showWelfareLoginTip(FragmentManager fragmentManager, LoginDialog.BenefitLoginListener listener) {
        LoginDialog dialog = LoginDialog.newInstance();
        // Priority 21 equals priorityVoicePaging, so between these two the earlier request in a
        // window wins.
        dialog.configure(fragmentManager, 21, "tag_welfare_login_tip");
        dialog.setListener(listener);
        enqueue(dialog);
    }

    /**
     * 弹出弹窗-签到
     */
    public void showCashSignIn(FragmentManager fragmentManager, String tag) {
        NewUserSignDialog dialog = NewUserSignDialog.newInstance();
        if (!(fragmentManager.findFragmentByTag(tag) instanceof BaseDialogFragment2)) {
            dialog.show(fragmentManager, tag);

            // The show event is logged only when the dialog is actually shown, with the configured
            // button type as the "type" parameter.
            AppBasicInfo.Cash7SignInBean cash7SignIn = AppConfigManager.getInstance().getCash7SignIn();
            HashMap<String, String> params = new HashMap<>();
            params.put("type", cash7SignIn.buttonType + "");
            BiLogEngine.getInstance().trackEvent("30-6-1", "show", BiLogEngine.getInstance().buildExtraParams(0, "", params));
        }
    }

    private static void requestExchangeVip(Context context, int score, int useType, String token, ApiListener listener) {
        UserApi.instance().exchangeVip(context, score, useType, token, listener);
    }

    /**
     * 弹出弹窗-兑换VIP
     */
    public void showExchangeVip(Context context, FragmentManager fragmentManager, boolean isSign,
                                int useDays, int useCoins, int score, int useType, String token, ApiListener listener) {
        ExchangeVipDialog dialog = ExchangeVipDialog.newInstance(isSign, useDays, useCoins);
        // The VIP exchange request is sent only when the dialog fires its listener, using the
        // arguments captured here.
        dialog.setListener(() -> requestExchangeVip(context, score, useType, token, listener));
        if (!(fragmentManager.findFragmentByTag("dialog_exchange_vip") instanceof BaseDialogFragment2)) {
            dialog.show(fragmentManager, "dialog_exchange_vip");
        }
    }
}
