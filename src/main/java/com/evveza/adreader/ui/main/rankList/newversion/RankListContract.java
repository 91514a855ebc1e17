package com.evveza.adreader.ui.main.rankList.newversion;

import com.evveza.adreader.ui.main.rankList.newversion.item.RankItem;
import com.evveza.common.base.BaseContractView;

import java.util.List;
import java.util.Map;

import app.model3.RankFilter;
import app.model3.RankTag;
import app.model3.RankItemData;

/**
 * Contract binding the rank list screen to its presenter; the view receives its presenter through
 * BaseContractView, so each side is used only through these two interfaces.
 */
public interface RankListContract {

    /**
     * Presenter and View both declare showToast(String), each on its own interface.
     */
    interface Presenter {

        void buildFilterTabMap(RankItemData oldItem);

        void cancel();

        int getSubIndexOf(int x, int y);

        /**
         * Combines already built items with filters for the given rank type into a single list for
         * display.
         */
        List<RankItem> mergeRankItems(List<RankItem> first, List<RankFilter> second, String rankType);

        int findTabIndexForFilter(String typeValue);

        void setPagingEnabled(boolean isLoading);

        String getFilterImageUrl(int countOrUpdateTime);

        String getChannelName();

        int getCurrentPage();

        int getFilterChannelId(int itemPosition, int totalCount);

        List<RankFilter> getFilters(RankItemData rankItemData);

        int getTabIdAt(int position);

        String getLabel(int bookCount);

        int getOffset(int position);

        Map<String, StringBuilder> getParamBuilders();

        /**
         * Books are addressed by a page position plus a position within it.
         */
        List<RankTag> getFilterTags(int pagePosition, int targetPosition);

        int getTabId();

        int getFilterIndex();

        String getTabName();

        int getSubIndex();

        void refresh();

        void selectTabAndSub(String eventId, String ossFunction, boolean equals);

        String getScreeningText(int second, int minute, int hour);

        void selectTabFilter(int selected, int offset);

        void selectTabByName(String s);

        void showToast(String nextBookId);

        String buildIdList(List<RankItem> data);

        int setTabMaskVisible(boolean isFirstPage);

        int indexOfItem(int i, String item);

        void loadRankData(int spanSize, int showCount, int top, int bottom);

        List<RankTag> findTags(String keyWord, String flag);

        List<RankTag> findSelectedFilterSubs(List<RankFilter> data);

        /**
         * Same two-position addressing as getRankBooks, with an extra flag.
         */
        RankTag getTagAt(int pagePosition, int targetPosition, int flag);

    }

    /**
     * The view side takes no data-fetching role; every query, paging and formatting call goes
     * through Presenter.
     */
    interface View extends BaseContractView<Presenter> {

        void setRefreshing(boolean isRefreshing, int delay);

        void setPagingEnabled(boolean show);

        void showLoadFailed(int visible, String second);

        void showItems(RankItemData oldItem);

        int setTabMaskVisible(boolean add);

        void showToast(String s);
    }
}
