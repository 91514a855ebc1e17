/*
 * Keeps one process-wide copy of the app's basic configuration. The copy is read lazily from a
 * JSON file on first use and replaced whenever applyConfig is given a new object. applyConfig
 * spreads the config out: it picks the two tab entries and copies them, with the restart tab
 * position and a comma-joined tag list, into application-wide fields. It then rewrites the VIP
 * addresses in ActionUrl, sets the hyperlink and block config, and writes the object back to the
 * file. The getters read the held object and return a fixed default while none is loaded.
 */
package com.evveza.adreader.util.cache;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.common.io.FileManager;
import com.evveza.common.util.Util;

import java.util.List;

import config.AppConfigHolder;

public class AppConfigManager {
    private static AppConfigManager instance;
    /**
     * Current config; null until the file yields a parsable config or applyConfig receives one.
     */
    private AppBasicInfo appBasicInfo;
    private AppBasicInfo.TabConfListBean firstTabConf;
    private AppBasicInfo.TabConfListBean secondTabConf;
    public BlockConfig blockConfig;
    private boolean adClosed;
    /**
     * Starts empty so setHyperLinkUrl can append to it before any link has been set.
     */
    private String hyperLinkUrl = "";

    /**
     * Construction loads the saved config and applies it, which also writes the same JSON back to
     * the file; with no saved config, applyConfig stops at its null check.
     */
    private AppConfigManager() {
        applyConfig(getAppBasicInfo());
    }

    public static AppConfigManager getInstance() {
        // Created once, on the first call, under the class lock; later calls return the same
        // object.
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public void applyConfig(AppBasicInfo info) {
        appBasicInfo = info;
        // A null argument clears the held config but leaves the tab, ad, link and block fields as
        // they were.
        if (appBasicInfo == null) return;

        setAdClosed(appBasicInfo.isIsAdClosed());
        // Must run before the two application fields below are set, since they copy its result.
        refreshTabConfs();
        // Handed on for the main screen, which reads the tabs and the restart tab when it is built,
        // and for the requests that send the tags.
        EvveZaApplication.getInstance().welfareTabConfig = firstTabConf;
        EvveZaApplication.getInstance().bookSelectedTabConfig = secondTabConf;
        EvveZaApplication.checkTabIndex = getRebootTabPosition();
        // Tags are joined with commas, so a list of a and b becomes "a,b"; a missing list gives an
        // empty string.
        EvveZaApplication.activeTags = appBasicInfo.activeTagList == null ? "" : TextUtils.join(",", appBasicInfo.activeTagList);
        updateVipUrls();
        setHyperLinkUrl(appBasicInfo.getHyperLinkDot());
        setBlockConfig(appBasicInfo.blockCfg);

        // Saves the object passed in, so the next launch starts from this config.
        FileManager.writeAppConfig(Util.getApp(), Util.Gson.toJson(info));
    }

    public void setBlockConfig(BlockConfig blockConfig) {
        this.blockConfig = blockConfig;
    }

    public boolean isAdClosed() {
        return adClosed;
    }

    public void setAdClosed(boolean adClosed) {
        this.adClosed = adClosed;
    }

    private void updateVipUrls() {
        if (appBasicInfo == null) return;
        // The VIP addresses are rewritten only when the new-page switch is 1; otherwise ActionUrl
        // keeps whatever it held.
        if (appBasicInfo.isUseVipNewPage != 1) return;

        String url = appBasicInfo.getVipUrl();
        // Only a non-empty value starting with http is used; anything else falls back to a fixed
        // base address.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            ActionUrl.URL_AD_VIP_BASE = url;
            // Parameters are appended with & when the address already has a query and with ?
            // otherwise, so a/vip gives a/vip?YYFullScreen=1 while a/vip?x=1 gives
            // a/vip?x=1&YYFullScreen=1.
            String separator = url.contains("?") ? "&" : "?";
            ActionUrl.URL_AD_VIP = url + separator + "YYFullScreen=1";
            ActionUrl.URL_AD_VIP_WITH_CALLBACK = url + separator + "recharge_and_buy=1&YYFullScreen=1";
        } else {
            ActionUrl.URL_AD_VIP_BASE = "https://h5.reader.example/privilegeVIP";
            ActionUrl.URL_AD_VIP = ActionUrl.URL_AD_VIP_BASE + "?YYFullScreen=1";
            ActionUrl.URL_AD_VIP_WITH_CALLBACK = ActionUrl.URL_AD_VIP_BASE + "?recharge_and_buy=1&YYFullScreen=1";
        }
    }

    public AppBasicInfo getAppBasicInfo() {
        if (appBasicInfo != null) return appBasicInfo;

        // Second check under the lock, so only one thread reads and parses the file when several
        // arrive together.
        synchronized (this) {
            if (appBasicInfo != null) return appBasicInfo;

            String dataStr = FileManager.getAppConfig(Util.getApp());
            if (!TextUtils.isEmpty(dataStr)) {
                try {
                    // A parse failure is swallowed and leaves the field null, so callers get null
                    // rather than an exception.
                    appBasicInfo = Util.Gson.fromJson(dataStr, AppBasicInfo.class);
                } catch (Exception ignored) {
                }
            }
            return appBasicInfo;
        }
    }

