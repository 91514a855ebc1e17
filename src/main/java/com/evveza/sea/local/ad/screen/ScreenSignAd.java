/*
 * Decides when an insert-screen sign-in ad may appear and records each exposure. isReady pulls the
 * config from RewardCache and checks, in order: sign-in state, network, a per-day exposure cap, a
 * minimum daily reading time, and a reading-time gap since the last exposure. When all pass it
 * sets the inherited ready flag. createAd then copies the config read by that last check into the
 * ad, and buildRequest marks the request local with SCENE_63 and the getLayout id. onShown clears
 * ready, saves today's exposure count and reading time in SignConf for the next isReady, and
 * reports a show event.
 */
package com.evveza.sea.local.ad.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.gallatec.multi.ConfigProvider;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.reader.controller.RewardCache;
import com.evveza.sea.local.ad.AdInfo;
import com.evveza.sea.local.ad.base.BaseLocalAd;

import java.util.HashMap;

import lanbelor.HttpCodes;
import lanbelor.SceneCodes;
import layout.LayoutConfig;
import app.config.model.InsertSignInConfig;
import app.ad.info.AdRequest2;

public class ScreenSignAd extends BaseLocalAd<InsertSignInConfig> {

    public static final String TAG = "screen_sign_video";
    /**
     * Placement id sent with the show event in onShown.
     */
    public final String placementId = "30-11-1";
    /**
     * Holds the last config fetched by isReady; it is null before the first check, and createAd
     * copies whatever it holds.
     */
    private InsertSignInConfig config;

    @Override
    public AdInfo<InsertSignInConfig> createAd(int adPosition) {
        AdInfo<InsertSignInConfig> ad = super.createAd(adPosition);
        ad.setConfig(config);
        // Each created ad gets a new request id in its title field.
        ad.title = newRequestId();
        ad.showType = 1;
        ad.slotWidth = 1;
        return ad;
    }

