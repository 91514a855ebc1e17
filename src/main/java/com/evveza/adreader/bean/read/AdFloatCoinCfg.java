package com.evveza.adreader.bean.read;

import java.util.List;

public class AdFloatCoinCfg {
    /** Coins of the index-th reward of the day; past the list, the last entry. */
    public int getCoinByIndex(int index) {
        return pick(coins, index);
    }

    /** Reading seconds needed before the index-th showing of the day; past the list, the last entry. */
    public int getIntervalReadTime(int index) {
        return pick(exReadTime, index);
    }

    private static int pick(List<Integer> list, int index) {
        if (list == null || list.isEmpty()) return 0;
        Integer value = list.get(Math.max(0, Math.min(index, list.size() - 1)));
        return value == null ? 0 : value;
    }

    private int popDismissTime;
    private int popOpenTime;
    private int reqTimeLimit;
    public int exCount;
    public List<Integer> exReadTime;
    public List<Integer> coins;
    private int bottomMargin;

    public int getPopDismissTime() {
        return popDismissTime;
    }

    public int getPopOpenTime() {
        return popOpenTime;
    }

    public int getReqTimeLimit() {
        return reqTimeLimit;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }
}
