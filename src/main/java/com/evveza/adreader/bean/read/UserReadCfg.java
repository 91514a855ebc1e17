/*
 * Holds the per-user reading configuration as a Gson-mapped data object. Each field takes its
 * value from the JSON key in its @SerializedName, or from the field name itself where there is no
 * annotation. The top-level class groups ad, coin, unlock, task, sign-in, voice and paging
 * settings, most typed by other bean classes, and exposes them as public fields, getters or both.
 * The nested static classes describe the sub-objects declared here. No method besides
 * ReadTaskLevelBean.toString does more than read or write one field, so a key missing from the
 * JSON leaves an object or list null and a number 0.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.bean.task.ReadTaskConf;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.sea.ad.bean.read.ReadAdConfig;
import com.evveza.sea.ad.bean.read.ReadRewardConfig;
import com.evveza.sea.ad.bean.read.SiteAdConfig;
import com.evveza.sea.ad.bean.sign.SignData;
import com.evveza.sea.ad.reader.bean.AppPopAdConfig;

import java.util.ArrayList;
import java.util.List;

import app.adconfig.PlacementConfig;
import app.config.model.AdChapterItem;
import app.config.model.ChapterRecommendConfig;
import app.config.model.CommerceAdConfig;
import app.config.model.ChapterStepConfig;
import app.config.model.ReadSiteConfig;
import app.config.model.ReqLimitConfig;
import app.config.model.ReadShowVipBean;
import app.session.AppState;
import app.config.model.AdSlotConfig;
import ad.sharing.PoolLog;

/**
 * Gson fills fields by reflection, so a field's access level does not affect deserialization. It
 * only decides whether callers must go through a getter or can read the field directly.
 */
public class UserReadCfg {
    /**
     * vipInfo is package-private and reached through getVipInfo and setVipInfo; it is null when
     * the key is absent.
     */
    @SerializedName("vipInfo")
    VipInfo vipInfo;
    /**
     * The JSON key adCoinCfg fills the field adFloatCoinCfg. The field can be renamed freely, but
     * the annotation value must keep matching what the server sends.
     */
    @SerializedName("adCoinCfg")
    public AdFloatCoinCfg adFloatCoinCfg;
    /**
     * chapterAdsCfg has both a getter and a setter, so code may replace the deserialized value
     * after loading.
     */
    @SerializedName("chapterAdsCfg")
    ChapterRecommendConfig chapterAdsCfg;
    /**
     * readEndRecomCfg has a getter only, so only deserialization sets it.
     */
    @SerializedName("readEndRecomCfg")
    SiteAdConfig readEndRecomCfg;
    @SerializedName("unlockChapterCfg")
    public UnlockChapterBean unlockChapterCfg;
    /**
     * The key lowValueUnlockCfg maps to a field named lowValueUnlockChapter; with no getter,
     * callers read the public field directly.
     */
    @SerializedName("lowValueUnlockCfg")
    public LowValueUnlockChapterBean lowValueUnlockChapter;
    @SerializedName("autoPagingLevel")
    public AutoPagingLevelBean autoPagingLevelBean;
    /**
     * bottomLayerTimer is public and also has a getter and setter, so it can be changed either
     * way; it is 0 when the key is absent.
     */
    @SerializedName("bottomLayerTimer")
    public int bottomLayerTimer;
    /**
     * With no annotation, Gson's default naming reads the key isAdClosed and leaves false when it
     * is missing; setAdClosed lets the app overwrite it afterwards.
     */
    boolean isAdClosed;

    /**
     * adChapter is null rather than empty when the key is missing, so iterate only after a null
     * check.
     */
    @SerializedName("adChapter")
    public List<AdChapterItem> adChapter;
    @SerializedName("blockCfg")
    public BlockConfig blockCfg;
    @SerializedName("popCfg")
    public AppPopAdConfig popCfg;

    //跟广告金币相关的配置
    @SerializedName("coinExchange")
    private CoinExcChangeBean coinExchange;

    /**
     * acct has no annotation, so it binds to the key acct. There is no setter, so getAcct returns
     * whatever deserialization left, possibly null.
     */
    private UserAcctBean acct;

