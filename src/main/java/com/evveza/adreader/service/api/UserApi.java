/*
 * Wraps the user-account endpoints and the client IP lookup around the shared request layer. Most
 * methods put their parameters in a map, pass the same map both to ActionUrl.getUrl with a numeric
 * action key and to ApiEngine.postFormASync as the form body, always with a null progress dialog.
 * Some pass the caller's ApiListener straight through. Others install their own listener that, on
 * code 0, writes the result into local state (DefaultKV, AppPrefs, UserInfoHolder, AdManager) and
 * then, for two of them, forwards the code and raw data to an ActionListener. The IP lookup is a
 * GET whose plain-text body is the IP, with a second JSON lookup as fallback, and both record the
 * IP through YYNet.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.user.UserAccountBean;
import com.evveza.adreader.bean.user.UserIp;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.service.api.action.ActionListener;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.net.YYNet;
import com.evveza.sea.ad.AdManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.user.UserSaveInfo;
import app.session.AppState;
import app.session.UserInfoHolder;

public class UserApi {
    private static final String TAG = "UserApi";

    /**
     * Private so that the only instance is the one built lazily by instance().
     */
    private UserApi() {
    }

    /**
     * Fallback used by getUserIp when its own source gives nothing usable. It GETs a fixed
     * external lookup endpoint, parses the JSON body as UserIp and passes the IP to YYNet only
     * when parsing succeeds and the returned code is 0. A failed request is ignored, so if this
     * path also fails, the call records no IP at all.
     */
    private void getUserIpByIPCC(Context context) {
        try {
            HttpEngine.getInstance().getASync("https://ip.cn/api/index?ip=&type=0", null, new HttpEngine.ASyncResponseListener() {
                @Override
                public void onResponse(Object object, Object extra) {
                    UserIp userIp;
                    // The body is cast straight to String, so HttpEngine must deliver text for
                    // this endpoint.
                    String result = (String) object;
                    userIp = AppHelper.fromJsonSafe(result, UserIp.class);
                    // A null from fromJsonSafe means the body gave no usable UserIp. Like a
                    // nonzero code below, it ends the callback without recording anything.
                    if (userIp == null) {
                        return;
                    }
                    if (userIp.getCode() != 0) {
                        return;
                    }
                    // The IP is paired with the URL that produced it, the same way getUserIp pairs
                    // its own result with its own URL.
                    YYNet.setIp("https://ip.cn/api/index?ip=&type=0", userIp.getIp());
                }

                @Override
                public void onFailure(int errorType, String reason, Object extra) {

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while issuing the request land here. Errors inside the
            // callback are not caught by this block.
            e.printStackTrace();
        }

    }

    /**
     * Volatile, so a thread that sees a non-null reference also sees a fully constructed object
     * under double-checked locking.
     */
    private volatile static UserApi mApi;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static UserApi instance() {
        if (mApi == null) {
            synchronized (UserApi.class) {
                if (mApi == null) {
                    mApi = new UserApi();
                }
            }
        }
        return mApi;
    }

    /**
     * Numbers are sent as decimal strings, so id 5 with isFirst 1 becomes "5" and "1". The
     * caller's listener gets ApiEngine's dispatch directly, including the account switch on code 6
     * and no callback at all on code 256.
     */
    public void exchangeVip(Context context, int id, int isFirst, String source, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("isFirst", isFirst + "");
        params.put("source", source);
        String url = ActionUrl.getUrl(context, 67, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }

    /**
     * A call that ClickUtil reports as a fast repeat of the same clickId returns at once, with no
     * request and no callback. The listener is reached only on code 0 with a convertible body.
     * Other codes, a null conversion, any exception and network failure all end without notifying
     * it.
     */
    public void getUserAccountInfo(Context context, ActionListener listener, int clickId) {
        if (ClickUtil.isFastDoubleClick(clickId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(context, 98, params);
        ApiEngine.postFormASync(context, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (response.getCode() == 0) {
                        // The anonymous TypeToken subclass carries the full generic type to the
                        // converter, which a plain Class literal could not.
                        UserAccountBean accountBean = AppHelper.convertObjectType(response.getData(),
                                                                                   new TypeToken<UserAccountBean>() {
                                                                                   }.getType());
                        if (accountBean == null) {
                            return;
                        }
                        // The coin count is stored before the listener runs, so listener code that
                        // reads key_user_coin_num already sees the new value.
                        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", accountBean.getCoins());
                        if (listener != null) {
                            listener.onResponse(response.getCode(), response.getData());
                        }
                    }
                } catch (Exception e) {
                    // An exception here also skips the listener call, so the caller cannot tell it
                    // apart from a silent non-zero response.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorType, String reason) {

            }
        }, null, true);

    }

    /**
     * Fire-and-forget: there is no caller listener, and only a code 0 reply changes state.
     */
    public void userCheckBind(Context context) {
        Map<String, String> params = new HashMap<String, String>() {
        };
        ApiEngine.postFormASync(context, ActionUrl.getUrl(context, 10, params), params,
                                new ApiListener() {
                                    @Override
                                    public void onResponse(ApiResponse response) {
                                        try {
                                            if (response.getCode() == 0) {
                                                // The data object is turned back into text and
                                                // reparsed as a JSON object. optInt yields 0 when
                                                // is_bind is missing or not numeric, so such a reply
                                                // stores 0.
                                                AppPrefs.setAccountStatus(new JSONObject(response.getData().toString()).optInt("is_bind"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onFailure(int errorType, String reason) {

                                    }
                                }, null, true);
    }

    /**
     * 板块名： 用户中心
     * 描述：   未成年人开启
     */
    public void openTeen(Context context, String userId, String password, ApiListener listener) {
        // Both values are captured by the double-brace initializer and sent in the body and to the
        // URL builder. The caller's listener sees ApiEngine's result unchanged, and nothing is
        // stored locally.
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("password", password);
                put("userId", userId);
            }
        };
        ApiEngine.postFormASync(context, ActionUrl.getUrl(context, 11, params), params,
                                listener, null, false);
    }

    /**
     * 板块名： 用户中心
     * 描述：   未成年人关闭
     */
    public void closeTeen(Context context, String userId, String password, ApiListener listener) {
        // Same request shape as openTeen, differing only in the action key.
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("password", password);
                put("userId", userId);
            }
        };
        ApiEngine.postFormASync(context, ActionUrl.getUrl(context, 12, params), params,
                                listener, null, false);
    }

    /**
     * 板块名： 用户中心
     * 描述：   未成年人解封
     */
    public void unlockTeen(Context context, String userId, String password, ApiListener listener) {
        // Same request shape as openTeen and closeTeen, under its own action key.
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("password", password);
                put("userId", userId);
            }
        };
        ApiEngine.postFormASync(context, ActionUrl.getUrl(context, 13, params), params,
                                listener, null, false);
    }

    public void updateUserSex(Context context, String sex) {
        // The new value travels under the form key updateSex.
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("updateSex", sex);
            }
        };
        ApiEngine.postFormASync(context, ActionUrl.getUrl(context, 33, params), params,
                                new ApiListener() {
                                    @Override
                                    public void onResponse(ApiResponse response) {
                                        if (response.getCode() == 0) {
                                            // If the returned data does not convert, the held user
                                            // info stays as it was, but the sex-updated mark below
                                            // is still set.
                                            UserSaveInfo userSaveInfo = AppHelper.convertObject(response.getData(),
                                                                                                 UserSaveInfo.class);
                                            if (userSaveInfo != null) {
                                                UserInfoHolder.INSTANCE.setUserInfo(userSaveInfo);
                                            }
                                            // The mark is skipped only in running mode 2. In any
                                            // other mode, a code 0 reply sets it whether or not
                                            // conversion succeeded.
                                            if (AppState.instance.getRunningMode() != 2) {
                                                AppPrefs.markSexUpdated();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorType, String reason) {

                                    }
                                }, null, true);
    }

    /**
     * Needs a code 0 reply with a convertible VipInfo. It then updates ad login state and the
     * stored VIP end time before forwarding code and raw data to the listener. Other outcomes,
     * including exceptions, notify nothing.
     */
    public void getUserVipInfo(Context context, int bookId, ActionListener listener) {
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("bookId", bookId + "");
            }
        };
        ApiEngine.postFormASync(context, ActionUrl.getUrl(context, 14, params), params,
                                new ApiListener() {
                                    @Override
                                    public void onResponse(ApiResponse response) {
                                        try {
                                            if (response.getCode() == 0) {
                                                VipInfo vipInfo = AppHelper.convertObjectType(response.getData(),
                                                                                               new TypeToken<VipInfo>() {
                                                                                               }.getType());
                                                if (vipInfo == null) {
                                                    return;
                                                }
                                                Date readVipEndDate = null;
                                                if (vipInfo.getReadVipEndTime() != null) {
                                                    readVipEndDate = vipInfo.getReadVipEndTime();
                                                }
                                                // This runs before the end-time work, so it happens
                                                // even when both end times are null.
                                                AdManager.setLoginState(vipInfo.isFirstVip);
                                                // The stored end time is the later of the two
                                                // non-null times. Example: read end at day 10 and
                                                // all-VIP end at day 30 stores day 30. A null read
                                                // end with all-VIP end at day 30 also stores day 30.
                                                // Because after() is strict, equal times keep the
                                                // read end, which is the same instant.
                                                if (vipInfo.getAllVipEndTime() != null) {
                                                    if (readVipEndDate != null) {
                                                        if (vipInfo.getAllVipEndTime().after(readVipEndDate)) {
                                                            readVipEndDate = vipInfo.getAllVipEndTime();
                                                        }
                                                    } else {
                                                        readVipEndDate = vipInfo.getAllVipEndTime();
                                                    }

                                                }
                                                // With both times null nothing is written, so any
                                                // previously stored end time stays in place.
                                                if (readVipEndDate != null) {
                                                    AppPrefs.setVipEndTime(readVipEndDate);
                                                }
                                                if (listener != null) {
                                                    listener.onResponse(response.getCode(), response.getData());
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorType, String reason) {

                                    }
                                }, null, true);
    }

    /**
     * The body of this GET is taken as the IP itself, not as JSON. A null body, an empty body, the
     * loopback address or a failed request all fall through to getUserIpByIPCC.
     */
    public void getUserIp(Context context) {
        try {
            String url = ActionUrl.getUrl(context, 50, new HashMap<>());
            HttpEngine.getInstance().getASync(url, null, new HttpEngine.ASyncResponseListener() {
                @Override
                public void onResponse(Object object, Object extra) {
                    if (object != null) {
                        // Comparing the String constants against the untyped object avoids a cast
                        // before the value is known to be text.
                        if ("127.0.0.1".equals(object) || "".equals(object)) {
                            getUserIpByIPCC(context);
                        } else {
                            String ip = (String) object;
                            // The IP is recorded together with the URL that returned it.
                            YYNet.setIp(url, ip);
                        }
                    } else {
                        getUserIpByIPCC(context);
                    }
                }

                @Override
                public void onFailure(int errorType, String reason, Object extra) {
                    getUserIpByIPCC(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
