/*
 * Fills partner-specific placeholders in a tracking URL. replaceMacros picks one branch by an
 * exact match on the ad string and applies chained String.replace calls, each swapping every
 * occurrence of a fixed token; tokens a branch does not list stay in the URL. Values come from the
 * touch data, the slot size, bid figures, the clock or the device oaid, and several coordinate
 * tokens are set to the fixed text -999.
 */
package com.evveza.sea.api.partener.yydsp.response;

import android.text.TextUtils;

import com.evveza.common.YYUtils;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.nativeAd.AdTouchInfo;

public class MacroReplacer {
    
    /**
     * Each argument is read by only some branches: touchInfo by jixin, huaweiapi, bx, 360api and
     * tairui, adSlot and clickId only by tairui, and the three bid values only by bx.
     */
    public static String replaceMacros(String path, String ad, long videoCompletedTime, String clickId, AdSlot adSlot, int bidPrice,
                                       String bidPriceString, String bidId, AdTouchInfo touchInfo) {

        if ("kdxf".equals(ad)) {
            return path.replace("__OS__", "0");
        } else if ("jixin".equals(ad)) {
            return path.replace("__re_down_x__", "-999").replace("__re_down_y__", "-999")
                    .replace("__re_up_x__", "-999").replace("__re_up_y__", "-999")
                    .replace("__utc_end_tms__", "" + touchInfo.getUpTime()).replace("__utc_tms__", "" + touchInfo.getDownTime());
        } else if ("huaweiapi".equals(ad)) {
            return path.replace("__HW_W__", "" + touchInfo.getWidth()).replace("__HW_H__", "" + touchInfo.getHeight());
        } else if ("bx".equals(ad)) {
            return path.replace("__clk_abs_x__", "-999").replace("__clk_abs_y__", "-999").replace("__clk_up_abs_x__", "-999")
                    .replace("__clk_up_abs_y__", "-999").replace("__WIDTH__", "" + touchInfo.getWidth()).replace("__HEIGHT__", "" + touchInfo.getHeight())
                    .replace("__bid_price_plain__", String.valueOf(bidPrice)).replace("__bid_price__", bidPriceString).replace("__bid_id__", bidId);
        } else if ("jumo".equals(ad)) {
            return path.replace("__LEMON__C_UP_TIME__", "-999").replace("__LEMON__C_DOWN_OFFSET_X__", "-999")
                    .replace("__LEMON__C_DOWN_OFFSET_Y__", "-999").replace("__LEMON__C_UP_OFFSET_X__", "-999")
                    .replace("__LEMON__C_UP_OFFSET_Y__", "-999").replace("__LEMON__CLICKAREA__", "0")
                    .replace("__LEMON__DOWN_X_ABS__", "-999").replace("__LEMON__DOWN_Y_ABS__", "-999")
                    .replace("__LEMON__UP_X_ABS__", "-999").replace("__LEMON__UP_Y_ABS__", "-999");
        } else if ("360api".equals(ad)) {
            // The second-level tokens divide the touch times by 1000, so a down time of 12345
            // gives "12"; __play_msec__ multiplies videoCompletedTime by 1000, so 15 gives
            // "15000", while __video_duration__ and __play_sec__ both get "15".
            return path.replace("__re_up_x__", "-999").replace("__re_up_y__", "-999").replace("__re_down_x__", "-999")
                    .replace("__re_down_y__", "-999").replace("__utc_tms__", "" + touchInfo.getDownTime()).replace("__utc_end_tms__", "" + touchInfo.getUpTime())
                    .replace("__utc_ts__", "" + (touchInfo.getDownTime() / 1000L)).replace("__utc_end_ts__", "" + (touchInfo.getUpTime() / 1000L)).replace("__video_duration__", "" + videoCompletedTime)
                    .replace("__play_sec__", "" + videoCompletedTime).replace("__play_msec__", "" + (videoCompletedTime * 1000L));
        } else if ("tairui".equals(ad)) {
            // Read once, so __TS__, __AZMTS__, __STS__ and __ETS__ all receive the same value.
            long currentTimeMillis = System.currentTimeMillis();
            // Click type 2 maps to 2, and every other type maps to 0.
            int sld = 2 == touchInfo.getClickType() ? 2 : 0;
            // String.replace throws NullPointerException on a null replacement, so CLICK_ID is
            // substituted only when a click id exists and otherwise stays in the URL.
            if (clickId != null) {
                path = path.replace("CLICK_ID", clickId);
            }
            return path.replace("__AZMX__", "-999").replace("__AZMY__", "-999").replace("__AZCX__", "-999")
                    .replace("__AZCY__", "-999").replace("__DSMX__", "-999").replace("__DSMY__", "-999")
                    .replace("__DSCX__", "-999").replace("__DSCY__", "-999").replace("__TS__", "" + currentTimeMillis)
                    .replace("__AZMTS__", "" + currentTimeMillis).replace("__STS__", "" + currentTimeMillis).replace("__ETS__", "" + currentTimeMillis)
                    .replace("__SLD__", "" + sld).replace("__VD__", "" + videoCompletedTime)
                    .replace("__AMSW__", "" + adSlot.width).replace("__AMSH__", "" + adSlot.height);
        } else if ("jdtgapi".equals(ad)) {
            // The oaid fills the OAID macros, with OAID1 getting its MD5.
            String oaid = AdManager.getOaid();
            if (TextUtils.isEmpty(oaid)) {
                // With no oaid the URL is returned as is, leaving both OAID placeholders
                // in place.
                return path;
            } else {
                path = path.replace("__OAID__", oaid).replace("__OAID1__", YYUtils.md5(oaid));
            }
        }
        // Reached by jdtgapi with an oaid and by any ad value that no branch matches, null
        // included, which gets path back untouched.
        return path;
    }
}
