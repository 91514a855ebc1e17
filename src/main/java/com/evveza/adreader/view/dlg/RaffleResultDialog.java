/*
 * Shows a raffle result as a plain Dialog bound to an Activity. show checks that the activity is
 * alive, builds the dialog and asks RaffleDialogManager whether it may appear. dismiss reports
 * back to the manager. The constructor fills in the prize text and picks buttons from the cash
 * amount and whether the host is a ReadActivity. onClick routes to the cash web page or the
 * bookshelf deeplink, logging an event code that also depends on the host type.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.NewUserRaffleActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.newUserRaffle.RaffleResult;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.RaffleDialogManager;

import java.util.HashMap;

/**
 * 类描述    抽奖 - 抽奖结果页面。
 */
public class RaffleResultDialog extends Dialog implements View.OnClickListener {

    private final static String TAG = "NewUserRaffleResultDlg";

    /**
     * Host activity. Its type picks event codes, labels and navigation targets, and it is the
     * context for both jumps.
     */
    private Activity activity;


    public interface RaffleResultListener {
    }

    public RaffleResultDialog(Activity activity, boolean showBanner, RaffleResult raffleResult, RaffleResultListener listener) {
        super(activity, R.style.dialog_deep_dim);
        // Logged on construction, so it fires even when show later returns null because the
        // manager refused.
        BiLogEngine.getInstance().trackEvent("26-1-1", "show", new HashMap<>());
        this.activity = activity;
        // The content view must be set first, because every findViewById below searches it.
        setContentView(getLayoutId());

        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvGetMoneyButton = findViewById(R.id.tv_get_money_button);
        TextView tvReadButton = findViewById(R.id.tv_read_button);
        TextView tvBigButton = findViewById(R.id.tv_big_button);
        ImageView ivBanner = findViewById(R.id.iv_banner);
        TextView tvNotice = findViewById(R.id.tv_notice);
        TextView tvDesc = findViewById(R.id.tv_desc);

        if (!showBanner) {
            ivBanner.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
        }

        // With incomplete data the constructor stops here. There is no prize text, no click
        // listener (so the close icon does nothing) and no mask change, but back still cancels
        // because show makes the dialog cancelable.
        if (raffleResult == null || raffleResult.getUserState() == null || raffleResult.getPrize() == null) {
            return;
        }

        try {
            RaffleResult.UserStateBean userStateBean = raffleResult.getUserState();

            tvDesc.setText(raffleResult.getPrize().getDe());

            // 根据状态设置 UI。
            int cashAvailable = 0;
            // A cash amount of 29 gives 0; 30 or more gives 1.
            if (userStateBean.getCashAmount() >= 30) {
                cashAvailable = 1;
            }

            boolean isNotReadPage = !(activity instanceof ReadActivity);
            // Only three of the four cases are handled. Enough cash outside a ReadActivity, such
            // as 45 in NewUserRaffleActivity, matches no branch and leaves all three buttons as
            // the layout defines them.
            if (cashAvailable != 0 && !isNotReadPage) { // 可以提现，在阅读页
                tvGetMoneyButton.setVisibility(View.GONE);
                tvReadButton.setVisibility(View.GONE);
                tvBigButton.setVisibility(View.VISIBLE);
                tvBigButton.setText("去提现");
                BiLogEngine.getInstance().trackEvent("1-6-3", "show", new HashMap<>());
            } else if (cashAvailable == 0 && isNotReadPage) { // 不可以提现，不在阅读页
                tvGetMoneyButton.setVisibility(View.GONE);
                tvReadButton.setVisibility(View.GONE);
                tvBigButton.setVisibility(View.VISIBLE);
                tvBigButton.setText("去阅读");
                BiLogEngine.getInstance().trackEvent("1-6-4", "show", new HashMap<>());
            } else if (cashAvailable == 0) { // 不可以提现，在阅读页
                tvGetMoneyButton.setVisibility(View.GONE);
                tvReadButton.setVisibility(View.GONE);
                tvBigButton.setVisibility(View.GONE);
            }


            // Listeners are set on hidden buttons too.
            ivClose.setOnClickListener(this);
            tvGetMoneyButton.setOnClickListener(this);
            tvReadButton.setOnClickListener(this);
            tvBigButton.setOnClickListener(this);

            ReadSettingInfo readInfo = ReadSettingManager.getInstance().getReadSettings();
            if (readInfo != null && readInfo.isNight()) {
                findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception during setup is printed and swallowed. The dialog is still built,
            // possibly with only part of its UI set.
            e.printStackTrace();
        }
    }


    /**
     * Logs before the null check, with the code chosen by host type, then opens the cash page in
     * WebViewActivity with its trace arguments.
     */
    private void openCashPage() {
        if (activity instanceof NewUserRaffleActivity) {
            BiLogEngine.getInstance().trackEvent("1-6-3", "click", new HashMap<>());
        } else {
            BiLogEngine.getInstance().trackEvent("26-1-2", "click", new HashMap<>());
        }
        if (activity == null) {
            return;
        }
        WebViewActivity.showWithTrace(activity, "https://h5.novel.example/cash?YYFullScreen=1", "unknown", "", "1-6-2");
    }

    private static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Checks the activity before logging. In a ReadActivity it logs but stays on the page.
     */
    private void jumpToBookShelf() {
        if (activity == null) {
            return;
        }
        if (activity instanceof NewUserRaffleActivity) {
            BiLogEngine.getInstance().trackEvent("1-6-4", "click", new HashMap<>());
        } else {
            BiLogEngine.getInstance().trackEvent("26-1-3", "click", new HashMap<>());
        }
        if (activity instanceof ReadActivity) {
            return;
        }
        AppHelper.jumpToDeeplink(activity, "evveza://tab/bookShelf", "", "");
    }

    /**
     * Returns null for a finishing or destroyed activity, or when the manager refuses; in the
     * second case the dialog was still constructed. A shown dialog cancels on back but not on
     * outside touch.
     */
    public static RaffleResultDialog show(Activity activity, boolean showBanner, RaffleResult raffleResult, RaffleResultListener listener) {
        if (isActivityInvalid(activity)) {
            return null;
        } else {
            RaffleResultDialog self = new RaffleResultDialog(activity, showBanner, raffleResult, listener);
            if (!RaffleDialogManager.getInstance().tryShowDialog(self, activity)) {
                return null;
            } else {
                self.setCancelable(true);
                self.setCanceledOnTouchOutside(false);
                self.show();
                BiLogEngine.getInstance().trackEvent("1-6-2", "show", new HashMap<>());
                return self;
            }
        }
    }

    protected int getLayoutId() {
        return R.layout.new_user_raffle_result_dlg;
    }

    /**
     * Dialog.cancel ends in dismiss, so the manager is notified for a close tap, back press or
     * button tap alike.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        RaffleDialogManager.getInstance().onDialogDismissed(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                BiLogEngine.getInstance().trackEvent("1-6-5", "click", new HashMap<>());
                dismiss();
                break;
            // Follows the same host split as the label set in the constructor: the cash page in a
            // ReadActivity, the bookshelf elsewhere.
            case R.id.tv_big_button:
                dismiss();
                if (activity instanceof ReadActivity) {
                    openCashPage();
                } else {
                    jumpToBookShelf();
                }
                break;
            case R.id.tv_get_money_button:
                dismiss();
                openCashPage();
                break;
            // Unlike the other buttons, this one navigates before dismissing.
            case R.id.tv_read_button:
                jumpToBookShelf();
                dismiss();
                break;
        }
    }
}
