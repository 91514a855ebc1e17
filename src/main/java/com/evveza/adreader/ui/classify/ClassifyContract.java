/*
 * Groups the callback interfaces for the classify screens. ClassifyPageView exposes a page's
 * launch ids, trace key and tag list, plus message and error hooks. ItemListener adds select and
 * clear callbacks for search results to the retry listener. ConditionView describes a filter
 * screen's loading, selection and refresh callbacks.
 */
package com.evveza.adreader.ui.classify;

import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import java.util.HashMap;
import java.util.List;

public interface ClassifyContract {

    interface ClassifyPageView {

        String getTrace();

        String getSecondId();

        String getFirstId();

        String getModuleId();

        /**
         * ClassifyActivity returns the first tab's tag list here, or null when there are no tabs.
         */
        List<BookClassifyBean.SecondTabConfig.TagBean> getTagList();

        /**
         * In ClassifyActivity, 0 means the screen was started from a classify entry and 1 means it
         * was started from a module tag.
         */
        int getPageType();

        void showMessage(String message);

        Object getConfig();

        void showErrorToast(String errorMessage);

        void showError(int code, String message);
    }

    interface ItemListener extends com.evveza.adreader.view.SectionedRecyclerview.OnRetryListener {

        void onItemSelected(BookVaultConditionSearchDataBean bean);

        void onItemCleared(BookVaultConditionSearchDataBean bean);
    }

    interface ConditionView {

        void showToast(String title);

        void hideLoading();

        void updateStatus(boolean loading, int type);

        void onConditionSelected(BookVaultConditionSearchDataBean data);

        void onConditionCleared(BookVaultConditionSearchDataBean data);

        void onPageLoaded(int type, boolean isRefresh);

        void onRefreshDone(boolean hasData);

        void showFilter(HashMap include);
    }
}
