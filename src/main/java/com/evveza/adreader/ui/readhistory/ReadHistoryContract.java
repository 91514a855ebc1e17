/*
 * Declares the interfaces between the reading-history screen and its two lists. ReadHistoryView is
 * implemented by ReadHistoryActivity, and the pages call it to drive the title, the right button,
 * swiping, manage mode and per-page selection flags. There is also one item listener for each
 * list, covering open, select, check, remove, clear, and delete or search events.
 */
package com.evveza.adreader.ui.readhistory;

import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.data.database.model.BookReadHistoryItem;

public interface ReadHistoryContract {
    interface ReadHistoryView {
        void showMessage(String msg);

        void setManageMode(boolean isManageMode);

        /**
         * In ReadHistoryActivity this sets the right button's text; setHeaderTitle sets the
         * header.
         */
        void setTitleText(String title);

        boolean isManageMode();

        void setScrollable(boolean isScrollable);

        void setHeaderTitle(String title);

        /**
         * ReadHistoryActivity stores isSelected in checkedStates under id, treated as a page
         * index.
         */
        void onSelectionChanged(int id, boolean isSelected);

        void userLoginEvent(String cpCode);
    }

    interface ReadHistoryItemListener {
        void onItemOpen(BookReadHistoryItem history);

        void onItemSelected(BookReadHistoryItem history);

        boolean isItemChecked(BookReadHistoryItem history);

        void onItemRemove(BookReadHistoryItem history);

        void onItemsCleared();

        void onItemDelete(BookReadHistoryItem history);
    }

    interface CloudyShelfItemListener {
        boolean isCloudItemChecked(QueryCloudyShelfBean.ListBean cloudItem);

        void onSearchFilter(BookVaultConditionSearchDataBean condition);

        void onSearchResult(BookVaultConditionSearchDataBean data);

        void onCloudItemRemove(QueryCloudyShelfBean.ListBean item);

        void onCloudCleared();

        void onCloudItemOpen(QueryCloudyShelfBean.ListBean item);
    }
}