    public void refreshTabConfs() {
        // Both slots are cleared first, so a config without a given tab type does not keep the
        // previous entry.
        firstTabConf = null;
        secondTabConf = null;
        if (appBasicInfo == null) return;
        if (appBasicInfo.tabConfList == null) return;

        for (AppBasicInfo.TabConfListBean item : appBasicInfo.tabConfList) {
            // Type 3 fills the first slot and type 4 the second; if several items share a type,
            // the last one wins.
            if (item.type == 3) firstTabConf = item;
            else if (item.type == 4) secondTabConf = item;
        }
    }

    /**
     * Same lazy load as getAppBasicInfo, but reads the file through the given context.
     */
    public AppBasicInfo loadAppBasicInfo(Context context) {
        if (appBasicInfo != null) return appBasicInfo;

        synchronized (this) {
            if (appBasicInfo != null) return appBasicInfo;

            String dataStr = FileManager.getAppConfig(context);
            if (!TextUtils.isEmpty(dataStr)) {
                try {
                    appBasicInfo = Util.Gson.fromJson(dataStr, AppBasicInfo.class);
                } catch (Exception ignored) {
                }
            }
            return appBasicInfo;
        }
    }

    public int getRebootTabPosition() {
        // Position 1 is returned whenever there is no config or no restart-tab entry.
        if (appBasicInfo == null) return 1;
        if (appBasicInfo.getRebootTabCfg() == null) return 1;
        return appBasicInfo.getRebootTabCfg().getPosition();
    }

    public String getUrlOrigin() {
        return appBasicInfo == null ? null :
                appBasicInfo.urLs == null ? null : appBasicInfo.urLs.urlOrigin;
    }

    public String getVipUrl() {
        return appBasicInfo == null ? "" : appBasicInfo.vipUrl;
    }

    public String getHyperLinkUrl() {
        return TextUtils.isEmpty(hyperLinkUrl) ? "" : hyperLinkUrl;
    }

    public void setHyperLinkUrl(String url) {
        // An empty argument keeps the previous link instead of clearing it.
        if (!TextUtils.isEmpty(url)) {
            hyperLinkUrl = url;
        }
        // The privacy key is appended once, and repeated calls find it already present. With no
        // config the key is empty, which every string contains, so nothing is appended.
        if (!hyperLinkUrl.contains(getPrivacyDotKey())) {
            hyperLinkUrl += getPrivacyDotKey();
        }
    }

    public AppBasicInfo.TabConfListBean getFirstTabConf() {
        return firstTabConf;
    }

    public AppBasicInfo.TabConfListBean getSecondTabConf() {
        return secondTabConf;
    }

    public int getShelfCleanSwitch() {
        return appBasicInfo == null ? 0 : appBasicInfo.shelfCleanSwitch;
    }

    public AppBasicInfo.PayConfig getPayConfig() {
        return appBasicInfo == null ? null : appBasicInfo.payConfig;
    }

    public int getShelfUnReadClearDay() {
        return appBasicInfo == null ? 7 : appBasicInfo.shelfBkUnReadClearDay;
    }

    public AppBasicInfo.BenefitBubble getBenefitBubble() {
        return appBasicInfo == null ? null : appBasicInfo.benefitBubble;
    }

    public AppBasicInfo.Cash7SignInBean getCash7SignIn() {
        return appBasicInfo == null ? null : appBasicInfo.cash7SignIn;
    }

    public int getReadOpenAdStartPos() {
        return appBasicInfo == null ? 0 : appBasicInfo.readOpenAdStartPos;
    }

    public boolean isShowBkStoreNameImg() {
        return appBasicInfo != null && appBasicInfo.isShowBkStoreNameImg == 1;
    }

    public String getPrivacyDotKey() {
        return appBasicInfo == null ? "" : appBasicInfo.getPrivacyDotKey();
    }

    public boolean isShowGame() {
        return appBasicInfo != null && appBasicInfo.getIsShowGame() == 1;
    }

    public boolean isRecExposeDataEnabled() {
        return appBasicInfo != null && appBasicInfo.getRecExposeDataSwitch() == 1;
    }

    public AppBasicInfo.CashRaffleCfgBean getCashRaffleCfg() {
        return appBasicInfo == null ? null : appBasicInfo.getCashRaffleCfg();
    }

    public AppBasicInfo.CashSignInCfgBean getCashSignInCfg() {
        return appBasicInfo == null ? null : appBasicInfo.cashSignInCfg;
    }

    public AppBasicInfo.ChestTaskBean getChestTask() {
        return appBasicInfo == null ? null : appBasicInfo.chestTask;
    }

    public List<AppBasicInfo.DesktopWidget> getDesktopWidgets() {
        return appBasicInfo == null ? null : appBasicInfo.desktopCompList;
    }

    public AppConfigHolder.AppConfigUrls getUrLs() {
        return appBasicInfo == null ? null : appBasicInfo.urLs;
    }

    public List<String> getFontLibrary() {
        return appBasicInfo == null ? null : appBasicInfo.FontLibrary;
    }

    public BlockConfig getBlockConfig() {
        return blockConfig;
    }

    public AppBasicInfo.ShelfConfigBean getShelfConfig() {
        return appBasicInfo == null ? null : appBasicInfo.shelfConfig;
    }

    /** Running mode 2 is the basic mode without an account: no shelf sync, no game centre. */
    public boolean isLimitedMode() {
        return app.session.AppState.instance.getRunningMode() == 2;
    }
}
