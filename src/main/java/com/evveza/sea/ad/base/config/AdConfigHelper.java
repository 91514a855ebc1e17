/*
 * Wraps one parsed AdSiteConfig and answers the questions the ad code asks of it: switch flags as
 * booleans where 1 means on, and the real and default ad lists taken together. Either list may be
 * null, so every list read checks for null first. removeInvalidDefaultAds edits the config's own
 * default list, so it changes what getAllAdContents, hasDefaultAds and isAdListEmpty return
 * afterwards. getChapterInterval keeps its first positive answer for the life of the helper.
 */
package com.evveza.sea.ad.base.config;

import androidx.annotation.NonNull;

import com.evveza.sea.ad.AdManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdConfigHelper {
    @NonNull
    public AdSiteConfig config;
    public AdConfigHelper(@NonNull AdSiteConfig config) {
        this.config = config;
    }

    // 是否未开启从右至左
    public boolean isRtlDisabled(){
        // Only the value 1 turns right-to-left on; 0, a missing key or any other number counts as
        // disabled.
        return config.rtlSwitch != 1;
    }

    // 是否有默认广告
    public boolean hasDefaultAds() {
        if (config.defaultAdContentList == null) return false;
        return config.defaultAdContentList.size() > 0;
    }

    // 合并真实广告与默认广告
    public List<AdContentConfig> getAllAdContents() {
        List<AdContentConfig> list = new ArrayList<>();
        // Real ads come first, so index 0 is the first real ad whenever that list is non-empty,
        // and a default ad only otherwise.
        if (config.adContentList != null)
            list.addAll(config.adContentList);
        if (config.defaultAdContentList != null)
            list.addAll(config.defaultAdContentList);
        return list;
    }

    // 过滤掉无效默认广告（priority=100000）
    public void removeInvalidDefaultAds() {
        if (config.defaultAdContentList == null) return;
        // Iterator.remove avoids the ConcurrentModificationException that removing inside a
        // for-each loop would throw.
        Iterator<AdContentConfig> iterator = config.defaultAdContentList.iterator();
        while(iterator.hasNext()) {
            AdContentConfig content = iterator.next();
            if (content.priority == 100000) {
                iterator.remove();
            }
        }
    }


    // 广告列表是否为空
    public boolean isAdListEmpty() {
        int size = 0;
        if (config.defaultAdContentList != null)
            size += config.defaultAdContentList.size();
        if (config.adContentList != null)
            size += config.adContentList.size();
        return size <= 0;
    }

    public boolean isShowWithChapter(){
        return config.showWithChapter == 1;
    }

    public boolean isPoolSwitchOn(){
        return config.poolSwitch == 1;
    }

    public boolean isSplashAllowed() {
        return config.isSplashSwitchOn();
    }


    /**
     * -1 means not computed yet; only a positive result is kept, so a computed 0 is worked out
     * again on every call.
     */
    int cachedInterval = -1;
    // 间隔页
    public int getChapterInterval() {
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("展示广告间隔页: ").append(cachedInterval);
        }
        if (cachedInterval > 0) return cachedInterval;
        int val = 0;
        List<AdContentConfig> defaultAds = getAllAdContents();
        if (defaultAds != null && defaultAds.size() > 0) {
            // 取第一个广告的时间
            val = defaultAds.get(0).time;
        }
        cachedInterval = val;
        return cachedInterval;
    }

    /**
     * 获取第一个广告的刷新时间
     * @return 分钟
     */
    public int getFirstRefreshMinutes() {
        if (config.adContentList != null && config.adContentList.size() > 0) {
            return config.adContentList.get(0).getRefreshMinutes();
        }
        return 0;
    }

    public boolean hasAdList(){
        return config.adContentList != null && config.adContentList.size() > 0;
    }
}
