package com.evveza.sea.ad.reader.bean;

import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter-end red-packet withdrawal state of one day, kept locally: the steps (a rewarded video
 * opens each one, then it is withdrawn), how often the card was shown and when a video last paid.
 */
public class WithdrawLocalData {
    /** Steps on the card. */
    private static final int ITEM_COUNT = 3;

    /** The day the state belongs to, "yyyy-MM-dd". */
    public String date;
    public int exposedCount;
    public long lastSucceedTime;
    /** Which of the card's prompts is shown. */
    public int tipsIndex;
    public List<ItemStatus> itemStatus;

    /** One step: state 0 locked, 1 open for a video, 2 video watched and waiting, 3 withdrawn. */
    public static class ItemStatus {
        public int index;
        public int state;
        public String transactionId;

        public int getIndex() {
            return index;
        }

        public int getState() {
            return state;
        }
    }

    /** Today's fresh state: only the first step is open. */
    public static WithdrawLocalData newState() {
        WithdrawLocalData data = new WithdrawLocalData();
        data.date = YYUtils.getCurrDate("yyyy-MM-dd");
        data.itemStatus = new ArrayList<>();
        for (int i = 0; i < ITEM_COUNT; i++) {
            ItemStatus item = new ItemStatus();
            item.index = i;
            item.state = i == 0 ? 1 : 0;
            data.itemStatus.add(item);
        }
        return data;
    }
}
