/*
 * Parses one "start-end:minutes" price rule, then tells whether a price falls inside it, start
 * included and end excluded. parseRule must succeed before inRange and getRefreshMinutes give
 * meaningful values.
 */
package com.evveza.sea.ad.base.config;

import android.text.TextUtils;

public class RefreshTimeRule {
    protected int rangeStart;
    protected int rangeEnd;
    protected int refreshMinutes;

    // 获取刷新时间
    public int getRefreshMinutes() {
        return refreshMinutes;
    }

    // 是否在范围内
    public boolean inRange(int price) {
        return price >= rangeStart && price < rangeEnd;
    }

    // 解析规则
    public boolean parseRule(String rule) {
        // rule must not be null, since contains runs outside the try. "100-:10" gives start 100,
        // end Integer.MAX_VALUE and 10 minutes; "-50:2" gives start 0; "10-50:" keeps the previous
        // minutes; non-numeric parts throw, are caught and return false.
        if (!rule.contains(":") || !rule.contains("-")) return false;
        try {
            String[] rangeTime = rule.split(":");
            String[] range = rangeTime[0].split("-");
            if (!TextUtils.isEmpty(range[0])) {
                rangeStart = Integer.parseInt(range[0]);
            } else {
                rangeStart = 0;
            }
            if (range.length < 2 || TextUtils.isEmpty(range[1])) {
                rangeEnd = Integer.MAX_VALUE;
            } else {
                rangeEnd = Integer.parseInt(range[1]);
            }
            if (rangeTime.length >= 2) {
                refreshMinutes = Integer.parseInt(rangeTime[1]);
            }
            return true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
