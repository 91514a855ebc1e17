/*
 * Keeps the welfare page's sign-in state and sends its two sign requests. submitSign posts action
 * 115 with the source and a first-cycle auto-sign flag. On response code 0 it marks today signed,
 * saves the level, logs a BI event, applies the level's prize, and posts SignSuccessEvent and
 * RefreshPersonalEvent. submitSignDate posts action 117 and, on success, stores today's date in
 * the saved user sign and applies the same prize before posting RefreshPersonalEvent. Both return
 * at once while signData is null, and queryReadHistory separately wraps a read-history database
 * query in a CoroutineFlow.
 */
package com.evveza.adreader.ui.main.welfare;

import android.widget.Toast;

import com.gallatec.coroutine.flow.CoroutineFlow;
import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLModel;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.sea.ad.bean.read.ReadAdSwitches;
import com.evveza.sea.ad.bean.sign.SignData;

import ad.reader.prefs.AdPrefs;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields have package access, so classes in this package, such as the presenter, can set them
 * directly. The submit methods read signData at call time and read prize, signType and
 * autoSignMode when the response arrives.
 */
public class WelfareSignModel extends YLModel<WelfareSignPresenter> {

    /**
     * While this is null, submitSign and submitSignDate return before building any request.
     */
    SignData signData;
    /**
     * Read when the 115 request succeeds: if non-null, its type is logged as award. It is separate
     * from the level prize that is applied afterwards.
     */
    SignData.Prize prize;
    /**
     * Logged as isAuto plus one, so the default 1 goes out as "2".
     */
    int autoSignMode = 1;
    /** Card style (1-3) from the sign data; it picks the renderer and the layout stub. */
    int style;
    boolean autoSignDone = false;
    boolean rewardClaimed = false;
    /**
     * Sent as the type value of the sign BI event.
     */
    int signType = 1;
    String sourceTag = "";
    String extraTag = "";
    int pageIndex = 1;
    BookReadHistoryItem lastReadItem = null;

    /**
     * The DAO's loadHistory(1) call sits inside a CoroutineSupplier's submit(), so callers get a
     * CoroutineFlow of the history list instead of the list itself.
     */
    public CoroutineFlow<List<BookReadHistoryItem>> queryReadHistory() {
        return CoroutineFlows.create(new CoroutineSupplier<List<BookReadHistoryItem>>() {
            @Override
            public List<BookReadHistoryItem> submit() {
                return AppDatabase.getInstance().bookReadHistoryDao().loadHistory(1);
            }
        });
    }

