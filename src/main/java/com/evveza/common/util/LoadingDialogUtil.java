/*
 * Shows and hides two loading dialog fragments: a styled loading dialog keyed by a tag the caller
 * chooses, and a payment dialog keyed by the fixed tag "GooglePay". Each method gets the
 * activity's support FragmentManager and does nothing if the activity is not a FragmentActivity.
 * Show methods reuse a dialog already registered under the tag before showing it. Hide methods
 * dismiss the dialog only when one is found, so a hide before any show does nothing.
 */
package com.evveza.common.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evveza.common.view.PayLoadingDialog;
import com.evveza.common.view.RewardLoadingDialog;

public class LoadingDialogUtil {

    public static String REWARD_LOADING = "reward";

    /**
     * 显示加载中， 文案样式通过dialog
     */
    public static void showLoading(Activity context, String tag, boolean isNightMode) {
        FragmentManager fm = null;
        if (context instanceof FragmentActivity) {
            fm = ((FragmentActivity) context).getSupportFragmentManager();
        }
        if (fm == null) {
            return;
        }

        // The fragment under this tag must be a RewardLoadingDialog, or the cast throws
        // ClassCastException.
        RewardLoadingDialog dialog = (RewardLoadingDialog) fm.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = RewardLoadingDialog.newInstance();
        }
        dialog.setNightMode(isNightMode);
        // showNow commits the transaction immediately, so a hide call made right after can already
        // find the dialog by its tag.
        dialog.showNow(fm, tag);
    }

    public static void hideLoading(Activity context, String tag) {
        FragmentManager fm = null;
        if (context instanceof FragmentActivity) {
            fm = ((FragmentActivity) context).getSupportFragmentManager();
        }
        if (fm == null) {
            return;
        }

        RewardLoadingDialog dialog = (RewardLoadingDialog) fm.findFragmentByTag(tag);
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    /**
     * 显示支付中  弹窗
     */

    public static void showPayLoading(Activity context, String loadingDesc) {
        FragmentManager fm = null;
        if (context instanceof FragmentActivity) {
            fm = ((FragmentActivity) context).getSupportFragmentManager();
        }
        if (fm == null) {
            return;
        }
        PayLoadingDialog dialog = (PayLoadingDialog) fm.findFragmentByTag("GooglePay");
        if (dialog == null) {
            dialog = PayLoadingDialog.newInstance(loadingDesc);
        }
        // Sets the text here as well, because a reused dialog still holds the description from its
        // earlier show.
        dialog.setLoadingDesc(loadingDesc);
        dialog.showNow(fm, "GooglePay");
    }

    public static void hidePayLoading(Activity context) {
        FragmentManager fm = null;
        if (context instanceof FragmentActivity) {
            fm = ((FragmentActivity) context).getSupportFragmentManager();
        }
        if (fm == null) {
            return;
        }

        PayLoadingDialog dialog = (PayLoadingDialog) fm.findFragmentByTag("GooglePay");
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }
}