    @Override
    public AdRequest2 buildRequest(AdRequestInfo requestInfo) {
        // The content item uses an empty second argument and the lad_screen_reward key; the layout
        // below comes from getLayout, so changing getLayout changes the request too.
        AdContentItem contentItem = buildConfig(requestInfo.sourceId, "", "lad_screen_reward", 0);
        AdRequest2 request2 = new AdRequest2.AdRequestBuilder()
                .setPosition(requestInfo.position)
                .setType(requestInfo.type)
                .setSourceId(requestInfo.sourceId)
                .setAdType(SceneCodes.SCENE_63)
                .setLocal(true)
                .setLayout(new LayoutConfig.Builder().setLayoutId(getLayout()).build())
                .setContentItem(contentItem)
                .build();
        return request2;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean isReady() {
        // The config is refreshed from RewardCache on every check, and createAd reads this field,
        // so isReady must run before createAd for the ad to carry the current config.
        this.config = RewardCache.getInstance().getCallback();
        YYLog.logE(TAG, config == null ? "\u3010\u63d2\u5c4f\u7b7e\u5230\u3011\u914d\u7f6e\u4e3a\u7a7a" : config.toString());
        if (config == null) {
            YYLog.logE(TAG, "\u3010\u63d2\u5c4f\u7b7e\u5230\u3011\u914d\u7f6e\u4e3a\u7a7a\uff0c\u4e0d\u5c55\u793a");
            return false;
        }
        //已经有等待展示的广告了
        if (ready && config.interval > 0) {
            YYLog.logE(TAG, "\u3010\u63d2\u5c4f\u7b7e\u5230\u3011\u5df2\u7ecf\u6709\u7b49\u5f85\u5c55\u793a\u7684\u5e7f\u544a\u4e86\uff0c\u4e0d\u5c55\u793a");
            return false;
        }
        // Being signed in today and having no network both block the ad and share the same log
        // line.
        if (SignHelper.isSignedToday(AdManager.getUserId()) || !Util.Network.isConnected()) {
            YYLog.logD(TAG, "\u7528\u6237 " + AdManager.getUserId() + " \u5f53\u5929\u5df2\u7b7e\u5230\uff0c\u4e0d\u5c55\u793a");
            return false;
        }
        // This reads today's exposure count, which onShown writes. With dailyShowTimes 0 and a
        // count of 0, the check below already refuses the ad.
        int count = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.get(SignConf.class).getSignScreenPageExposedCount());
        YYLog.logD(TAG, String.format("\u3010\u63d2\u5c4f\u7b7e\u5230\u3011\u5f53\u5929\u5df2\u66dd\u5149\u6b21\u6570%d\uff0c\u540e\u53f0\u914d\u7f6e\u66dd\u5149\u6b21\u6570%d", count, config.dailyShowTimes));
        if (count >= config.dailyShowTimes) {
            YYLog.logD(TAG, "\u3010\u63d2\u5c4f\u7b7e\u5230\u3011\u5f53\u5929\u5df2\u66dd\u5149\u6b21\u6570\u5927\u4e8e\u540e\u53f0\u914d\u7f6e\u66dd\u5149\u6b21\u6570\uff0c\u4e0d\u5c55\u793a");
            return false;
        }
        //达到日首次阅读时长
        int curReadTime = AdManager.getReadDuration();

        // This is the reading duration that onShown stored at today's last exposure.
        int lastReadTime = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.get(SignConf.class).getSignScreenPageExposedReadTime());
        YYLog.logD(TAG, String.format("\u3010\u63d2\u5c4f\u7b7e\u5230\u3011\u5f53\u5929\u5df2\u9605\u8bfb%d\u79d2\uff0c\u540e\u53f0\u914d\u7f6e\u9996\u6b21\u66dd\u5149\u65f6\u957f%d\u79d2", curReadTime, config.dailyReadAge));
        // The minimum daily reading is checked before the gap; for example, with dailyReadAge 300
        // the ad is refused while the current duration is 299 or less.
        if (curReadTime < config.dailyReadAge) {
            YYLog.logD(TAG, "\u3010\u63d2\u5c4f\u7b7e\u5230\u3011\u9996\u6b21\u66dd\u5149\u9605\u8bfb\u65f6\u957f\u4e0d\u6ee1\u8db3\uff0c\u4e0d\u5c55\u793a");
            return false;
        }
        //判断是否满足间隔时间
        int interval = curReadTime - lastReadTime;
        YYLog.logD(TAG, "\u5f53\u524d\u9605\u8bfb\u65f6\u957f" + curReadTime + " \u4e0a\u6b21\u6ee1\u8db3\u6761\u4ef6\u65f6\u8bb0\u5f55\u7684\u9605\u8bfb\u65f6\u957f\uff1a" + lastReadTime + " \u95f4\u9694\u4e86" + interval + "\u79d2\uff0c\u540e\u53f0\u914d\u7f6e\u95f4\u9694\u4e3a" + config.interval + "\u79d2");
        // The gap applies only once an exposure today has stored a positive reading time. Example:
        // interval 600 and last 400; at 900 the gap is 500 and the ad is refused, while at 1000 it
        // is 600 and passes.
        if (lastReadTime > 0 && interval < config.interval) {
            YYLog.logD(TAG, "\u3010\u63d2\u5c4f\u7b7e\u5230\u3011\u9605\u8bfb\u65f6\u957f\u95f4\u9694\u4e0d\u6ee1\u8db3\uff0c\u4e0d\u5c55\u793a");
            return false;
        }
        // Set only after every check passes, and cleared again in onShown.
        ready = true;
        YYLog.logE(TAG, "\u3010\u63d2\u5c4f\u7b7e\u5230\u3011\u6ee1\u8db3\u5c55\u793a\u6761\u4ef6\uff0c\u53bb\u5c55\u793a ------");
        return true;
    }

    /**
     * Only logs; this method displays nothing.
     */
    @Override
    public void show(Activity activity, InsertSignInConfig config) {
        YYLog.logE(TAG, "\u3010\u63d2\u5c4f\u7b7e\u5230\u3011\u70b9\u51fb");
    }

    /**
     * The close, error and reward callbacks do nothing for this ad.
     */
    @Override
    public void onAdClosed(boolean hasRewarded, InsertSignInConfig config) {
    }

    @Override
    public void onAdError(int code, String message, InsertSignInConfig config) {
    }

    @Override
    public void onShown(InsertSignInConfig config) {
        //首次阅读时长
        int readTime = AdManager.getReadDuration();
        // Clearing ready lets the next isReady evaluate again.
        ready = false;
        //曝光一次，更新 次数 和 阅读时长
        String flag = YYUtils.getCurrDate("yyyy-MM-dd");
        // Both values are saved with today's date as a prefix, which isReady passes to
        // getValueOfCurrentDay to read back today's value.
        ConfigProvider.INSTANCE.get(SignConf.class).setSignScreenPageExposedReadTime(flag + "_" + readTime);
        //当天时间更新曝光次数
        int count = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.get(SignConf.class).getSignScreenPageExposedCount());
        ++count;
        ConfigProvider.INSTANCE.get(SignConf.class).setSignScreenPageExposedCount(flag + "_" + count);
        YYLog.logE(TAG, "\u3010\u63d2\u5c4f\u7b7e\u5230\u3011\u66dd\u5149----- \u589e\u52a0\u540e\u66dd\u5149\u6b21\u6570\uff1a" + count + " configObj: " + config + " this: " + this);
        HashMap<String, String> ext = new HashMap<>();
        // Event extras are a fixed type 3 and source 2005, plus the SignConf config id.
        ext.put("type", "3");
        ext.put("source", "2005");
        ext.put("id", ConfigProvider.INSTANCE.get(SignConf.class).getCofId());
        AdManager.trackAdEvent(placementId, "show", 0, "", ext);
    }

    @Override
    public void onAdReward(Context context, AdRequest2 adConfig, InsertSignInConfig config) {

    }

    @Override
    public int getLayout() {
        // buildRequest uses the same layout id.
        return HttpCodes.LAYOUT_5002;
    }
}
