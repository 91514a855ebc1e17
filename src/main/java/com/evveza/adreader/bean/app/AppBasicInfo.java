package com.evveza.adreader.bean.app;

import com.evveza.adreader.bean.block.BlockConfig;

import java.util.List;

import ad.sharing.PoolLog;
import app.config.model.ReadStatusInfo;
import config.AppConfigHolder;

/**
 * The app's basic configuration from the server (app info API): switches, tab and shelf
 * settings, welfare tasks (sign-in, raffle, treasure box) and URLs. Field names are the JSON keys.
 */
public class AppBasicInfo {
    public int isAdClosed;
    public String hyperLinkDot;
    public BlockConfig blockCfg;
    public int isUseVipNewPage;
    public String vipUrl;
    public List<TabConfListBean> tabConfList;
    public RebootTabCfg rebootTabCfg;
    public AppConfigHolder.AppConfigUrls urLs;
    public int shelfBkUnReadClearDay = 7;
    public BenefitBubble benefitBubble;
    public Cash7SignInBean cash7SignIn;
    public int readOpenAdStartPos;
    public int isShowBkStoreNameImg;
    public String privacyDotKey;
    public int isShowGame;
    public int recExposeDataSwitch;
    public CashRaffleCfgBean cashRaffleCfg;
    public CashSignInCfgBean cashSignInCfg;
    public ChestTaskBean chestTask;
    public List<DesktopWidget> desktopCompList;
    public List<String> FontLibrary;
    public BkStoreRecExposeRule bkStoreRecExposeRule;
    public int hotStartSplashTime;
    public int isShowDLPopup;
    public int touTiaoShowDlPopup;
    public PushConf pushConf;
    public List<PoolLog> secondOrderList;
    public int shelfStyle;
    public boolean pddAdSwitch;
    public List<String> aaReportListCfg;
    public List<Integer> activeTagList;
    public BehaviorConf behaviorConf;
    public ReadStatusInfo blockedWordsCfg;
    public List<ShortcutBean> desktopEntrance;
    public int hookAutoOpen;
    public int hotStartReqSwitch;
    public int isShowShelfAuthPopup;
    public OffLineDownloadBean offLineDownload;
    public ShelfBottomJumpBean shelfBottomJump;
    public TeenCfg teenCfg;
    public String voicePkgDlUrl;

    public boolean isIsAdClosed() {
        return isAdClosed == 1;
    }

