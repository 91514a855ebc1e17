/*
 * Decides whether a 100dp strip under the page text may appear, and if so shows either a
 * rewarded-video tip or a text link whose type is drawn by weighted random choice from the
 * exchange bean's text-link list. canShow runs the gates and sets chainType, remembering the draw
 * per chapter in chosenTypes; onShown then configures the views, layout restyles them, and the two
 * click handlers launch a rewarded ad, a dialog or an EventBus post. createView must run first,
 * because onShown, the click handlers and the styling all use tipView and tipText. Both click
 * handlers share lastClickTime as a two-second debounce.
 */
package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.StateEvent;
import com.evveza.adreader.ui.read.CoinExcDialog;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYLog;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import com.evveza.sea.ad.reader.view.RewardTipView;

import ad.reader.prefs.AdPrefs;
import app.ad.core.AdView;
import app.config.model.DailyAdRecord;
import app.ad.callback.AdCallback;
import app.ad.callback.AdCallbackHelper;
import app.ad.info.AdRequest2;
import org.greenrobot.eventbus.EventBus;
import app.session.AppState;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Supplies a fixed height to its parent through the margin and height getters, and owns the
 * RewardHandle used by the tip so activity lifecycle calls can be forwarded to it.
 */
public class BottomRecommendProcessor extends RecommendProcessor {
    // 激励视频tip预留间距
    final int topMargin = (int) ScreenUtils.dpToPx(AdManager.getContext(), 10);
    /**
     * The three sizes add up to 100dp; canShow compares that sum with config.remainHeight, so with
     * a density of 2 the strip needs 200px left on the page.
     */
    final int bottomMargin = (int) ScreenUtils.dpToPx(AdManager.getContext(), 10);
    // 激励视频除了tip外固定高度
    final int height = (int) ScreenUtils.dpToPx(AdManager.getContext(), 80);

    /**
     * Tip view shown for type 4; hidden for every text-link type.
     */
    private RewardTipView tipView;
    private TextView tipText;
    private Random random = new Random();
    /**
     * Holds the moment after which the next click is accepted, not the last click itself: a click
     * at 10000 ms stores 12000, so clicks up to 12000 ms are ignored.
     */
    private long lastClickTime = 0;
    /**
     * 0 means no type chosen; set by canShow, then read by onShown, the click handlers and
     * applyTextChainStyle.
     */
    private int chainType = 0;
    /**
     * Last color mode passed to layout; applyTextChainStyle picks its icon set and text color from
     * it.
     */
    private int colorMode = 0;

