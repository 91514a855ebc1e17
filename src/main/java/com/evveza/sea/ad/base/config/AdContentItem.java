package com.evveza.sea.ad.base.config;

import android.text.TextUtils;

import com.evveza.sea.ad.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one ad config together with selection state and a lazily parsed cache of refresh rules;
 * content must not be null for any getter.
 */
public class AdContentItem {
    public AdContentConfig content;

    // 是否被选中
    public boolean selected = false;

    // 位置
    public int position;

    // 规则数组
    List<RefreshTimeRule> rules = new ArrayList<>();
    // 是否解析了
    boolean parsed = false;

    final String tag="NewAdContentItem";

    public AdContentItem(AdContentConfig content) {
        this.content = content;
    }

    public AdContentItem(AdContentConfig content, boolean selected, int position) {
        this.content = content;
        this.selected = selected;
        this.position = position;
    }

    /**
     * Only the style "bigPic" gives 2; every other value, null included, gives 1.
     */
    public int getPicType() {
        if ("bigPic".equals(content.style)) {
            return 2;
        }
        return 1;
    }


    /**
     * Only "halfScreen" gives 1; every other value, null included, falls to 2.
     */
    public int getScreenType() {
        if ("halfScreen".equals(content.style)) {
            return 1;
        }
        return 2;
    }

    /**
     * Multi-level means a priority strictly between 0 and 9, whatever the isMultiLevel field says.
     */
    public boolean isMultiLevel() {
        return content.priority < 10 && content.priority > 0;
    }

    public boolean isYydsp() {
        return "yydsp".equals(content.cp);
    }
    public boolean isPriorityMarked() {return content.isPriorityMarked();}
    public boolean isSensitive() { return content.sensitivity > 0; }
    public boolean isSiteMarked() { return content.siteId == 666; }

    // 按价格匹配刷新时间，没有匹配返回0
    public int getBannerRefreshTime(int price) {
        // Rules are parsed once; later changes to biddingDuration are ignored until parsed is
        // reset.
        if (!parsed) {
            rules.clear();
            if (AdManager.DebugFlags.enabled) {
                new StringBuilder().append("getBannerRefreshTime config: ").append(content.biddingDuration);
            }
            if (!TextUtils.isEmpty(content.biddingDuration)) {
                String[] arr = content.biddingDuration.split(",");
                for(String s : arr) {
                    RefreshTimeRule rule = new RefreshTimeRule();
                    // Malformed entries are silently dropped, so one bad segment does not void the
                    // rest.
                    if (rule.parseRule(s)) {
                        rules.add(rule);
                    }
                }
            }
            parsed = true;
        }
        int result = 0;
        // The first matching rule in list order wins, so overlapping ranges resolve to the earlier
        // one; no match gives 0.
        for(RefreshTimeRule rule : rules) {
            if (rule.inRange(price)) {
                result = rule.getRefreshMinutes();
                break;
            }
        }
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("getBannerRefreshTime 广告刷新时间: ").append(result)
                    .append(" bidding广告价格: ").append(price);
        }
        return result;
    }

    public boolean isShowDlPopup() {
        return content.showDlPopup == 1;
    }

    /**
     * A slot counts as visible once it was selected for showing.
     */
    public boolean isVisible() {
        return selected;
    }

    public int getHeight() {
        return content.height;
    }

    /** Request type of the slot (AdTypeNames); 64 is a live ad. */
    public int getStyle() {
        return content.requestType;
    }

    public AdContentConfig getConfig() {
        return content;
    }

    /** A bidding slot is a multi-level one (the same test FailTimeController and the pools log as "Bidding"). */
    public boolean isBidding() {
        return isMultiLevel();
    }

    /** The slot lets the ad's own value stand for its show value. */
    public boolean hasCustomValue() {
        return "1".equals(extraValue("customValue"));
    }

    /** The show value a bidding ad gets for its price. */
    public int valueForPrice(int price) {
        return price;
    }

    /** The slot takes part in the dynamic (user value) price filling. */
    public boolean supportsDynamic() {
        return "1".equals(extraValue("dynamic"));
    }

    public boolean isAutoPlayDisabled() {
        return "0".equals(extraValue("autoPlay"));
    }

    private String extraValue(String key) {
        return content.extra == null ? null : content.extra.get(key);
    }

    /** The ad network (cp) of the slot. */
    public String getProvider() {
        return content.cp;
    }
}