    @SerializedName("onGoingRead")
    private GoingReadConfigBean onGoingRead;
    /**
     * 是否提现配置
     */
    @SerializedName("withdrawCfg")
    public AdSlotConfig withdrawCfg;
    /**
     * fullScreenMaxCoins is private with a getter only; a missing key reads as 0 coins.
     */
    @SerializedName("fullScreenMaxCoins")
    private int fullScreenMaxCoins;
    //打开vip配置项
    private ReadRewardConfig coinVipCfg;
    /**
     * coinVip and coinVipCfg carry no annotation and bind to keys matching their names. coinVipCfg
     * can also be replaced through its setter, but coinVip has a getter only.
     */
    private ReadAdConfig coinVip;
    @SerializedName("firstLoginButtonDesc")
    private String firstLoginButtonDesc;

    /**
     * isAutoBuy is an int read from the key isAutoBuy; an absent key gives 0.
     */
    int isAutoBuy;

    /**
     * 章节流配置项
     */
    @SerializedName("chapterFlipCfgList")
    public List<ChapterFlipCfg> chapterFlipCfgList;
    /**
     * flipDuration binds to the key flipDuration by name and defaults to 0.
     */
    int flipDuration;

    @SerializedName("readShowVipList")
    public List<ReadShowVipBean> readShowVipList;

    /**
     * secondOrderList is both public and returned by getSecondOrderList, so either path sees the
     * same list reference.
     */
    @SerializedName("secondOrderList")
    public List<PoolLog> secondOrderList;

    /**
     * 超级解锁卡配置
     */
    @SerializedName("superUnlockCfg")
    SuperUnlockCfg superUnlockCfg;

    /**
     * 语音配置
     */
    @SerializedName("ttsCfg")
    TtsConfigBean ttsCfg;

    /**
     * 七日签到信息
     */
    @SerializedName("sevenSignLayer")
    SevenSignLayer sevenSignLayer;

    /**
     * Gson skips static fields, so these constants never come from the JSON. They name the values
     * expected in relocateMode, and because an absent key leaves relocateMode at 0, the default
     * equals RELOCATE_MODE_NO.
     */
    public static final int RELOCATE_MODE_NO = 0;
    public static final int RELOCATE_MODE_DIGEST = 1;
    public static final int RELOCATE_MODE_FIXED_ID = 2;
    /**
     * 目录定位刷新配置
     */
    int relocateMode;

    /**
     * 翻页次数配置
     */
    int turnPageCnt;

    /**
     * jlBtnShow binds by field name; it is kept as a raw int and interpreted only by callers.
     */
    int jlBtnShow;

    @SerializedName("taskReadAge")
    ReadTaskBean taskReadAge;
    /**
     * readAge is its own top-level key holding a ReadTaskBean.ReadAgeBean, filled independently of
     * taskReadAge; each can be present while the other is null.
     */
    @SerializedName("readAge")
    ReadTaskBean.ReadAgeBean readAge;
    @SerializedName("taskNewBook")
    ReadTaskNewBookBean taskNewBook;
    /**
     * taskTimer has a getter only, so its ReadTaskConf comes solely from the JSON.
     */
    @SerializedName("taskTimer")
    ReadTaskConf taskTimer;
    /** The coin config: the reading coin ring shows with showStatus 1; its mode and status. */
    @SerializedName("coinCfg")
    public AppState.CoinConfig coinCfg;
    /**
     * dailyReadAge has only a getter, while uidDailyRead below also has a setter; both stay 0 when
     * the server omits them.
     */
    @SerializedName("dailyReadAge")
    private int dailyReadAge;
    /*
      uid维度阅读时长
     */
    @SerializedName("uidDailyRead")
    private int uidDailyRead;


    /**
     * 触摸屏配置
     */
    @SerializedName("touchCfg")
    PlacementConfig touchCfg;

    /**
     * The JSON key readCfg fills intervalCfg, so reading intervalCfg.pullInterval depends on the
     * server sending readCfg; the field is null without it.
     */
    @SerializedName("readCfg")
    public IntervalCfg intervalCfg;

    /**
     * The value = form is equivalent to the single-argument form: commerceAdCfg binds to
     * commerceAdConfig, just as dynamicReqCfg binds to dynamicRequestConfig below.
     */
    @SerializedName(value = "commerceAdCfg")
    public CommerceAdConfig commerceAdConfig;

    @SerializedName("dynamicReqCfg")
    public ChapterStepConfig dynamicRequestConfig;

    /**
     * multiCfg is a list of ReadSiteConfig entries; it is null when the key is missing and empty
     * when an empty array is sent.
     */
    @SerializedName(value = "multiCfg")
    public List<ReadSiteConfig> multiCfg;

