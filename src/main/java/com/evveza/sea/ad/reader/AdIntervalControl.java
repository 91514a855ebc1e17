/*
 * Builds two per-index percentage tables from the ad config. applyConfig clears both arrays, then
 * each fill method sizes its array to the largest range end, sets every slot to 100, and
 * overwrites the slots inside each range with that range's percent. When the helper or a list is
 * null, the matching array stays null, so readers must null-check it.
 */
package com.evveza.sea.ad.reader;

import com.evveza.sea.ad.base.config.AdConfigHelper;
import com.evveza.sea.ad.base.config.PercentRange;

import java.util.Arrays;
import java.util.List;

public class AdIntervalControl {
    final String tag = "IntervalControl";
    public int[] secondIntervals;
    public int[] firstIntervals;

    private void fillFirstIntervals(List<PercentRange> bannerRefreshList){
        if (bannerRefreshList == null) return;
        int maxLength = 0;
        for (PercentRange pr: bannerRefreshList){
            maxLength = Math.max(maxLength, pr.end);
        }
        // Example: ranges [0,3)=50 and [5,8)=20 give length 8: 50,50,50,100,100,20,20,20. Where
        // ranges overlap, the later range in the list wins.
        firstIntervals = new int[maxLength];
        Arrays.fill(firstIntervals, 100);
        for (PercentRange pr: bannerRefreshList){
            for (int i = pr.start; i < pr.end; i ++){
                firstIntervals[i] = pr.percent;
            }
        }
    }

    private void fillSecondIntervals(List<PercentRange> chapterIntervalList){
        if (chapterIntervalList == null) return;
        int maxLength = 0;
        for (PercentRange pr: chapterIntervalList){
            maxLength = Math.max(maxLength, pr.end);
        }
        secondIntervals = new int[maxLength];
        Arrays.fill(secondIntervals, 100);
        for (PercentRange pr: chapterIntervalList){
            for (int i = pr.start; i < pr.end; i ++){
                secondIntervals[i] = pr.percent;
            }
        }
    }

    /**
     * Clearing first means that a missing list leaves no stale table from an earlier config.
     */
    public void applyConfig(AdConfigHelper adConfigHelper){
        firstIntervals = null;
        secondIntervals = null;
        if (adConfigHelper == null) return;
        fillFirstIntervals(adConfigHelper.config.getBannerRefreshList());
        fillSecondIntervals(adConfigHelper.config.getChapterIntervalList());
    }
}