    /**
     * Chapter id to chosen type, so repeated canShow calls within one chapter reuse the first draw
     * instead of re-rolling.
     */
    HashMap<Integer,Integer> chosenTypes = new HashMap<>();
    @Override
    public int getTopMargin() {
        return topMargin;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getBottomMargin() {
        return bottomMargin;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null root means the root's layout_* attributes are not applied here, which is what the
        // lint suppression covers.
        View view = layoutInflater.inflate(R.layout.yyad_reward_tips_view, null);
        tipView = view.findViewById(R.id.yyad_reward_tips);
        tipView.setOnClickListener(this::onTipClick);
        tipText = view.findViewById(R.id.tv_content);
        return view;
    }


    private boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Stores colorMode before restyling so applyTextChainStyle sees the new mode; the tip's color
     * and night mode are only updated while it is visible, but the text style is reapplied either
     * way.
     */
    @Override
    public void layout(int colorMode, int color, int remainHeight, boolean isNight) {
        this.colorMode = colorMode;
        if (tipView != null) {
            if (isViewVisible(tipView)) {
                tipView.setColor(color);
                tipView.applyNightMode(isNight);
            }
            applyTextChainStyle();
        }
    }

    @Override
    public boolean canShow() {
        // Gates run in order and the first failing one returns false, so later checks and the
        // random draw never happen for a page that is already rejected.
        if (AppConfigManager.getInstance().isAdClosed()) {
            YYLog.logD("reward_chain", "全局广告屏蔽打开,不满足展示条件，不展示");
            return false;
        }
        if(AppState.instance.getRunningMode() == 4){
            return false;
        }

        if (config.showDivider) {
            YYLog.logD("reward_chain", "用户是VIP，不展示");
            return false;
        }

        if (config.darkMode) {
            YYLog.logD("reward_chain", "当前章节为付费章节，不展示");
            return false;
        }

        if (config.maxHeight == 4) {
            YYLog.logD("reward_chain", "上下翻页模式，不展示");
            return false;
        }

        // Example: with 180px remaining and a 200px requirement this returns false and logs both
        // numbers.
        if (config.remainHeight < getTopMargin() + getHeight() + getBottomMargin()) {
            YYLog.logD("reward_chain", "剩余高度不满足展示，" +
                    "剩余高度：" + config.remainHeight +
                    "  需要高度：" + (getTopMargin() + getHeight() + getBottomMargin()));
            return false;
        }

        // config.timestamp acts as a not-before time; any value in the future blocks the strip.
        if (config.timestamp > System.currentTimeMillis()) {
            YYLog.logD("reward_chain", "未达到下次展示章末商业化的时间，不展示");
            return false;
        }

        if (!AdManager.isInRange(config.pageIndex, config.chapterId)) {
            return false;
        }

        // Only a non-empty text-link list can produce a type; a missing bean, a null list or an
        // empty list falls to the final else and returns false.
        if(ReadSettingManager.getInstance().getExchangeBean() != null && ReadSettingManager.getInstance().getExchangeBean().getTextLinkList() != null && ReadSettingManager.getInstance().getExchangeBean().getTextLinkList().size()>0){
            List<CoinExcChangeBean.TextLinkBean> exchangeList = ReadSettingManager.getInstance().getExchangeBean().getTextLinkList();
            if (SignHelper.isSignedToday(AppPrefs.getUserId())) {
                // Mutates the shared beans in place; see adjustExposeRatios for why repeating this
                // has no further effect.
                adjustExposeRatios(exchangeList);
            }
            int totalWight = sumExposeRatio(exchangeList);
            // Returning here also keeps random.nextInt from being called with zero or a negative
            // bound, which would throw.
            if(totalWight<=0){
                YYLog.logD("reward_chain", "总权重小于0，不展示");
                return false;
            }
            if(chosenTypes.containsKey(config.chapterId)){
                chainType = chosenTypes.get(config.chapterId);
            }else{
                // dex falls in 1..totalWight, and each bean owns the half-open range (start, start
                // + ratio]. With ratios 30, 50, 20 and dex 31, the first range (0,30] misses,
                // start becomes 30, and (30,80] matches, so the second bean's type is chosen. A
                // bean with ratio 0 owns an empty range and can never be picked.
                int dex = random.nextInt(totalWight) + 1;
                YYLog.logD("reward_chain", "当前随机值 --- " + dex);
                int start = 0;
                for (int i = 0; i < exchangeList.size(); i++) {
                    CoinExcChangeBean.TextLinkBean bean = exchangeList.get(i);
                    if (bean != null) {
                        // 左边界用 <，右边界用 <=
                        if (start < dex && start + bean.getExposeRatio() >= dex) {
                            chainType = bean.getType();
                            break;
                        }
                        start += bean.getExposeRatio();
                    }
                }
            }

            if (chainType == 0) {
                YYLog.logD("reward_chain", "没有找到相应权重的数据，不展示");
                return false;
            }else{
                // The type is cached even if a later type-4 gate fails, so that chapter keeps the
                // same type on later calls.
                chosenTypes.put(config.chapterId,chainType);
            }

            YYLog.logD("reward_chain", "当前类型 -- " + chainType);
            // Type 4 is the rewarded-video tip and needs extra ad checks on slot 14 that text
            // links skip.
            if (chainType == 4) {
                if (config.noAdConfig) {
                    YYLog.logD("reward_chain", "没有广告配置，不展示");
                    return false;
                }
                if (!AdDisplayController.getInstance().hasAd(14)) {
                    YYLog.logD("reward_chain", "没有激励视频配置，不展示");
                    return false;
                }
                if (!AdDisplayController.getInstance().canShowAd(14)) {
                    YYLog.logD("reward_chain", "没有免广告剩余次数，不展示");
                    return false;
                }
                // Requires chapterId minus pageIndex to reach the chapter number in config.adInfo.
                if (config.chapterId - config.pageIndex < config.adInfo.getChapterNo()) {
                    YYLog.logD("reward_chain", "不满足起始章节，不展示");
                    return false;
                }
            }

            YYLog.logD("reward_chain", "章末文字链满足展示条件。。。");
            return true;
        }else{
            YYLog.logD("reward_chain", "没有权重配置，不展示");
            return false;
        }
    }

    @Override
    public void prepare() {
        // 已显示的情况下先隐藏
        if (isShown()) {
            hide();
        }
    }
    @Override
    public void onHidden() {
    }
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // rewardHandler stays null until createRewardHandle runs, so lifecycle calls before the
        // first tip click only reach the superclass.
        if (rewardHandler != null) {
            rewardHandler.onDestroy();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (rewardHandler != null) {
            rewardHandler.onPause();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (rewardHandler != null) {
            rewardHandler.onResume();
        }
    }
    @Override
    public void onPreload() {
        super.onPreload();
        // Lets the tip update its text before the page is displayed, if the view has been created.
        if(tipView!=null)  tipView.refreshTip();
    }

    @Override
    public void onShown() {
        // Relies on canShow having set chainType; with no type or no matching bean, the views are
        // left as they were.
        if(chainType == 0){
            return;
        }
        CoinExcChangeBean.TextLinkBean bean = findTextLink(chainType);
        if (bean == null) {
            return;
        }
        if(chainType == 4){
            tipView.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
            // The daily limit and the interval count for slot 14 are passed to the tip in swapped
            // argument order, as updateRewardTip expects.
            int adLimit = AdDisplayController.getInstance().getAdLimit(14);
            int adCount = AdDisplayController.getInstance().getIntervalLimit(14);
            tipView.updateRewardTip(adCount, adLimit);
            HashMap<String, String> params = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-17-1", "show", params);
        }else{
            if(chainType == 5){
                // A type 5 cached in chosenTypes before the user signed in stays selected, so it
                // is checked again here and both views are hidden once signed today.
                if(SignHelper.isSignedToday(AppPrefs.getUserId())){
                    tipView.setVisibility(View.GONE);
                    tipText.setVisibility(View.GONE);
                    return;
                }
            }
            tipView.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(bean.getDescription());
            // The lambda captures this bean, so a click acts on the link that was shown even if
            // the list changes later.
            tipText.setOnClickListener(v -> onTextLinkClick(bean, v));
            applyTextChainStyle();

            if(chainType == 1){
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-51-1", "show", params);
            }else if(chainType == 2){
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-51-2", "show", params);
            }else if(chainType == 3){
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-51-3", "show", params);
            }else if(chainType == 5){
                // award is 1 when the lowercased description contains "vip", 2 when it contains
                // the ad-free phrase, otherwise 0; an empty description leaves award out entirely.
                HashMap<String, String> params = new HashMap<>();
                String content = bean.getDescription();
                if (!TextUtils.isEmpty(content)) {
                    content = content.toLowerCase();
                    if (content.contains("vip")) {
                        params.put("award", "1");
                    } else if (content.contains("免广告")) {
                        params.put("award", "2");
                    } else {
                        params.put("award", "0");
                    }
                }

                params.put("id", com.gallatec.multi.ConfigProvider.instance.get(SignConf.class).getCofId());

                BiLogEngine.getInstance().trackEvent("12-51-4", "show",
                        BiLogEngine.getInstance().buildExtraParams(0, "",params));
            }
        }
    }

    /**
     * Builds a new handle on every call and replaces the field, so lifecycle forwarding always
     * reaches the most recent ad.
     */
    public RewardHandle createRewardHandle() {
        rewardHandler = new RewardHandle(14, config.pageIndex, config.chapterId, "");
        rewardHandler.setLoader(new AdCallback() {
            @Override
            public void onAdClose(boolean isCloseClick, boolean isReward) {
                AdCallbackHelper.onAdClose(this, isCloseClick, isReward);
                // Only a user close removes the page ad and re-runs the activity's onResume;
                // closes not made by the user go only through AdCallbackHelper.
                if (isCloseClick) {
                    ReadActivity activity = (ReadActivity) view.getContext();
                    if (activity == null) {
                        return;
                    }
                    activity.removeReadPageAd();
                    activity.onResume();
                }
            }
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onAdLoaded(AdView adView) {
                AdCallbackHelper.onAdLoaded(this, adView);
            }

            @Override
            public void onAdClick() {
                AdCallbackHelper.onAdClick(this);
            }

            @Override
            public void onReward(Context context, AdRequest2 adRequest2) {
                // Reward bookkeeping only happens when a valid fault-tolerant record exists.
                // Duration, end time and the saved end time each read the clock separately, so
                // they can differ by a few milliseconds.
                DailyAdRecord adRecord = AdPrefs.getValidFaultTolerantRecord();
                if (adRecord != null) {
                    HashMap<String, String> extras = new HashMap<String, String>() {
                        {
                            put("duration", "" + computeDuration(adRecord));
                            put("endTime", "" + computeEndTime(adRecord));
                        }
                    };
                    BiLogEngine.getInstance().trackEvent("12-3-24", "show",
                            BiLogEngine.getInstance().buildExtraParams(0, "", extras));

                    saveEndTime(adRecord);
                }
            }

            @Override
            public void onAdShow() {
                if (AdPrefs.getValidFaultTolerantRecord() != null) {
                    BiLogEngine.getInstance().trackEvent("12-3-23", "show", new HashMap<>());
                }
            }
        });
        return rewardHandler;
    }

    private void onTipClick(View v) {

        // With no network the click only shows a toast and leaves the debounce untouched, so an
        // immediate retry is allowed.
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(tipView.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        if (System.currentTimeMillis() > lastClickTime) {

            HashMap<String, String> params = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-17-1", "click",
                    params);
            rewardHandler = createRewardHandle();
            rewardHandler.show((Activity) v.getContext());
            // The debounce starts after show is called, so a second tap within two seconds cannot
            // open another ad.
            lastClickTime = System.currentTimeMillis() + 2000;

            if (AdPrefs.getValidFaultTolerantRecord() != null) {
                BiLogEngine.getInstance().trackEvent("12-3-22", "click", new HashMap<>());
            }
        }

    }

    private void onTextLinkClick(CoinExcChangeBean.TextLinkBean bean, View v) {

        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(tipView.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        // Here the debounce is set before any dialog opens, so a double tap opens at most one
        // dialog. Types other than 1, 2, 3 and 5 only set the debounce.
        if (System.currentTimeMillis() > lastClickTime) {
            lastClickTime = System.currentTimeMillis() + 2000;
            // Casts the superclass view's context, so the host must be a ReadActivity or this
            // throws ClassCastException.
            FragmentActivity activity = (ReadActivity) view.getContext();
            if(chainType == 1){
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-51-1", "click", params);
                CoinExcDialog dialog = CoinExcDialog.newInstanceWithType(1,"12-51-1");
                dialog.show(activity.getSupportFragmentManager(), "dlg_coin_exc");
            }else if(chainType == 2){
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-51-2", "click", params);
                CoinExcDialog dialog = CoinExcDialog.newInstanceWithType(2,"12-51-2");
                dialog.show(activity.getSupportFragmentManager(), "dlg_coin_exc");
            }else if(chainType == 3){
                HashMap<String, String> params = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-51-3", "click", params);
                IgnoreAdDialog dialog =  IgnoreAdDialog.newInstance(3,3);
                dialog.show(activity.getSupportFragmentManager(),"goldignoread");
            }else if(chainType == 5){
                HashMap<String, String> params = new HashMap<>();
                String content = bean.getDescription();
                if (!TextUtils.isEmpty(content)) {
                    content = content.toLowerCase();

                    if (content.contains("vip")) {
                        params.put("award", "1");
                    } else if (content.contains("免广告")) {
                        params.put("award", "2");
                    } else {
                        params.put("award", "0");
                    }
                }

                params.put("id", com.gallatec.multi.ConfigProvider.instance.get(SignConf.class).getCofId());

                BiLogEngine.getInstance().trackEvent("12-51-4", "click",
                        BiLogEngine.getInstance().buildExtraParams(0, "",params));
                // Type 5 opens no dialog; it posts StateEvent(1) for another component to handle.
                EventBus.getDefault().post(new StateEvent(1));
            }
        }

    }

    /**
     * freeTime counts hours: freeTime 2 gives now + 7,200,000 ms. Zero or negative uses the end of
     * the current day.
     */
    private long computeEndTime(DailyAdRecord record) {
        long endTime;
        if (record.freeTime > 0) {
            endTime = System.currentTimeMillis() + (3600000L * record.freeTime);
        } else {
            // 当日24点
            endTime = ReaderUtils.DateUtils.getTodayEndMillis();
        }
        return endTime;
    }
    /**
     * Same rule as computeEndTime, but returns a length: freeTime 3 gives 10,800,000 ms; otherwise
     * the time left until the end of today.
     */
    private long computeDuration(DailyAdRecord record) {
        long duration;
        if (record.freeTime > 0) {
            duration = 3600000L * record.freeTime;
        } else {
            // 当日24点
            duration = ReaderUtils.DateUtils.getTodayEndMillis() - System.currentTimeMillis();
        }
        return duration;
    }

    /**
     * Persists the same end time computeEndTime reports, so the stored value matches the logged
     * one apart from clock drift between calls.
     */
    private void saveEndTime(DailyAdRecord record){
        if (record.freeTime > 0) {
            long timeMs = 3600000L * record.freeTime;
            long endTime = timeMs + System.currentTimeMillis();
            AdPrefs.saveRewardVideoViewTime(endTime);
        } else {
            // 当日24点
            long endTime = ReaderUtils.DateUtils.getTodayEndMillis();
            AdPrefs.saveRewardVideoViewTime(endTime);
        }
    }

    /**
     * Null entries are skipped here and in the draw loop, so they never shift the ranges.
     */
    private int sumExposeRatio(List<CoinExcChangeBean.TextLinkBean> list) {
        int sum = 0;
        for (CoinExcChangeBean.TextLinkBean b : list) {
            if (b != null) {
                sum += b.getExposeRatio();
            }
        }
        return sum;
    }

    /**
     * Returns the first non-null bean whose type matches, or null when the list is null, empty or
     * has no such type.
     */
    private CoinExcChangeBean.TextLinkBean findTextLink(int type) {
        List<CoinExcChangeBean.TextLinkBean> list = ReadSettingManager.getInstance().getExchangeBean().getTextLinkList();
        if (list == null || list.size() <= 0) {
            return null;
        }
        for (CoinExcChangeBean.TextLinkBean b : list) {
            if (b == null) {
                continue;
            }
            if (type == b.getType()) {
                return b;
            }
        }
        return null;
    }

    /**
     * Moves the exposure weight of type 5 onto type 1 and then zeroes type 5. Example: type 1 at
     * 30 and type 5 at 20 become 50 and 0. A second call finds type 5 at 0, adds nothing and sets
     * 0 again, so the list does not keep growing. If several beans share a type, the last index
     * wins.
     */
    private void adjustExposeRatios(List<CoinExcChangeBean.TextLinkBean> list) {
        int indexTwo = -1;
        int indexOne = -1;

        for (int i = 0; i < list.size(); i++) {
            CoinExcChangeBean.TextLinkBean b = list.get(i);
            if (b.getType() == 5) {
                indexTwo = i;
            } else if (b.getType() == 1) {
                indexOne = i;
            }
        }

        if (indexTwo >= 0 && indexOne >= 0) {
            CoinExcChangeBean.TextLinkBean bean2 = list.get(indexTwo);
            if (bean2.getExposeRatio() > 0) {
                CoinExcChangeBean.TextLinkBean bean1 = list.get(indexOne);
                int newRatio = bean1.getExposeRatio() + bean2.getExposeRatio();
                bean1.setExposeRatio(newRatio);
            }
        }

        // Zeroed even when no type-1 bean exists, so type 5 can never be drawn on a signed-in day.
        if (indexTwo >= 0) {
            CoinExcChangeBean.TextLinkBean bean2 = list.get(indexTwo);
            bean2.setExposeRatio(0);
        }
    }

    /**
     * Picks icons and text color by colorMode: 5 and 6 have their own sets and every other value
     * uses the normal set.
     */
    private void applyTextChainStyle() {
        if (chainType == 0 || tipText == null) {
            return;
        }

        Drawable leftIcon = null;
        Drawable rightIcon = null;

        if (colorMode == 5) {
            if (chainType == 1) {
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_mian_brown, null);
            } else if (chainType == 2) {
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_vip_brown, null);
            } else if (chainType == 3) {
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_charge_brown, null);
            }else if(chainType== 5){
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_sign_brown, null);
            }

            rightIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_arrow_brown, null);
            tipText.setTextColor(tipText.getResources().getColor(R.color.color_BC4040));
        }else if (colorMode == 6) {
            if (chainType == 1) {
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_mian_night, null);
            } else if (chainType == 2) {
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_vip_night, null);
            } else if (chainType == 3) {
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_charge_night, null);
            }
            else if(chainType== 5){
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_sign_night, null);
            }

            rightIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_arrow_night, null);
            tipText.setTextColor(tipText.getResources().getColor(R.color.color_5E2020));
        }else {
            if (chainType == 1) {
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_mian_normal, null);
            } else if (chainType == 2) {
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_vip_normal, null);
            } else if (chainType == 3) {
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_charge_normal, null);
            }else if(chainType== 5){
                leftIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_sign_normal, null);
            }

            rightIcon = ResourcesCompat.getDrawable(tipText.getResources(), R.drawable.icon_text_chain_arrow_normal, null);
            tipText.setTextColor(tipText.getResources().getColor(R.color.color_text_chain));
        }
        // Only types 1, 2, 3 and 5 have a left icon, so for type 4 the text color changes but the
        // previous drawables stay. Bounds must be set first, because setCompoundDrawables draws
        // each drawable at exactly the bounds it already has.
        if (leftIcon != null && rightIcon != null) {
            leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
            rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
            tipText.setCompoundDrawables(leftIcon, null, rightIcon, null);
        }
    }
}
