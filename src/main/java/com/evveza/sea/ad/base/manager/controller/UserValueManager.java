/*
 * Keeps one user value per ad provider key (cp), holding the highest ecpmLevel seen, plus a flag
 * that tells whether that provider has had a value set. retainKeys must run first: it rebuilds
 * both static maps to exactly the providers in the step config, keeping the values already held,
 * and setUserValueLevel ignores any provider not in them. setUserValueLevel only ever raises a
 * value, isAllUserValuesSet reports whether every provider has a nonzero value, and
 * resetAllUserValues puts the values back to 0 while keeping the flags.
 */
package com.evveza.sea.ad.base.manager.controller;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;

import java.util.HashMap;
import java.util.Map;

import app.config.model.ChapterStepConfig;

/**
 * 用户价值，按广告商记录
 */
public class UserValueManager {
    static final String TAG = "UserValueManager";


    //每个广告商对应 价值
    static Map<String, Integer> userValues = new HashMap<>();
    //每个广告商是否赋值过用户价值
    static Map<String,Boolean> userValueSet = new HashMap<>();

    /**
     * 是否有用户价值
     *
     * @param placeId 广告商
     * @return boolean
     */
    public static boolean hasUserValue(String placeId) {
        // Checks key presence, not value, so it is true for a provider kept by retainKeys even
        // while its value is 0.
        return userValues.containsKey(placeId);
    }

    /**
     * 获取用户价值
     *
     * @param placeId 广告商
     * @return int
     */
    public static int getUserValue(String placeId) {
        Integer count = userValues.get(placeId);
        if (count == null) {
            return 0;
        }

        return count;
    }

    /**
     * 判断用户价值是否已经赋值过了
     * @param placeId
     * @return
     */
    public static boolean isUserValueSet(String placeId) {
        // Looks at the value, not userValueSet, so a provider whose value was reset to 0 counts as
        // unset even if its flag is still true.
        return getUserValue(placeId) != 0;
    }

    /**
     * 生成并保持用户价值字段
     *
     * @param conf ChapterStepConfig
     */
    public static void retainKeys(ChapterStepConfig conf) {
        // Both maps are copied before clearing, so providers still in cpList keep their values and
        // flags; providers missing from cpList are dropped, and new ones start at 0 and false.
        Map<String, Integer> userValueMap = new HashMap<>();
        for (Map.Entry<String, Integer> uv : userValues.entrySet()) {
            userValueMap.put(uv.getKey(), uv.getValue());
        }

        userValues.clear();

        Map<String, Boolean> setUVMap = new HashMap<>();
        for (Map.Entry<String, Boolean> uv : userValueSet.entrySet()) {
            setUVMap.put(uv.getKey(), uv.getValue());
        }

        userValueSet.clear();

        for (String cp : conf.cpList) {
            Integer value = userValueMap.get(cp);
            if (value != null) {
                userValues.put(cp, value);
            } else {
                userValues.put(cp, 0);
            }

            Boolean apiInit = setUVMap.get(cp);
            if (apiInit != null) {
                userValueSet.put(cp, apiInit);
            } else {
                userValueSet.put(cp, false);
            }

        }
    }

    /**
     * 判断用户价值是否都满足条件
     *
     * @return boolean
     */
    public static boolean isAllUserValuesSet() {
        // An empty map gives true, since there is nothing to check.
        for (Map.Entry<String, Integer> value : userValues.entrySet()) {
            if (value.getValue() == 0) {
                return false;
            }
        }

        return true;
    }

    public static void resetAllUserValues() {
        // A put on a key that is already present does not change the map's structure, so it is
        // allowed while iterating keySet.
        for (String key : userValues.keySet()) {
            userValues.put(key, 0);
        }
    }

    /**
     * 设置用户价值层级
     * @param renderObj
     * @param isFailReq
     */
    public static void setUserValueLevel(AdContentItem renderObj, boolean isFailReq) {
        String placeId = renderObj.content.cp;

        // placeId holds the provider (cp) here; only priority-marked items of providers kept by
        // retainKeys are recorded.
        if (renderObj.isPriorityMarked() && hasUserValue(placeId)) {
            // Within this class retainKeys gives both maps the same keys, so a provider that
            // passed hasUserValue has a flag here to unbox.
            boolean setBefore = userValueSet.get(placeId);
            if (AdManager.DebugFlags.enabled) {
                StringBuilder appendLog = new StringBuilder();
                appendLog.append("设置用户价值层级，过滤失败请求前 广告商: ").append(placeId)
                        .append(" 是否是失败: ").append(isFailReq)
                        .append(" 是否是动态结束层: ").append(renderObj.selected)
                        .append(" 是否初始赋值过: ").append(setBefore);

            }

            // A failed request counts only when it is the selected item and the provider was set
            // before; a successful one always counts and marks the provider as set.
            if (isFailReq) {
                // 失败请求只在动态结束层且已初始赋值过时才记录
                if (!renderObj.selected || !setBefore) return;
            }
            userValueSet.put(placeId, true);

            int value = renderObj.content.ecpmLevel;
            int userValue = getUserValue(placeId);
            if (AdManager.DebugFlags.enabled) {
                StringBuilder appendLog = new StringBuilder();
                appendLog.append("设置用户价值层级 广告商: ").append(placeId)
                        .append(" 需要设置的价值: ").append(value)
                        .append(" 价值: ").append(renderObj.content.ecpmLevel)
                        .append(" 当前价值: ").append(userValue);
            }

            // Keeps the maximum: with a current value of 3, a new level of 5 is stored and a level
            // of 2 is ignored; 0 means not set, so any level replaces it.
            if (userValue == 0 || value > userValue) {
                userValues.put(placeId, value);
            }
        }else {
            if (AdManager.DebugFlags.enabled) {
                StringBuilder appendLog = new StringBuilder();
                appendLog.append("设置用户价值层级，被过滤掉 广告商: ").append(placeId)
                        .append(" 是否是动态请求: ").append(renderObj.isPriorityMarked())
                        .append(" 是否在配置中: ").append(hasUserValue(placeId));
            }
        }

    }
}