    public String getHyperLinkDot() {
        return hyperLinkDot;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public RebootTabCfg getRebootTabCfg() {
        return rebootTabCfg;
    }

    public String getPrivacyDotKey() {
        return privacyDotKey;
    }

    public int getIsShowGame() {
        return isShowGame;
    }

    public int getRecExposeDataSwitch() {
        return recExposeDataSwitch;
    }

    public CashRaffleCfgBean getCashRaffleCfg() {
        return cashRaffleCfg;
    }

    public BkStoreRecExposeRule getBkStoreRecExposeRule() {
        return bkStoreRecExposeRule;
    }

    public int getHotStartSplashTime() {
        return hotStartSplashTime;
    }

    public int getIsShowDLPopup() {
        return isShowDLPopup;
    }

    public int getTouTiaoShowDlPopup() {
        return touTiaoShowDlPopup;
    }

    public PushConf getPushConf() {
        return pushConf;
    }

    public List<PoolLog> getSecondOrderList() {
        return secondOrderList;
    }

    public int getShelfStyle() {
        return shelfStyle;
    }

    public boolean isPddAdSwitch() {
        return pddAdSwitch;
    }

    /** Which tab the app opens on after a restart. */
    public static class RebootTabCfg {
        public int position = 1;

        public int getPosition() {
            return position;
        }
    }

    /** Push guide: days between two showings of the notification guide. */
    public static class PushConf {
        public int guideInterval;

        public int getGuideInterval() {
            return guideInterval;
        }
    }

    /** Screen recording rules: recordScreen 1 forbids it on the listed positions ("all" for every one). */
    public static class BehaviorConf {
        public int recordScreen;
        public String positions;

        public boolean isForbid(String position) {
            return recordScreen == 1 && positions != null && (positions.contains(position) || positions.contains("all"));
        }
    }

    /** Teenager mode. */
    public static class TeenCfg {
        public int times;
    }

    /** A main tab's look: type 3 is the first configurable tab, 4 the second; status 1 shows it. */
    public static class TabConfListBean {
        public int type;
        public int status;
        public String imageUrl;
        public String focusImageUrl;
        public String description;
        public String lottieFile;
        public String jumpUrl;
        public int jumpUrlId;
    }

    public static class BenefitBubble {
        public int benefitType;
    }

    /** The new user's seven-day sign-in dialog. */
    public static class Cash7SignInBean {
        public int amount;
        public String tip;
        public String buttonText;
        public int buttonType;
        public String bottomText;
        public String jumpUrl;
    }

    /** The new user's cash raffle: the conditions of each draw in order, drawnCnt already drawn. */
    public static class CashRaffleCfgBean {
        private String activateTime;
        private String lastDrawTime;
        private int drawnCnt;
        private int condType;
        private int popFrequency;
        private int withdrawAcctStatus;
        private List<CondListBean> condList;

        public String getActivateTime() {
            return activateTime;
        }

        public String getLastDrawTime() {
            return lastDrawTime;
        }

        public int getDrawnCnt() {
            return drawnCnt;
        }

        public int getCondType() {
            return condType;
        }

        public int getPopFrequency() {
            return popFrequency;
        }

        public int getWithdrawAcctStatus() {
            return withdrawAcctStatus;
        }

        public List<CondListBean> getCondList() {
            return condList;
        }

        /** One draw's condition: the amount (chapters read or coins) it needs. */
        public static class CondListBean {
            private int am;

            public int getAm() {
                return am;
            }
        }
    }

    public static class CashSignInCfgBean {
        public String dialogUrl;
    }

    /** The treasure box task: coins every interval seconds; endTime (millis) is set when it starts. */
    public static class ChestTaskBean {
        public int coins;
        public String desc;
        public int interval;
        public long endTime;
    }

    public static class DesktopWidget {
        public int type;
        public int status;
        public ConfOption confOption;
    }

    public static class ConfOption {
        public int singleDayPopupCounts;
        public int totalPopupCounts;
    }

    public static class OffLineDownloadBean {
        public String Title;
        public String VipBtnDesc;
        public String WatchVideoBtnDesc;
    }

    public static class ShelfBottomJumpBean {
        public int id;
        public String jumpText;
        public String jumpUrl;
    }

    /** Status 2 turns the exposure filter off; expireTime in hours, limit of filtered books. */
    public static class BkStoreRecExposeRule {
        public int status;
        public int expireTime;
        public int limit;
    }

    /** The red packet in the reader: from startChapter, every intervalChapter chapters. */
    public static class BookRedPacketBean {
        public int id;
        public int coins;
        public int startChapter;
        public int intervalChapter;
        public int finishCountPerDay;
        public int maxShowCountPerLoop;
    }

    /** Shelf page switches; the read-time bar shows unless readTimeShow is 0. */
    public ShelfConfigBean shelfConfig;

    public static class ShelfConfigBean {
        public int readTimeShow = 1;

        public boolean isReadTimeShow() {
            return readTimeShow != 0;
        }
    }

    /** Whether unread books from promotion sources leave the shelf after seven days (0: off). */
    public int shelfCleanSwitch;

    /** Payment page settings. */
    public PayConfig payConfig;

    public static class PayConfig {
        public RechargeConf rechargeConf;

        public RechargeConf getRechargeConf() {
            return rechargeConf;
        }
    }

    /** Recharge page settings; checkbox is the agreement box's initial state. */
    public static class RechargeConf {
        public int checkbox;

        public int getCheckbox() {
            return checkbox;
        }
    }
}
