/*
 * Decides whether to show a once-per-day sign-in reward dialog, and which one. showSignInDialog
 * runs the shared guards, hands users with AppPrefs.isAccountStatusOne() to showRedPacketDialog,
 * and otherwise shows the not-logged-in variant. Both methods prefer the cash sign-in config over
 * the Cash7 config. The day gate saves today's "yyyy-MM-dd" through AppHelper.putWebViewPref and
 * compares it with the stored value on the next call.
 */
package com.evveza.adreader.util;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.dlg.base.DialogManager2;

public class CashSignDialogHelper {
    

    
    /**
     * Pref key for the last day the Cash7 dialog was shown, also passed as that dialog's tag. It
     * has no user id prefix, so this gate is shared by every account on the device.
     */
    public static final String CASH7_SIGN_IN_KEY = "cash7SignIn";
    private static final String APP_CASH_SIGN_TAG = "AppCashSign";
    /**
     * Set to true each time either method shows a dialog; nothing in this class resets it.
     */
    public static boolean dialogShown = false;
    
    public static final int SITE_TYPE_ONE = 1;
    public static final int SITE_TYPE_TWO = 2;
    /** 该位置不弹签到红包弹窗 */
    public static final int SITE_TYPE_THREE = 3;

    /**
     * 处理签到红包弹窗逻辑
     * AppPrefs.isAccountStatusOne() 为真时转交 showRedPacketDialog，否则展示未登录弹窗。
     * @param siteType 弹窗位置，见 SITE_TYPE_ONE/TWO/THREE
     * @return true-已弹出红包，false-无可用配置或当天已弹过
     */
    public static boolean showSignInDialog(BaseActivity activity, int siteType) {
        if (siteType == SITE_TYPE_THREE) {
            return false;
        }
        if (activity == null) return false;
        if (!activity.isRunning) return false;
        
        if (EvveZaApplication.isNeedUpgrade) return false;

        AppBasicInfo.CashSignInCfgBean freeInfo = AppConfigManager.getInstance().getCashSignInCfg();
        AppBasicInfo.Cash7SignInBean signInBean = AppConfigManager.getInstance().getCash7SignIn();
        
        // With neither config entry present, any tip dialog still open from an earlier call is
        // dismissed by its tag before returning false.
        if(freeInfo == null && signInBean == null) {
            DialogManager2.getInstance().dismissByTag(activity.getSupportFragmentManager(), "app_dialog_tip_login");
            DialogManager2.getInstance().dismissByTag(activity.getSupportFragmentManager(), "app_dialog_tip_red_packet");
            return false;
        }
        if (AppPrefs.isAccountStatusOne()) {
            return showRedPacketDialog(activity, siteType);
        }
        if (freeInfo != null) {
            // Keyed per user id with an "nlogin" suffix, so this gate is separate from the
            // logged-in gate in showRedPacketDialog.
            String key = AppPrefs.getUserId() + "_fl_nlogin_cash_sign_dialog";
            String lastShow = AppHelper.getWebViewParam(key);
            String currDate = AppHelper.formatNow("yyyy-MM-dd");
            // Only a stored date equal to today blocks the dialog; any other stored value,
            // including none, lets it through.
            if (currDate.equals(lastShow)) return false;
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            int isDarkMode = readSettingInfo != null && readSettingInfo.isNight() ? 1 : 0;
            dialogShown = true;
            // The date is saved before the dialog is requested, so a failing show still counts as
            // today's showing.
            AppHelper.putWebViewPref(key, currDate);
            // Example: with dialogUrl "u", night mode on and siteType 2, the URL is
            // "u?isLogin=0&isDark=1&site=2".
            DialogManager2.getInstance().showTipDialog(activity.getSupportFragmentManager(),
                    "app_dialog_tip_login", freeInfo.dialogUrl + "?isLogin=0&isDark=" + isDarkMode
                            + "&site=" + siteType);
            return true;
        } else if (signInBean != null) {
            String lastShowCash7 = AppHelper.getWebViewParam(CASH7_SIGN_IN_KEY);
            String currDate = AppHelper.formatNow("yyyy-MM-dd");
            if (currDate.equals(lastShowCash7)) return false;
            dialogShown = true;
            AppHelper.putWebViewPref(CASH7_SIGN_IN_KEY, currDate);
            DialogManager2.getInstance().showCashSignIn(activity.getSupportFragmentManager(), CASH7_SIGN_IN_KEY);
            return true;
        }
        return false;
    }

    /**
     * 处理签到红包弹窗逻辑（已登录）
     * @return true-已弹出红包，false-无可用配置或当天已弹过
     */
    public static boolean showRedPacketDialog(BaseActivity activity, int siteType) {
        if (siteType == SITE_TYPE_THREE) {
            return false;
        }
        if (activity == null) return false;
        if (!activity.isRunning) return false;
        
        if (EvveZaApplication.isNeedUpgrade) return false;
        
        AppBasicInfo.CashSignInCfgBean freeInfo = AppConfigManager.getInstance().getCashSignInCfg();
        AppBasicInfo.Cash7SignInBean signInBean = AppConfigManager.getInstance().getCash7SignIn();
        
        if(freeInfo == null && signInBean == null) {
            DialogManager2.getInstance().dismissByTag(activity.getSupportFragmentManager(), "app_dialog_tip_login");
            DialogManager2.getInstance().dismissByTag(activity.getSupportFragmentManager(), "app_dialog_tip_red_packet");
            return false;
        }
        if (freeInfo != null) {
            // Differs from the "_fl_nlogin_cash_sign_dialog" key, so after logging in a user can
            // still get this variant on a day the not-logged-in one already appeared.
            String key = AppPrefs.getUserId() + "_fl_cash_sign_dialog";
            String lastShow = AppHelper.getWebViewParam(key);
            String currDate = AppHelper.formatNow("yyyy-MM-dd");
            if (currDate.equals(lastShow)) return false;
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            int isDarkMode = readSettingInfo != null && readSettingInfo.isNight() ? 1 : 0;
            dialogShown = true;
            AppHelper.putWebViewPref(key, currDate);
            // Same URL build as the not-logged-in dialog but with isLogin=1. Its tag
            // "app_dialog_tip_red_packet" is the one dismissed when the config disappears.
            DialogManager2.getInstance().showTipDialog(activity.getSupportFragmentManager(),
                    "app_dialog_tip_red_packet", freeInfo.dialogUrl + "?isLogin=1&isDark=" + isDarkMode
                            + "&site=" + siteType);
            return true;
        } else if (signInBean != null) {
            // Shares CASH7_SIGN_IN_KEY with showSignInDialog, so the Cash7 dialog appears at most
            // once per day whichever method reaches it.
            String lastShowCash7 = AppHelper.getWebViewParam(CASH7_SIGN_IN_KEY);
            String currDate = AppHelper.formatNow("yyyy-MM-dd");
            if (currDate.equals(lastShowCash7)) return false;
            dialogShown = true;
            AppHelper.putWebViewPref(CASH7_SIGN_IN_KEY, currDate);
            DialogManager2.getInstance().showCashSignIn(activity.getSupportFragmentManager(), CASH7_SIGN_IN_KEY);
            return true;
        }
        return false;
    }
}
