/*
 * Holds one shared instance that caches an initialized ad partner SDK object per key and
 * per-bidder touch level lists for two strategy types. getPartner maps any source known to the API
 * SDK onto one shared key, finds the class in partnerClasses, creates it by reflection,
 * initializes it and caches it for reuse. updatePriorities filters a config list, groups the
 * distinct touchLevel values by cp, sorts each group highest first and swaps the result into
 * biddingLevels for type 15 or waterfallLevels for type 5.
 */
package com.evveza.sea.ad.partner;

import com.evveza.sea.ad.base.config.AdConfigHelper;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.partner.admobs.AdMobAdapter;
import com.evveza.sea.ad.partner.base.BaseAdPartner;
import com.evveza.sea.ad.partner.liftoff.LiftoffPartner;
import com.evveza.sea.ad.partner.mintegral.MintegralProvider;
import com.evveza.sea.ad.partner.pangle.PangleController;
import com.evveza.sea.ad.partner.topon.TopOnAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PartnerAdManager {
    /**
     * Created eagerly; the maps below are plain HashMaps, and only getPartner is synchronized.
     */
    private static final PartnerAdManager instance = new PartnerAdManager();

    public static PartnerAdManager getInstance() {
        return instance;
    }

    // ========== Partner 实例缓存 ==========
    HashMap<String, BaseAdPartner> partnerAds = new HashMap<>();

    // ========== 所有广告商的策略分层优先级缓存 ==========
    // key = 广告商 cp, value = 去重降序排列的 touchLevel 列表
    public HashMap<String, List<Integer>> biddingLevels = new HashMap<>();    // flipSwitchType == 15
    public HashMap<String, List<Integer>> waterfallLevels = new HashMap<>();  // flipSwitchType == 5

    // ========== 降序比较器 ==========
    private static int compareDescending(Integer a, Integer b) {
        // The arguments are swapped to sort descending, and both are widened to float before
        // comparing; for example, [3, 7, 5] sorts to [7, 5, 3].
        return Float.compare(b, a);
    }

    // ========== 策略分层优先级更新 ==========
    /**
     * 解析指定 flipSwitch 类型下，所有广告商的策略分层优先级值（去重降序）。
     *
     * @param flipSwitchType 15 或 5，决定更新哪一份缓存
     * @param configHelper  当前单元广告配置
     * @param exceptApi     类型为 15 时，是否去除 adType 为 67 的配置
     */
    public void updatePriorities(int flipSwitchType, AdConfigHelper configHelper, boolean exceptApi) {
        if (configHelper == null) {
            return;
        }
        List<AdContentConfig> allAdContents = configHelper.getAllAdContents();
        // An empty list returns early and leaves the previous cache for that type in place.
        if (allAdContents.size() <= 0) {
            return;
        }

        // Entries are removed through the iterator from whatever list getAllAdContents returned.
        Iterator<AdContentConfig> iterator = allAdContents.iterator();
        while (iterator.hasNext()){
            AdContentConfig next = iterator.next();
            // Entries with either switch at 0 are dropped.
            if (next.flipSwitch == 0 || next.flipSwitchV == 0) {
                iterator.remove();
                continue;
            }

            // adType 为 10 且不是 API 广告商时去除
            if (10 == next.adType && !com.evveza.sea.api.ApiSdk.getPartner().hasPartner(next.cp)) {
                iterator.remove();
                continue;
            }
            // 类型为 15 且 exceptApi 时去除 adType 为 67 的配置
            if (flipSwitchType == 15 && exceptApi && 67 == next.adType) {
                iterator.remove();
            }

        }
        // 第一步：收集每个广告商的唯一优先级值
        Map<String, List<Integer>> grouped = new HashMap<>();
        for (AdContentConfig item : allAdContents) {
            String key = item.cp;
            // contains compares boxed Integers with equals, so each value is kept once per cp; for
            // example, cp A with levels 3, 5, 3 groups to [3, 5].
            List<Integer> touchLevels = grouped.get(key);
            if (touchLevels == null) {
                touchLevels = new ArrayList<>();
            }
            if (!touchLevels.contains(item.touchLevel)) {
                touchLevels.add(item.touchLevel);
                // put runs only when a value is added, which is enough because a new list always
                // gains its first element here.
                grouped.put(key, touchLevels);
            }
        }

        // 第二步：对每个广告商的列表降序排序
        for (Map.Entry<String, List<Integer>> entry : grouped.entrySet()) {
            Collections.sort(entry.getValue(), PartnerAdManager::compareDescending);
        }

        // 第三步：按类型更新对应缓存
        if (flipSwitchType == 15) {
            // Replaces the whole cache; if filtering removed every entry, it becomes empty. A type
            // other than 15 or 5 computes the grouping but stores nothing.
            biddingLevels.clear();
            biddingLevels.putAll(grouped);
        } else if (flipSwitchType == 5) {
            waterfallLevels.clear();
            waterfallLevels.putAll(grouped);
        }
    }

    /**
     * Maps a key to its implementation class; a key missing from this map produces no partner, and
     * getPartner returns null.
     */
    final HashMap<String, Class<? extends BaseAdPartner>> partnerClasses = new HashMap<String, Class<? extends BaseAdPartner>>() {{
        put(PartnerNames.newApiKeyName, com.evveza.sea.ad.partner.NewApi.NewApiPartner.class);
        put(PartnerNames.admobName, AdMobAdapter.class);
        put(PartnerNames.pangleName, PangleController.class);
        put(PartnerNames.toponName, TopOnAdapter.class);
        put(PartnerNames.mintegralName, MintegralProvider.class);
        put(PartnerNames.liftoffName, LiftoffPartner.class);
    }};

    private String resolveKey(String adSource) {
        // Every source that the API SDK recognizes collapses to one key, so all of them share one
        // partner instance.
        if (com.evveza.sea.api.ApiSdk.getPartner().hasPartner(adSource)) {
            return PartnerNames.newApiKeyName;
        }
        return adSource;
    }

    public synchronized BaseAdPartner getPartner(String adSource, String appId) {
        // Returns null without touching the cache when the login type check fails.
        if(!com.evveza.sea.ad.AdManager.isLoginTypeOne()){
            return null;
        }
        String key = resolveKey(adSource);
        BaseAdPartner partner = partnerAds.get(key);
        if (partner == null) {
            try {
                Class<? extends BaseAdPartner> targetClass = partnerClasses.get(key);
                if (targetClass != null) {
                    // Needs an accessible no-argument constructor. If creation or initSdk throws,
                    // the error is printed and nothing is cached, so the next call tries again.
                    partner = targetClass.newInstance();
                    partner.initSdk(
                            com.evveza.sea.ad.AdManager.getApplication(), com.evveza.sea.ad.AdManager.getContext(), appId, com.evveza.sea.ad.AdManager.DebugFlags.enabled
                    );
                    if (com.evveza.sea.ad.AdManager.DebugFlags.enabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("\u5e7f\u544a\u5546SDK\u521d\u59cb\u5316 \u5e7f\u544a\u5546: ").append(adSource).append(" \u5e94\u7528ID: ").append(appId);
                    }
                    // appId is used only when the partner is created; later calls with a different
                    // appId get the cached partner.
                    partnerAds.put(key, partner);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return partner;
    }
}