    /***
     * 章节起点配置
     */
    @SerializedName(value = "chapterSplashCfg")
    public ReqLimitConfig chapterSplashCfg;

    /***
     * 红包弹窗配置
     */
    @SerializedName(value = "bookRedPacketCfg")
    public AppBasicInfo.BookRedPacketBean bookRedPacketCfg;
    //下方拖动，无操作后多久再弹底部弹窗
    @SerializedName("cmifs")
    public int cmifs;

    /**
     * freeChapterCfg is null when the key is absent, so freeChapterCfg.count needs a null check
     * first.
     */
    @SerializedName("freeChapterCfg")
    public FreeChapterCfgBean freeChapterCfg;

    /**
     * isShowCancelAdsBtn is a public int flag with no accessor; an absent key reads as 0.
     */
    @SerializedName("isShowCancelAdsBtn")
    public int isShowCancelAdsBtn;


    /**
     * All getters in this class return the field reference itself, so changes made to a returned
     * object or list are visible through this config.
     */
    public UserAcctBean getAcct() {
        return acct;
    }

    public AutoPagingLevelBean getAutoPagingLevelBean() {
        return autoPagingLevelBean;
    }

    public int getBottomLayerTimer() {
        return bottomLayerTimer;
    }

    public ChapterRecommendConfig getChapterAdsCfg() {
        return chapterAdsCfg;
    }

    public CoinExcChangeBean getCoinExchange() {
        return coinExchange;
    }

    public ReadAdConfig getCoinVip() {
        return coinVip;
    }

    public ReadRewardConfig getCoinVipCfg() {
        return coinVipCfg;
    }

    public int getDailyReadAge() {
        return dailyReadAge;
    }

    public String getFirstLoginButtonDesc() {
        return firstLoginButtonDesc;
    }

    public int getFlipDuration() {
        return flipDuration;
    }

    public int getFullScreenMaxCoins() {
        return fullScreenMaxCoins;
    }

    public int getIsAutoBuy() {
        return isAutoBuy;
    }

    public int getJlBtnShow() {
        return jlBtnShow;
    }

    public GoingReadConfigBean getOnGoingRead() {
        return onGoingRead;
    }

    public ReadTaskBean.ReadAgeBean getReadAge() {
        return readAge;
    }

    public SiteAdConfig getReadEndRecomCfg() {
        return readEndRecomCfg;
    }

    public int getRelocateMode() {
        return relocateMode;
    }

    public List<PoolLog> getSecondOrderList() {
        return secondOrderList;
    }

    /**
     * These seven-sign fields are declared after the getters but map like the others.
     * sevenSignText has no getter and is read as a public field.
     */
    @SerializedName("sevenSignText")
    public String sevenSignText;
    @SerializedName("sevenSignAdFeePopText")
    public String sevenSignAdFeePopText;
    @SerializedName("sevenSignCfgId")
    public int sevenSignCfgId;

    public String getSevenSignAdFeePopText() {
        return sevenSignAdFeePopText;
    }

    /**
     * sevenSignCfgId is public and also has a setter, so it may be set either directly or through
     * setSevenSignCfgId.
     */
    public int getSevenSignCfgId() {
        return sevenSignCfgId;
    }

    public SevenSignLayer getSevenSignLayer() {
        return sevenSignLayer;
    }

    public SuperUnlockCfg getSuperUnlockCfg() {
        return superUnlockCfg;
    }

    public ReadTaskNewBookBean getTaskNewBook() {
        return taskNewBook;
    }

    public ReadTaskBean getTaskReadAge() {
        return taskReadAge;
    }

    public ReadTaskConf getTaskTimer() {
        return taskTimer;
    }

    public PlacementConfig getTouchCfg() {
        return touchCfg;
    }

    public TtsConfigBean getTtsCfg() {
        return ttsCfg;
    }

    public int getTurnPageCnt() {
        return turnPageCnt;
    }

