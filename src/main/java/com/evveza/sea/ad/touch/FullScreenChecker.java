/*
 * Decides whether a newly arrived native ad replaces the one already held in mRenderAd. It uses
 * TouchStrategyManager's pre-sort ranking and FullScreenClickManager's per-channel check. The
 * outcome is recorded only by changing the two ads: one of them is reset, and the one kept may
 * have its status, position or view type changed. View type 2 is set only when isImMediately is
 * true, FullScreenChecker2 reports mode 2 and viewType is 15.
 */
package com.evveza.sea.ad.touch;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;

public class FullScreenChecker {

    public static void checkFullScreen(NativeAd2 newAd, RenderObj mRenderAd, int viewType, boolean isImMediately) {
        // 1.给新广告赋值预算优先级排序
        int cpcRank = TouchStrategyManager.getInstance().applyPreSortRank(newAd);
        if (mRenderAd != null) {
            // 2.旧广告满足广点通、头条、百度优先执行，新广告不满足
            if (FullScreenClickManager.getInstance().isBlocked(mRenderAd.getAdInfo().getChannel())
                    && TouchStrategyManager.getInstance().isPreSortRanked((NativeAd2) mRenderAd)
                    && !FullScreenClickManager.getInstance().isBlocked(newAd.getAdInfo().getChannel())) {
                // Reached when the old ad's channel passes isBlocked and the old ad is in the
                // pre-sort table, while the new ad's channel fails isBlocked. In that case the old
                // ad wins without any rank comparison.
                YYLog.logD("CheckFullScreen", "旧广告满足广点通、头条、百度优先执行，新广告不满足");
                // 检查点2：老广告的优先级
                if (isImMediately && FullScreenChecker2.getFullScreenMode(mRenderAd) == 2 && viewType == 15) {
                    YYLog.logD("CheckFullScreen", "旧广告满足广点通、头条、百度优先执行，新广告不满足，旧广告设置满上执行");
                    mRenderAd.setViewType(2);
                }
                // The new ad is reset and the method returns, skipping the rank comparison below.
                newAd.reset();
                return;
            }
            // The old rank is whatever value was last written to its response, for example by
            // applyPreSortRank or applyCpcRank.
            int oldCpcRank = mRenderAd.getAdInfo().getResponse().rank;
            YYLog.logD("CheckFullScreen", "新广告层级：" + cpcRank + " 旧广告层级：" + oldCpcRank);
            // A lower rank means higher priority. For example, new 3 and old 1 keeps the old ad,
            // while new 0 and old 2 lets the new one win. A new ad that is missing from an active
            // table gets MAX_VALUE and always loses. With the table inactive its rank is 0, so it
            // wins only when oldCpcRank is above 0.
            if (cpcRank < 0 || cpcRank >= oldCpcRank) {
                // 3.判断预算高低
                // 4.新广告优先级低：旧广告保留、新广告过滤
                YYLog.logD("CheckFullScreen", "保留旧广告，过滤新广告，预算排序");
                newAd.reset();
                mRenderAd.setStatus(15);
                mRenderAd.setPosition(4);
                // 检查点3：旧广告的优先级
                if (isImMediately && FullScreenChecker2.getFullScreenMode(mRenderAd) == 2 && viewType == 15) {
                    YYLog.logD("CheckFullScreen", "旧广告设置为马上执行");
                    mRenderAd.setViewType(2);
                }
            } else {
                // 5.新广告优先级高：缓存新广告、旧广告重置
                YYLog.logD("CheckFullScreen", "缓存新广告，旧广告重置");
                // The new ad is cached with view type 1 and the old one is reset. The check below
                // may then raise the new ad to view type 2.
                newAd.setViewType(1);
                mRenderAd.reset();
                // 检查点4：新广告的优先级
                if (isImMediately && FullScreenChecker2.getFullScreenMode(newAd) == 2 && viewType == 15) {
                    YYLog.logD("CheckFullScreen", "新广告设置为马上执行");
                    newAd.setViewType(2);
                }
            }
        } else if (isImMediately && FullScreenChecker2.getFullScreenMode(newAd) == 2 && viewType == 15) {
            // 检查点5：新广告的优先级
            YYLog.logD("CheckFullScreen", "新广告设置为马上执行");
            newAd.setViewType(2);
        } else {
            // With no old ad and the immediate conditions unmet, the new ad is left unchanged.
            YYLog.logD("CheckFullScreen", "新广告不满足马上执行，缓存新广告");
        }
    }
}
