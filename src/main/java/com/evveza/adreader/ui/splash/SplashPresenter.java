/*
 * Presenter for the splash screen that fetches startup data from the server and spreads it into
 * ad, preference, config and user singletons. Each load method builds a form parameter map, turns
 * an action number into a URL with ActionUrl and posts it through ApiEngine under a tag. Only
 * responses with code 0, or also 6 for login, are applied, and most failures are ignored.
 * loadPullActAward is the exception: every one of its paths reports completion to the view. The
 * view is optional, and each use of it checks for null first.
 */
package com.evveza.adreader.ui.splash;

import android.os.Build;
import android.text.TextUtils;

import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.PullActBean;
import com.evveza.adreader.bean.app.ShortcutBean;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.event.AppInfoEvent2;
import com.evveza.adreader.service.event.ExitEvent;
import com.evveza.adreader.ui.main.welfare.AppCfgData;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.ShortcutHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.ChannelState;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;
import com.evveza.data.conf.MessageConf;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.bean.sign.SignData;
import com.evveza.sea.ad.reader.controller.RewardCache;
import com.evveza.sea.ad.reader.handle.pop.PopAdHandle;
import com.evveza.sea.api.ApiSdk;
import app.model.user.UserSaveInfo;
import ad.reader.prefs.AdPrefs;
import ads.config.ActivityConfig;
import app.session.AppState;
import app.session.UserInfoHolder;
import app.config.model.InsertSignInConfig;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class SplashPresenter implements SplashContract.SplashContractPresenter {
    /**
     * Registered with this presenter in the constructor; it may be null, so every use is guarded.
     */
    SplashContract.SplashContractView view;
    /**
     * Request tags passed to ApiEngine so that cancel can abort requests by name through
     * HttpEngine.
     */
    String authLoginTag = "splash_key_auth_login";
    String appInfoTag = "splash_key_app_info";
    String appCfgTag = "splash_key_app_cfg";
    String adTabTypeTag = "splash_key_ad_tab_type";
    String pullActAwardTag = "splash_key_pull_act_award";

    public SplashPresenter(SplashContract.SplashContractView view) {
        this.view = view;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    /**
     * Hands the server's desktop entries to ShortcutHelper, which publishes them.
     */
    private void uploadDesktopShortcuts(List<ShortcutBean> list) {
        ShortcutHelper.getInstance().withShortcutBeans(list).publishShortcuts();
    }

    @Override
    public void loadAppInfo() {
        HashMap<String, String> params = new HashMap<>();
        String certCode = "";
        String certMd5 = "";
        params.put("certCode", certCode);
        params.put("certMd5", certMd5);
        // "1" when today's welfare sign-in is already done, otherwise "2".
        params.put("isHasShownSignIn", ReaderUtils.isWelfareSignedToday() ? "1" : "2");
        MessageConf messageConf = ConfigProvider.INSTANCE.get(MessageConf.class);
        params.put("msgId", String.valueOf(messageConf.getMsgId()));

        // The URL is built from the same params map that is then posted as the form body.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 35, params);
        ApiEngine.postFormASyncWithTag(appInfoTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse s) {
                // Only code 0 is applied. A body that does not convert to AppBasicInfo ends the
                // callback without notifying the view or posting AppInfoEvent2.
                if (s.getCode() == 0) {
                    AppBasicInfo appBasicInfo = AppHelper.convertObject(s.getData(), AppBasicInfo.class);
                    if (appBasicInfo == null) return;
                    AdManager.setAdSettings(appBasicInfo.blockedWordsCfg);
                    AdManager.updateControlList(appBasicInfo.aaReportListCfg);

                    // The same isPddAdSwitch flag feeds both ApiSdk's debug mode and AdPrefs
                    // below.
                    ApiSdk.setDebug(appBasicInfo.isPddAdSwitch());

                    AppConfigManager.getInstance().applyConfig(appBasicInfo);

                    //保存当前启动页广告停留时间
                    AdPrefs.setHotStartSplashTime(appBasicInfo.getHotStartSplashTime());
                    AdManager.recordAdSlot(appBasicInfo.hotStartReqSwitch);

                    AdPrefs.setAdPddSwitch(appBasicInfo.isPddAdSwitch());

                    AdPrefs.setHookAutoStartActivity(appBasicInfo.hookAutoOpen);

                    // A stored mode of 0 means no mode has been chosen yet: a built-in book forces
                    // mode 1, and otherwise the server's shelf style is taken.
                    if (AppPrefs.getBookShelfShowMode() == 0) {
                        if (AppPrefs.isObtainBuiltinBook()) {
                            AppPrefs.setBookShelfShowMode(1);
                        } else {
                            AppPrefs.setBookShelfShowMode(appBasicInfo.getShelfStyle());
                        }
                    }
                    // Covers a server shelf style of 0. For example, stored 0, no built-in book
                    // and shelfStyle 0 ends at mode 1, so the stored mode is never left at 0.
                    if (AppPrefs.getBookShelfShowMode() == 0) {
                        AppPrefs.setBookShelfShowMode(1);
                    }

                    AdManager.setShowDownloadPopup(appBasicInfo.getIsShowDLPopup(), appBasicInfo.getTouTiaoShowDlPopup());
                    AdManager.reportPoolLogs(appBasicInfo.getSecondOrderList());

                    PopAdHandle.getInstance().setRangeTags(appBasicInfo.activeTagList);

                    //上传桌面快捷方式
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        // Dynamic launcher shortcuts need API 25 (N_MR1), so older devices skip
                        // this step.
                        uploadDesktopShortcuts(appBasicInfo.desktopEntrance);
                    }

                    // The view is told first, and then AppInfoEvent2 is broadcast to other
                    // subscribers.
                    if (SplashPresenter.this.view != null)
                        SplashPresenter.this.view.getAppInfoSuccess();
                    EventBus.getDefault().post(new AppInfoEvent2());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }, true);
    }


    @Override
    public void loadSevenDaySignConfig() {
        HashMap<String, String> params = new HashMap<>();
        // "1" when the current user has already signed in today, otherwise "0".
        params.put("isSignInCurDay", SignHelper.isSignedToday(AppPrefs.getUserId()) ? "1" : "0");
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 114, params);
        ApiEngine.postFormASyncWithTag(appCfgTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse s) {
                if (s.getCode() == 0) {
                    AppCfgData appCfgData = AppHelper.convertObject(s.getData(), AppCfgData.class);
                    // Cleared before the null check, so any code-0 response drops the previous
                    // read-page config, even when the body fails to convert.
                    RewardCache.getInstance().setCallback(null);
                    if (appCfgData == null) return;
                    if (appCfgData.getSevenSignPopUpCfg() != null) {
                        // With no recorded first sign date the start time is now, which gives zero
                        // elapsed days.
                        long current = System.currentTimeMillis();
                        long signStartTime = current;
                        String firstSignDate = SignHelper.getUserSign(AppPrefs.getUserId()).signSource;
                        if (!TextUtils.isEmpty(firstSignDate)) {
                            signStartTime = Util.Time.string2Millis(firstSignDate, "yyyy-MM-dd"); // 获取首次签到时间
                        }
                        int cnt = SignHelper.getUserSign(AppPrefs.getUserId()).signCount;

                        SignConf signConf = ConfigProvider.INSTANCE.get(SignConf.class);
                        // First-cycle values apply only while the user has fewer than 7 sign-ins
                        // and fewer whole days have passed since the first sign than the cycle's
                        // day count. For example, a first sign two days ago, day 3 and count 2
                        // gives 2 < 3, so the first-cycle pop count, interval and auto-sign are
                        // used. Days are counted between day starts, so the time of day does not
                        // matter.
                        if (appCfgData.getSevenSignPopUpCfg().getFirstCyclePopup() != null && cnt < 7 && (Util.Time.getDayStartTimeMillis(System.currentTimeMillis()) - Util.Time.getDayStartTimeMillis(signStartTime)) / 86400000L < appCfgData.getSevenSignPopUpCfg().getFirstCyclePopup().getDay() && appCfgData.getSevenSignPopUpCfg().getFirstCyclePopup().getDay() > 0) {
                            signConf.setPopCount(appCfgData.getSevenSignPopUpCfg().getFirstCyclePopup().getPopCount());
                            signConf.setInterval(appCfgData.getSevenSignPopUpCfg().getFirstCyclePopup().getInterval());
                            signConf.setAutoSign(appCfgData.getSevenSignPopUpCfg().getFirstCyclePopup().isAutoSign());
                            signConf.setInFirstCycle(true);
                        } else {
                            // Outside the first cycle the general pop count and interval apply,
                            // and auto-sign is left as it was.
                            signConf.setPopCount(appCfgData.getSevenSignPopUpCfg().getPopCount());
                            signConf.setInterval(appCfgData.getSevenSignPopUpCfg().getInterval());
                            signConf.setInFirstCycle(false);
                        }
                    } else {
                        // With no popup config the pop count drops to 0 and the interval to -1;
                        // the first-cycle flag is not touched.
                        ConfigProvider.INSTANCE.get(SignConf.class).setPopCount(0);
                        ConfigProvider.INSTANCE.get(SignConf.class).setInterval(-1);
                    }

                    // The read-page chapter limits are copied into a fresh InsertSignInConfig,
                    // which is stored as RewardCache's callback.
                    if (appCfgData.getSevenSignPopUpCfg() != null && appCfgData.getSevenSignPopUpCfg().getReadPageChapter() != null) {
                        InsertSignInConfig insertSignInConfig = new InsertSignInConfig();
                        AppCfgData.ReadPageChapter readPageChapterConfig = appCfgData.getSevenSignPopUpCfg().getReadPageChapter();
                        insertSignInConfig.dailyReadAge = readPageChapterConfig.dailyReadAge;
                        insertSignInConfig.dailyShowTimes = readPageChapterConfig.dailyShowTimes;
                        insertSignInConfig.interval = readPageChapterConfig.interval;
                        RewardCache.getInstance().setCallback(insertSignInConfig);
                    }
                    // Posted for every converted code-0 response, whether or not any popup config
                    // was present.
                    EventBus.getDefault().post(new ExitEvent());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }, true);
    }


    @Override
    public void loadAuthLogin() {
        HashMap<String, String> params = new HashMap<>();
        // The device OAID is the only parameter sent for login.
        params.put("oaid", DeviceInfoCache.getInstance().getDeviceInfo().getOaid());
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 7, params);
        ApiEngine.postFormASyncWithTag(authLoginTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse s) {
                // Codes 0 and 6 both count as success. With an empty body userSaveInfo stays null,
                // and the view still gets authLoginSuccess(null).
                if (s.getCode() == 0 || s.getCode() == 6) {
                    UserSaveInfo userSaveInfo = null;
                    if (s.getData() != null && !TextUtils.isEmpty(s.getData().toString())) {
                        userSaveInfo = AppHelper.convertObject(s.getData(), UserSaveInfo.class);
                        // A server sex of 0 is replaced by the value parsed from the locally saved
                        // sex_type_name preference.
                        if (userSaveInfo != null && userSaveInfo.sex == 0) {
                            String preSetSex = AppHelper.getStringPref("sex_type_name", "");
                            userSaveInfo.sex = userSaveInfo.parseSex(preSetSex);
                        }
                        // Stores whatever the conversion returned, which can be null.
                        UserInfoHolder.INSTANCE.setUserInfo(userSaveInfo);
                    }
                    if (SplashPresenter.this.view != null)
                        SplashPresenter.this.view.authLoginSuccess(userSaveInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }, false);
    }

    @Override
    public void cancel() {
        // Cancels requests still in flight under the auth, app-info, config and ad-tab tags.
        if (authLoginTag != null)
            HttpEngine.getInstance().cancel(authLoginTag);

        if (appInfoTag != null)
            HttpEngine.getInstance().cancel(appInfoTag);

        if (appCfgTag != null)
            HttpEngine.getInstance().cancel(appCfgTag);

        if(adTabTypeTag != null) {
            HttpEngine.getInstance().cancel(adTabTypeTag);
        }
    }

    @Override
    public void loadAdTabConfig() {

        HashMap<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 87, params);
        ApiEngine.postFormASyncWithTag(adTabTypeTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse s) {
                if(s.getCode() == 0) {
                    ActivityConfig sessionInfo = AppHelper.convertObject(s.getData(), ActivityConfig.class);
                    // Overwrites ChannelState's sessionInfo even when conversion returns null.
                    ChannelState.getInstance().sessionInfo = sessionInfo;
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }, true);
    }

    @Override
    public void loadPullActAward() {
        // The saved pull-act config is cleared up front, so a stale one never outlives this call,
        // even when the request is skipped or fails.
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_pull_act_config", "");
        String lastDateShowPullActKey = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_last_date_show_pull_act", "");
        String currentDate = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        // Allows at most one request per day. Today's yyyyMMdd date is compared with the stored
        // last-shown date, and on a match the view is told to finish without any request.
        if (currentDate.equals(lastDateShowPullActKey)) {
            if (view != null) view.onGetPullActAwardFinish();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ua", YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(),AppState.instance.getRunningMode()));
        params.put("aid", AppHelper.getAndroidId());
        params.put("oaid", AppHelper.getOaid());
        params.put("imei", AppHelper.getImei());
        params.put("idfa", "");
        params.put("isGotDIdAward", "2");
        // The URL is built from an empty map, while the device parameters go only in the form
        // body.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 107, new HashMap<>());
        ApiEngine.postFormASyncWithTag(pullActAwardTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse s) {
                if (s.getCode() == 0) {
                    // The view is told before parsing, so an exception caught below cannot skip
                    // the notice.
                    if (view != null) view.onGetPullActAwardFinish();
                    try {
                        PullActBean pullActBean = (PullActBean) AppHelper.convertObject(s.getData(), PullActBean.class);
                        if (s.getData() != null) {
                            // Saved as JSON whenever data is present, even if the conversion gave
                            // null.
                            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_pull_act_config", Util.Gson.toJson(pullActBean));
                        }
                        // Prize type 2 with a nonzero amount grants that many hours. For example,
                        // an amount of 3 stores now plus 3 × 3,600,000 = 10,800,000 ms as the
                        // reward-video view time.
                        if (pullActBean != null && pullActBean.getPrizeType() == 2 && pullActBean.getAmount() != 0) {
                            AdPrefs.saveRewardVideoViewTime(pullActBean.getAmount() * 60 * 60 * 1000L + System.currentTimeMillis());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Together with the code-0 branch and onFailure, every outcome reports
                    // completion exactly once, so the view is not left waiting.
                    if (view != null) view.onGetPullActAwardFinish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) view.onGetPullActAwardFinish();
            }
        }, true);
    }

    /**
     * Posts action 116 with no parameters and converts a code-0 body into SignData.
     */
    public void loadSignData() {

        HashMap<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 116, params);
        ApiEngine.postFormASyncWithTag("", url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse s) {
                if(s.getCode() == 0) {
                    SignData sessionInfo = AppHelper.convertObject(s.getData(), SignData.class);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }, true);
    }
}
