/*
 * Builds requests to the reading and task endpoints of the novel service and hands them to
 * ApiEngine, one call per public method. Fixed-URL calls append their query, sign the finished URL
 * with ActionUrl.signUrl and send a GET. Numbered-action calls build one parameter map that feeds
 * both ActionUrl.getUrl and the form body. getUserReadConfig does the most work: it parses the
 * reply into a UserReadCfg and spreads it into ad, chapter-gate, VIP, button and coin state before
 * reporting a status code. Font downloads run on a background executor and unpack the archive
 * through TarGzHelper.
 */
package com.evveza.adreader.service.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.service.api.action.ActionListener;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.TarGzHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.common.YYLog;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.net.YYNet;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.ReadCounter;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

import ad.reader.prefs.AdPrefs;
import app.session.AppState;
import app.session.ChapterGate;

public class ReadApi {
    /**
     * Marked volatile so the double-checked locking in instance() never hands another thread a
     * reference before construction has finished.
     */
    private static volatile ReadApi mApi = null;

    /**
     * Lazily creates the single shared instance. The second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static ReadApi instance() {
        if (mApi == null) {
            synchronized (ReadApi.class) {
                if (mApi == null) {
                    mApi = new ReadApi();
                }
            }
        }
        return mApi;
    }

    private ReadApi() {
    }

    /**
     * The query is appended before signing, so the signature covers bookId. Signing first and
     * appending afterwards would send parameters the signature does not include.
     */
    public void UploadNewBookId(int bookId, ApiListener listener) {
        String url = "https://api.novel.example/goway/act/app/task/newBookUpload";
        url += ReaderUtils.format2("?bookId=%s", bookId);

        String urlSign = ActionUrl.signUrl(url);
        ApiEngine.getASync(urlSign, listener);
    }


