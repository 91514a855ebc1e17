/*
 * Pairs the presenter and view of the assemble page: the presenter reacts to page changes and item
 * selection, and the view shows the configured groups, each page's books and the loading state.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import java.util.List;

import annotations.NonNull2;

public interface AssembleContract {

    interface AssemblePresenter{

        void onPageChanged(int itemPosition);

        void onItemSelected(int groupId, int itemId, int itemPosition);

        void cancel();
    }

    interface AssembleView{
        void showBooks(@NonNull2 List<AssembleConfigBean> assemble);

        void showPageBooks(int position, @NonNull2 List<AssembleItemBean> books);
        // 页面加载状态
        void showLoading(boolean has, int itemPosition, boolean isLoadMore);
    }
}
