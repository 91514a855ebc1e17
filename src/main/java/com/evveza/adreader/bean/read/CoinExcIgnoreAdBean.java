/*
 * Stores a count with its last timestamp; getRealCount reports the count only for today.
 */
package com.evveza.adreader.bean.read;

import android.text.TextUtils;

import com.evveza.adreader.util.AppHelper;

import java.text.SimpleDateFormat;

public class CoinExcIgnoreAdBean {
    public int count;
    public long lastTime;

    //返回真实次数
    public int getRealCount() {
        if (lastTime == 0) {
            //从未曾点过，返回0
            return 0;
        }
        // A millisecond lastTime becomes a local date, so yesterday's count of 3 returns 0.
        String last = new SimpleDateFormat("yyyy-MM-dd").format(lastTime);
        if (TextUtils.isEmpty(last) || !last.equals(AppHelper.formatNow("yyyy-MM-dd"))) {
            return 0;
        }
        return count;
    }
}
