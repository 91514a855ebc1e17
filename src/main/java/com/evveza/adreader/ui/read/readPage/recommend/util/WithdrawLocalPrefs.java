/*
 * Helpers for a withdrawal progress record that is kept for the current day only. The record is a
 * WithdrawLocalData serialized to JSON and stored in shared preferences behind a "yyyy-MM-dd_"
 * prefix. getLocalData returns it only while that prefix matches today and otherwise starts a
 * fresh state.
 */
package com.evveza.adreader.ui.read.readPage.recommend.util;

import com.evveza.adreader.util.AppHelper;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYSharedPreferences;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.reader.bean.WithdrawLocalData;

import java.util.List;

import app.config.model.AdSlotConfig;

public class WithdrawLocalPrefs {

    public static final String withdrawLocalKey = "reward_withdraw_local";


    /**
     * Returns true only when the list has at least one item and every item's state is 3; null or
     * empty gives false.
     */
    public static boolean allStatusThree(List<WithdrawLocalData.ItemStatus> list) {
        if (list == null || list.isEmpty()) {
            return false;
        } else {
            for (WithdrawLocalData.ItemStatus items : list) {
                if (items.state != 3) {
                    return false;
                }
            }
            return true;
        }
    }


    /**
     * Same rule with a lower bound: every item must have state 2 or higher, so a list mixing 2 and
     * 3 passes.
     */
    public static boolean allStatusAtLeastTwo(List<WithdrawLocalData.ItemStatus> list) {
        if (list == null || list.isEmpty()) {
            return false;
        } else {
            for (WithdrawLocalData.ItemStatus items : list) {
                if (items.state < 2) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Maps positions 0, 1 and 2 to cash1, cash2 and cash3; any other position, including a
     * negative one, or a null config yields 0.
     */
    public static int getRewardCount(int position, AdSlotConfig config) {
        if (null == config) return 0;
        if (0 == position) {
            return config.cash1;
        } else if (1 == position) {
            return config.cash2;
        } else if (2 == position) {
            return config.cash3;
        }  else {
            return 0;
        }
    }

    


    /**
     * Falls back to a new state when nothing is stored, when the stored record is from another
     * day, or when the JSON after the prefix fails to parse.
     */
    public static WithdrawLocalData  getLocalData() {
        String date = YYUtils.getCurrDate("yyyy-MM-dd") +"_";
        String info = YYSharedPreferences.getSPDataValue(AdManager.getContext(), withdrawLocalKey, "");
        if ("".equals(info)) {
            return  WithdrawLocalData.newState();
        }else {
            if (info.contains(date)) {
                String infoData = info.substring(date.length());
                try {
                    return AppHelper.fromJsonSafe(infoData, WithdrawLocalData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return  WithdrawLocalData.newState();
                }
            } else {
                return  WithdrawLocalData.newState();
            }
        }
    }

    /**
     * Serialization happens inside the background task, so changes made to data after this call
     * but before the task runs are included in what is saved.
     */
    public static void saveLocalData(final WithdrawLocalData data) {
        if (data == null) return;
       DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.LOW) {
            @Override
            public void run() {
                String dataInfo = Util.Gson.toJson(data);
                String date = YYUtils.getCurrDate("yyyy-MM-dd");
                YYSharedPreferences.setSPDataValue(AdManager.getContext(), withdrawLocalKey, date +"_"+ dataInfo);
            }
        });
    }


}