    void submitSign() {
        // The callback captures this local copy, so a response always works on the sign data its
        // request was built from, even if the field is reassigned before it returns.
        SignData signData = this.signData;
        if (signData == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("source", signData.source + "");
        SignConf signConf = ConfigProvider.instance.get(SignConf.class);
        // The flag is "1" only when the config has both auto sign and the first cycle on; every
        // other combination sends "2".
        boolean firstDayAutoSign = signConf.isAutoSign() && signConf.isFirstCycle();
        params.put("isFirstCycleAutoSign", firstDayAutoSign ? "1" : "2");
        // One params map serves both ActionUrl.getUrl for action 115 and the form body.
        ApiEngine.postFormASyncWithTag("",
                ActionUrl.getUrl(EvveZaApplication.getContext(), 115, params),
                params, new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Only code 0 counts as success. Any other code shows the server message
                        // as a short toast and changes no local state.
                        if (response.getCode() == 0) {
                            SignHelper.markSignedToday(AppPrefs.getUserId());
                            // A fresh map for the BI log that shadows the request params. It
                            // carries type, id, source, isCloseShade and isAuto, plus award when
                            // the prize field is set.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("type", signType + "");
                            params.put("id", signData.getId() + "");
                            params.put("source", signData.source + "");
                            params.put("isCloseShade", signData.getIsCloseShade() + "");
                            params.put("isAuto", "" + (autoSignMode + 1));
                            if (prize != null) {
                                params.put("award", prize.type + "");
                            }
                            params.put("id", signData.getId() + "");
                            // Read-modify-write of the stored user sign: only levelId is replaced,
                            // and other saved fields keep their values.
                            SignConf.UserSign userSign = SignHelper.getUserSign(AppPrefs.getUserId());
                            userSign.levelId = signData.getLevelId();
                            SignHelper.saveUserSign(AppPrefs.getUserId(), userSign);
                            BiLogEngine.getInstance().trackEvent("30-11-6", "show", BiLogEngine.getInstance().buildExtraParams(0, "", params));

                            // levelId is 1-based, so levelId 3 needs at least 3 prizes and reads
                            // index 2. A levelId of 0, or a null or short list, skips the prize
                            // and the account refresh but still posts both events below.
                            if (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId()) {
                                SignData.Prize prize = signData.getPrizes().get(signData.getLevelId() - 1);
                                boolean upVipExpire = false;
                                // A type 1 prize triggers a VIP info fetch and always sets
                                // upVipExpire. Every other type is handled as a timed reward
                                // stored through AdPrefs.
                                if (prize.type == 1) {
                                    UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
                                    upVipExpire = true;
                                } else {
                                    // unit holds minutes per prize unit: 1440 for unit 1, 1 for
                                    // unit 2, and 60 for any other value.
                                    int unit = 60;
                                    if (prize.unit == 1) {
                                        // 天 =  1440
                                        unit = 60;
                                        unit = unit * 24;

                                    } else if (prize.unit == 2) {
                                        //分钟 =  1
                                        unit = 1;
                                    }
                                    // Milliseconds = amount × minutes per unit × 60 × 1000; for
                                    // example, amount 2 with unit 1 gives 2 × 1440 × 60000 =
                                    // 172800000 ms, two days.
                                    long expires = prize.amount * unit * 60 * 1000;
                                    if (expires > 0) {
                                        upVipExpire = true;
                                    }
                                    // The saved time is now plus expires, so an amount of 0 stores
                                    // the current time and leaves upVipExpire false.
                                    AdPrefs.saveRewardVideoViewTime(System.currentTimeMillis() + expires);
                                }
                                if (upVipExpire) {
                                    // Posted only after a VIP prize or a positive timed reward.
                                    EventBus.getDefault().post(new ReadAdSwitches(false, false, true));
                                }
                                //重新拉取用户信息
                                UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
                            }
                            // Both events go out on every successful response, whether or not a
                            // prize was applied.
                            EventBus.getDefault().post(new SignSuccessEvent());
                            EventBus.getDefault().post(new RefreshPersonalEvent());
                        } else {
                            ToastHelper.showToast(EvveZaApplication.getContext(), response.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {

                    }
                },true);
    }

    /**
     * Unlike submitSign, this sends an empty params map, posts no SignSuccessEvent and shows
     * nothing on a non-zero code.
     */
    void submitSignDate() {
        SignData signData = this.signData;
        if (signData == null) return;
        final HashMap<String, String> params = new HashMap<>();
        ApiEngine.postFormASyncWithTag("",
                ActionUrl.getUrl(EvveZaApplication.getContext(), 117, params),
                params, new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() == 0) {
                            SignConf.UserSign userSign = SignHelper.getUserSign(AppPrefs.getUserId());
                            // Stores today's date as a yyyy-MM-dd string; other saved user-sign
                            // fields are kept.
                            userSign.signDate = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
                            SignHelper.saveUserSign(AppPrefs.getUserId(), userSign);

                            // Repeats submitSign's level guard and prize steps, so a change to
                            // prize handling has to be made in both places.
                            if (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId()) {
                                SignData.Prize prize = signData.getPrizes().get(signData.getLevelId() - 1);
                                boolean upVipExpire = false;
                                if (prize.type == 1) {
                                    UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
                                    upVipExpire = true;
                                } else {
                                    int unit = 60;
                                    if (prize.unit == 1) {
                                        // 天 =  1440
                                        unit = 60;
                                        unit = unit * 24;

                                    } else if (prize.unit == 2) {
                                        //分钟 =  1
                                        unit = 1;
                                    }
                                    long expires = prize.amount * unit * 60 * 1000;
                                    if (expires > 0) {
                                        upVipExpire = true;
                                    }
                                    AdPrefs.saveRewardVideoViewTime(System.currentTimeMillis() + expires);
                                }
                                if (upVipExpire) {
                                    EventBus.getDefault().post(new ReadAdSwitches(false, false, true));
                                }
                                //重新拉取用户信息
                                UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
                            }

                            EventBus.getDefault().post(new RefreshPersonalEvent());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {

                    }
                },true);
    }

}
