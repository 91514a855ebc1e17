/*
 * Holds the sign-in state of the book screen sign card and sends two sign requests. submitSign
 * posts action 115 with the source and a first-cycle auto-sign flag. On code 0 it marks the day
 * signed, saves the level id, logs a BI event, applies the level's prize, and posts
 * SignSuccessEvent and RefreshPersonalEvent; other codes show the server message. submitSignDate
 * posts action 117 and, on success, saves today's date and applies the same prize. Both read
 * signData and return immediately while it is null.
 */
package com.evveza.adreader.ui.main.welfare.screent;

import android.widget.Toast;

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
import com.evveza.sea.ad.bean.read.ReadAdSwitches;
import com.evveza.sea.ad.bean.sign.SignData;

import ad.reader.prefs.AdPrefs;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds sign-in state for the book screen card; it has the same submit flow as the welfare page
 * model plus a prizeType field.
 */
public class BookScreenSignModel extends YLModel<SignPresenter> {

    /**
     * While this is null, neither submit method sends anything.
     */
    SignData signData;
    /**
     * If non-null, its type is logged as award after a successful 115 request. The prize actually
     * applied is picked from signData by level.
     */
    SignData.Prize prize;
    int prizeType;
    int signMode = 1;
    boolean signed = false;
    boolean refreshSignMsg = false;
    /**
     * Sent as the type value of the sign BI event.
     */
    int statType = 1;
    String signButtonText = "";
    String signedButtonText = "";

    void submitSign() {
        // The callback uses this local copy, so the response handles the data the request was sent
        // with even if the field changes before it returns.
        SignData signData = this.signData;
        if (signData == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("source", signData.source + "");
        SignConf signConf = ConfigProvider.instance.get(SignConf.class);
        // "1" only when auto sign and the first cycle are both on in SignConf; otherwise "2".
        boolean firstDayAutoSign = signConf.isAutoSign() && signConf.isFirstCycle();
        params.put("isFirstCycleAutoSign", firstDayAutoSign ? "1" : "2");
        // The URL that ActionUrl builds for action 115 uses the same params that form the post
        // body.
        ApiEngine.postFormASyncWithTag("",
                ActionUrl.getUrl(EvveZaApplication.getContext(), 115, params),
                params, new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Only code 0 is success. Any other code just shows the server message and
                        // leaves local state as it was.
                        if (response.getCode() == 0) {
                            SignHelper.markSignedToday(AppPrefs.getUserId());
                            // A separate map for the BI log that shadows the request params.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("type", statType + "");
                            params.put("id", signData.getId() + "");
                            params.put("source", signData.source + "");
                            params.put("isCloseShade", signData.getIsCloseShade() + "");
                            // The logged value is signMode + 1, so the default of 1 is sent as
                            // "2".
                            params.put("isAuto", "" + (signMode + 1));
                            if (prize != null) {
                                params.put("award", prize.type + "");
                            }
                            params.put("id", signData.getId() + "");
                            // Only levelId is overwritten in the stored user sign; the rest is
                            // saved back unchanged.
                            SignConf.UserSign userSign = SignHelper.getUserSign(AppPrefs.getUserId());
                            userSign.levelId = signData.getLevelId();
                            SignHelper.saveUserSign(AppPrefs.getUserId(), userSign);
                            // Logged only after the sign day and level are saved, so a non-zero
                            // response never reaches the log.
                            BiLogEngine.getInstance().trackEvent("30-11-6", "show", BiLogEngine.getInstance().buildExtraParams(0, "", params));

                            // levelId is 1-based: levelId 1 needs one prize and reads index 0. A
                            // zero level or a null or short list skips the prize and the account
                            // refresh, but the events below are still posted.
                            if (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId()) {
                                SignData.Prize prize = signData.getPrizes().get(signData.getLevelId() - 1);
                                boolean upVipExpire = false;
                                // A type 1 prize fetches VIP info and always counts as a VIP
                                // change.
                                if (prize.type == 1) {
                                    UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
                                    upVipExpire = true;
                                } else {
                                    // Minutes per prize unit: 1440 for unit 1, 1 for unit 2, and
                                    // 60 for anything else.
                                    int unit = 60;
                                    if (prize.unit == 1) {
                                        // 天 =  1440
                                        unit = 60;
                                        unit = unit * 24;

                                    } else if (prize.unit == 2) {
                                        //分钟 =  1
                                        unit = 1;
                                    }
                                    // For example, amount 30 with unit 2 gives 30 × 1 × 60 × 1000
                                    // = 1800000 ms (30 minutes), and amount 3 with another unit
                                    // gives 3 × 60 × 60000 = 10800000 ms (three hours).
                                    long expires = prize.amount * unit * 60 * 1000;
                                    if (expires > 0) {
                                        upVipExpire = true;
                                    }
                                    // An expires of 0 saves the current time and leaves
                                    // upVipExpire false, so no ReadAdSwitches is posted.
                                    AdPrefs.saveRewardVideoViewTime(System.currentTimeMillis() + expires);
                                }
                                if (upVipExpire) {
                                    EventBus.getDefault().post(new ReadAdSwitches(false, false, true));
                                }
                                //重新拉取用户信息
                                UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
                            }
                            // Posted on every successful response, with or without a prize.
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
     * Sends an empty params map, posts only RefreshPersonalEvent on success and stays silent on
     * other codes.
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
                            // Today's date as yyyy-MM-dd replaces signDate; other stored fields
                            // are kept.
                            userSign.signDate = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
                            SignHelper.saveUserSign(AppPrefs.getUserId(), userSign);

                            // Same level guard and prize steps as submitSign; a change to one copy
                            // needs the same change in the other.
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