    /**
     * The download and unpacking run off the calling thread at IMMEDIATE priority. If the byte
     * fetch returns null, or anything throws, the task just ends, so listener is never called in
     * those cases.
     */
    public void downloadFontGzip(Context context, String httpUrl, int fontId, TarGzHelper.UnzipCallback listener) {
        // 放入请求队列
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {//线程中运行的内容
                        try {
                            byte[] data = ApiEngine.getSyncBytes(context, httpUrl, null, true);
                            if (data == null) {
                                return;
                            }
                            TarGzHelper.untarGzFontToFile(data, fontId, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 获取章节结束任务配置
     *
     * @param readBookId     当前阅读的书籍ID
     * @param shelfBookIds   书架中书籍ID
     */
    public void getChapterEndTaskConfig(Context context, int readBookId, String shelfBookIds, ApiListener listener) {
        // The same map supplies the values for building the URL and is also posted as the form
        // body.
        HashMap<String, String> params = new HashMap<>();
        params.put("readBookId", readBookId + "");
        params.put("shelfBookIds", shelfBookIds);
        // The current expose JSON is read at call time, so the request carries whatever
        // ExposeCache holds at that moment.
        params.put("data", ExposeCache.instance.getExposeJson());
        String url = ActionUrl.getUrl(context, 85, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }


    /**
     * 获取首次登录信息
     */
    public void getFirstLoginInfo(ApiListener listener) {
        String url = "https://api.novel.example/goway/act/app/task/firstLogin";
        String urlSign = ActionUrl.signUrl(url);
        ApiEngine.getASync(urlSign, listener);
    }


    /**
     * 获取听书控件信息
     */
    public void getTTSConfig(Context context, ApiListener listener) {
        // An empty map is still passed, and the request goes out as a GET to the built URL with no
        // body.
        HashMap<String, String> params = new HashMap<>();

        String url = ActionUrl.getUrl(context, 92, params);
        ApiEngine.getASync(url, listener);
    }


    /**
     * 激励视频请求成功回调
     *
     * @param notifyType 回调类型
     * @param taskId     任务id
     * @param levelId    档位id
     * @param subType    任务子类型
     */
    public void getTaskReadExtr(int notifyType, int taskId, int levelId, int subType, ApiListener listener) {
        String url = "https://api.novel.example/assemble/app/video/getSign";
        // Every value is formatted with %s, so the ints appear in decimal. For example, 2, 7, 3, 1
        // gives notifyType=2&taskId=7&levelId=3&subType=1 before signing.
        url += ReaderUtils.format2("?notifyType=%s&taskId=%s&levelId=%s&subType=%s", notifyType, taskId, levelId, subType);
        String urlSign = ActionUrl.signUrl(url);
        ApiEngine.getASync(urlSign, listener);
    }

    /**
     * 阅读页数据下发
     */
    public void getUserReadConfig(Context context, int bookId, final ActionListener listener) {
        // The login flag is 2 when the account status check passes and 1 otherwise, never 0.
        int isLogin = AppPrefs.isAccountStatusOne() ? 2 : 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("isLogin", isLogin + "");
        params.put("bookId", bookId + "");
        params.put("ip", YYNet.getIp());
        params.put("uReadTime", String.valueOf(ReadSettingManager.getInstance().getDailyTime()));

        params.put("insTs", DeviceInfoCache.getInstance().getDeviceInfo().getInstallTime() + "");

        // 激活标签
        if (!TextUtils.isEmpty(EvveZaApplication.activeTags)) {
            params.put("activeTags", EvveZaApplication.activeTags);
        }

        String url = ActionUrl.getUrl(context, 15, params);
        // The listener sees 0 with the parsed config on success. It sees 1 with null on network
        // failure, a non-zero code, a null parse result, or any exception.
        ApiEngine.postFormASync(context, url, params, new ApiListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (null != listener) {
                    listener.onResponse(1, null);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (response.getCode() != 0) {
                        if (null != listener) {
                            listener.onResponse(1, null);
                        }
                        return;
                    }
                    UserReadCfg cfg = AppHelper.convertObjectType(response.getData(), new TypeToken<UserReadCfg>() {
                    }.getType());
                    if (null == cfg) {
                        if (null != listener) {
                            listener.onResponse(1, null);
                        }
                        return;
                    }
                    // Ad and commerce settings are applied first, so they take effect even if a
                    // later step throws and the caller gets a failure status.
                    AdManager.updateCommerceConfig(cfg.multiCfg, cfg.commerceAdConfig, cfg.dynamicRequestConfig, cfg.cmifs);
                    if (null != cfg.freeChapterCfg) {
                        // The BI show event fires only when claimBook returns true, and it carries
                        // the free-chapter count. When no free-chapter config is present, the book
                        // is still claimed with a count of 0.
                        if (ChapterGate.getInstance().claimBook(bookId, cfg.freeChapterCfg.count)) {
                            HashMap<String, String> extraMap = new HashMap<>();
                            extraMap.put("count", cfg.freeChapterCfg.count + "");
                            BiLogEngine.getInstance().trackEvent("12-25-3", "show", BiLogEngine.getInstance().buildExtraParams(bookId, "", extraMap));
                        }
                    } else {
                        ChapterGate.getInstance().claimBook(bookId, 0);
                    }
                    ReadCounter.getInstance().pageIndex = cfg.isShowCancelAdsBtn;
                    VipInfo vipInfo = cfg.getVipInfo();
                    if (vipInfo != null) {
                        // Keeps the later of the two VIP end times, using either one alone if the
                        // other is null. For example, if the read end is T1 and the all end is a
                        // later T2, T2 is stored. If both are null, no end time is written.
                        Date endTime = null;
                        if (vipInfo.getReadVipEndTime() != null) {
                            endTime = vipInfo.getReadVipEndTime();
                        }
                        if (vipInfo.getAllVipEndTime() != null) {
                            Date allEndTime = vipInfo.getAllVipEndTime();
                            if (endTime != null) {
                                if (allEndTime.after(endTime)) {
                                    endTime = allEndTime;
                                }
                            } else {
                                endTime = allEndTime;
                            }
                        }
                        if (endTime != null) {
                            AppPrefs.setVipEndTime(endTime);

                        }
                        // Account status is updated from isBind whenever vipInfo exists, even when
                        // no end time was stored.
                        AppPrefs.setAccountStatus(vipInfo.getIsBind());
                    }
                    // Only a value of exactly 1 saves the button flag; any other value clears the
                    // stored content.
                    if (cfg.getJlBtnShow() == 1) {
                        AdPrefs.saveJlBtnShow();
                    } else {
                        // 删除原先保存的信息
                        AdPrefs.clearCtlContent();
                    }
                    AppConfigManager.getInstance().setBlockConfig(cfg.blockCfg);
                    // A null coin config leaves the previously stored AppState.coinConfig in place
                    // instead of wiping it.
                    if (cfg.coinCfg != null) {
                        AppState.coinConfig = cfg.coinCfg;
                    }
                    if (listener != null) {
                        listener.onResponse(0, cfg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onResponse(1, null);
                    }
                }
            }
        }, null, true);
    }

    /**
     * 获取阅读任务配置
     */
    public void getUserReadTaskConfig(ApiListener listener) {
        String url = "https://api.novel.example/goway/act/app/assemble/getReadCfg";
        url = ActionUrl.signUrl(url);
        ApiEngine.getASync(url, listener);
    }

    //请求阅读档位任务奖励
    public void requestDailyReadTimeTask(final Context context, String levelId, final ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("levelId", levelId);
        YYLog.logE("readTimeTask", "阅读时长任务档位领取接口 levelId == " + levelId);
        String url = ActionUrl.getUrl(context, 105, params);
        ApiEngine.postFormASync(context, url, params, new ApiListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (null != listener) {
                    listener.onResponse(response);
                }
            }
        }, null, false);
    }

    //请求连续阅读时间任务奖励
    public void requestSuccessiveReadTimeTask(final Context context, final ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(context, 106, params);
        // The params map is used only to build the URL; the posted body is a separate, empty map.
        // Unlike the daily task, only replies with code 0 reach the listener, and failures are not
        // reported.
        ApiEngine.postFormASync(context, url, new HashMap(), new ApiListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0)
                    return;
                if (null != listener) {
                    listener.onResponse(response);
                }
            }
        }, null, false);
    }


}