    public int getUidDailyRead() {
        return uidDailyRead;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    /**
     * The accessor pair for isAdClosed is named isAdClosed and setAdClosed, following the boolean
     * naming pattern.
     */
    public boolean isAdClosed() {
        return isAdClosed;
    }

    public void setAdClosed(boolean adClosed) {
        isAdClosed = adClosed;
    }

    public void setBottomLayerTimer(int bottomLayerTimer) {
        this.bottomLayerTimer = bottomLayerTimer;
    }

    public void setChapterAdsCfg(ChapterRecommendConfig chapterAdsCfg) {
        this.chapterAdsCfg = chapterAdsCfg;
    }

    public void setCoinExchange(CoinExcChangeBean coinExchange) {
        this.coinExchange = coinExchange;
    }

    public void setCoinVipCfg(ReadRewardConfig coinVipCfg) {
        this.coinVipCfg = coinVipCfg;
    }

    public void setFlipDuration(int flipDuration) {
        this.flipDuration = flipDuration;
    }

    public void setIsAutoBuy(int isAutoBuy) {
        this.isAutoBuy = isAutoBuy;
    }

    public void setJlBtnShow(int jlBtnShow) {
        this.jlBtnShow = jlBtnShow;
    }

    public void setOnGoingRead(GoingReadConfigBean onGoingRead) {
        this.onGoingRead = onGoingRead;
    }

    public void setReadAge(ReadTaskBean.ReadAgeBean readAge) {
        this.readAge = readAge;
    }

    public void setRelocateMode(int relocateMode) {
        this.relocateMode = relocateMode;
    }

    public void setSevenSignCfgId(int sevenSignCfgId) {
        this.sevenSignCfgId = sevenSignCfgId;
    }

    public void setSuperUnlockCfg(SuperUnlockCfg superUnlockCfg) {
        this.superUnlockCfg = superUnlockCfg;
    }

    public void setTtsCfg(TtsConfigBean ttsCfg) {
        this.ttsCfg = ttsCfg;
    }

    public void setTurnPageCnt(int turnPageCnt) {
        this.turnPageCnt = turnPageCnt;
    }

    public void setUidDailyRead(int uidDailyRead) {
        this.uidDailyRead = uidDailyRead;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    /**
     * Deserialized from the key sevenSignLayer. id is a public field, and the rest are private
     * with getters. nextDrawBntText has a getter only, so only the JSON sets it.
     */
    public static class SevenSignLayer {
        @SerializedName("id")
        public int id;
        @SerializedName("btnText")
        private String btnText;
        @SerializedName("nextDrawBntText")
        private String nextDrawBntText;
        @SerializedName("showTotalCnt")
        private int showTotalCnt;
        @SerializedName("curDayShowCnt")
        private int curDayShowCnt;
        /**
         * The JSON key is readeAge, and the field and accessors use the same spelling; the
         * annotation must match the server's key exactly.
         */
        @SerializedName("readeAge")
        private int readeAge;
        @SerializedName("interval")
        private int interval;
        /**
         * prize reuses SignData.Prize, so its shape follows that class rather than anything
         * defined here.
         */
        @SerializedName("prize")
        private SignData.Prize prize;

        public String getBtnText() {
            return btnText;
        }

        public int getCurDayShowCnt() {
            return curDayShowCnt;
        }

        public int getInterval() {
            return interval;
        }

        public String getNextDrawBntText() {
            return nextDrawBntText;
        }

        public SignData.Prize getPrize() {
            return prize;
        }

        public int getReadeAge() {
            return readeAge;
        }

        public int getShowTotalCnt() {
            return showTotalCnt;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public void setCurDayShowCnt(int curDayShowCnt) {
            this.curDayShowCnt = curDayShowCnt;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setPrize(SignData.Prize prize) {
            this.prize = prize;
        }

        public void setReadeAge(int readeAge) {
            this.readeAge = readeAge;
        }

        public void setShowTotalCnt(int showTotalCnt) {
            this.showTotalCnt = showTotalCnt;
        }
    }

    /**
     * Filled from the key onGoingRead. Each of its 17 private fields has both a getter and a
     * setter, and list holds the per-level ReadTaskLevelBean entries.
     */
    public static class GoingReadConfigBean {
        @SerializedName("list")
        private List<ReadTaskLevelBean> list;
        @SerializedName("totalCoins")
        private int totalCoins;
        @SerializedName("duration")
        private int duration;
        @SerializedName("gotCoins")
        private int gotCoins;
        @SerializedName("status")
        private int status;
        @SerializedName("levelId")
        private int levelId;
        @SerializedName("doneTimes")
        private int doneTimes;
        @SerializedName("maxTimes")
        private int maxTimes;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        /**
         * The key isRewared must stay spelled as the server sends it, or the flag will silently
         * stay 0.
         */
        @SerializedName("isRewared")
        private int isRewared;
        @SerializedName("displayName")
        private String displayName;
        @SerializedName("maxCoins")
        private int maxCoins;
        @SerializedName("desc")
        private String desc;
        @SerializedName("type")
        private int type;
        @SerializedName("rewardTimes")
        private int rewardTimes;
        @SerializedName("limitType")
        private int limitType;

        public String getDesc() {
            return desc;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getDoneTimes() {
            return doneTimes;
        }

        public int getDuration() {
            return duration;
        }

        public int getGotCoins() {
            return gotCoins;
        }

        public int getId() {
            return id;
        }

        public int getIsRewared() {
            return isRewared;
        }

        public int getLevelId() {
            return levelId;
        }

        public int getLimitType() {
            return limitType;
        }

        /**
         * getList returns the stored list itself, not a copy, so adding or removing entries
         * changes this bean.
         */
        public List<ReadTaskLevelBean> getList() {
            return list;
        }

        public int getMaxCoins() {
            return maxCoins;
        }

        public int getMaxTimes() {
            return maxTimes;
        }

        public String getName() {
            return name;
        }

        public int getRewardTimes() {
            return rewardTimes;
        }

        public int getStatus() {
            return status;
        }

        public int getTotalCoins() {
            return totalCoins;
        }

        public int getType() {
            return type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setDoneTimes(int doneTimes) {
            this.doneTimes = doneTimes;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setGotCoins(int gotCoins) {
            this.gotCoins = gotCoins;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsRewared(int isRewared) {
            this.isRewared = isRewared;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }

        public void setLimitType(int limitType) {
            this.limitType = limitType;
        }

        public void setList(List<ReadTaskLevelBean> list) {
            this.list = list;
        }

        public void setMaxCoins(int maxCoins) {
            this.maxCoins = maxCoins;
        }

        public void setMaxTimes(int maxTimes) {
            this.maxTimes = maxTimes;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRewardTimes(int rewardTimes) {
            this.rewardTimes = rewardTimes;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotalCoins(int totalCoins) {
            this.totalCoins = totalCoins;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    //阅读成就任务 单个任务
    public static class ReadTaskLevelBean {

        /**
         * Holds one level from GoingReadConfigBean.list. All five fields are ints that default to
         * 0, so a sent 0 cannot be told apart from a missing key.
         */
        @SerializedName("isRewared")
        private int isRewared;
        @SerializedName("duration")
        private int duration;
        @SerializedName("coins")
        private int coins;

        @SerializedName("status")
        private int status;

        /**
         * fstatus is an int kept separately from status; both are only stored and returned here.
         */
        @SerializedName("fstatus")
        private int fstatus;

        public int getCoins() {
            return coins;
        }

        public int getDuration() {
            return duration;
        }

        public int getFstatus() {
            return fstatus;
        }

        public int getIsRewared() {
            return isRewared;
        }

        public int getStatus() {
            return status;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setFstatus(int fstatus) {
            this.fstatus = fstatus;
        }

        public void setIsRewared(int isRewared) {
            this.isRewared = isRewared;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Fields are printed in the order coins, duration, status, isRewared, fstatus, not in
            // declaration order. For example, coins 10 and duration 300 with the rest unset give
            // ReadTaskLevelBean{coins=10, duration=300, status=0, isRewared=0, fstatus=0}.
            return "ReadTaskLevelBean{" +
                    "coins=" + coins +
                    ", duration=" + duration +
                    ", status=" + status +
                    ", isRewared=" + isRewared +
                    ", fstatus=" + fstatus +
                    '}';
        }
    }

    /**
     * The key levelList fills autoPagingLevelList, and dftIndex fills index; there are no setters.
     * Nothing here checks index against the list size or guards against a null list, so any caller
     * using index as a position must do both.
     */
    public static class AutoPagingLevelBean {
        @SerializedName("levelList")
        ArrayList<Integer> autoPagingLevelList;

        /**
         * An absent dftIndex gives index 0.
         */
        @SerializedName("dftIndex")
        int index;

        public ArrayList<Integer> getAutoPagingLevelList() {
            return autoPagingLevelList;
        }

        public int getIndex() {
            return index;
        }
    }


    /**
     * Holds a single count from the key count, which is 0 when missing.
     */
    public static class FreeChapterCfgBean {
        @SerializedName("count")
        public int count;
    }

    /**
     * Filled from the top-level key readCfg; pullInterval is 0 when missing, and this class does
     * not fix its unit.
     */
    public static class IntervalCfg {
        @SerializedName("pullInterval")
        public int pullInterval;
    }
}
