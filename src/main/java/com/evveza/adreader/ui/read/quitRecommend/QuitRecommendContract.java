/*
 * Pairs a source of the reader's cumulative word count with a controller that loads an
 * exit-recommendation config, decides whether to show it and picks books.
 */
package com.evveza.adreader.ui.read.quitRecommend;

import com.evveza.adreader.bean.read.NewUserExitCfg;

import java.util.List;

public interface QuitRecommendContract {
    interface ReadStatsProvider {
        int getReadCumulativeWords();
    }

    interface RecommendController {
        void loadConfig(int bookId);
        boolean canShow();
        List<NewUserExitCfg.ListBeanX.ListBean> getRecommendList(int elapsedSeconds);
        boolean hasValidConfig();
        int getStyle();
        void removeShownBooks();
    }
}
