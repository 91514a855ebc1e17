/*
 * Defines the contract between a rank-list screen's presenter and its view, with no behaviour of
 * its own. Data is addressed in nested levels: tabs, filters within a tab, and tags within a
 * filter. setPagingEnabled, setTabMaskVisible and showToast have the same signatures on both
 * sides.
 */
package com.evveza.adreader.ui.main.rankList.newversion;

import com.evveza.adreader.ui.main.rankList.newversion.item.RankItem;
import com.evveza.common.base.BaseContractView;

import java.util.List;
import java.util.Map;

import app.model3.RankFilter;
import app.model3.RankTag;
import app.model3.RankItemData;

/**
 * Both nested interfaces are implicitly static, so they are named RankListContract.Presenter and
 * RankListContract.View.
 */
public interface RankListContract {

    interface Presenter {

        void buildFilterTabMap(RankItemData rankItemData);

        void cancel();

        int getSubIndexOf(int tabIndex, int filterIndex);

        List<RankItem> mergeRankItems(List<RankItem> items, List<RankFilter> filters, String pageSource);

        int findTabIndexForFilter(String filterName);

        void setPagingEnabled(boolean enabled);

        String getFilterImageUrl(int filterIndex);

        String getSubName();

        int getTabIndex();

        /**
         * The filter is given by index, the same tab and filter pair used by the tag lookups
         * below.
         */
        int getFilterChannelId(int tabIndex, int filterIndex);

        List<RankFilter> getFilters(RankItemData rankItemData);

        int getTabIdAt(int tabIndex);

        String getLabel(int tabIndex);

        int getOffset(int position);

        Map<String, StringBuilder> getFilterTabMap();

        /**
         * Tags are addressed by a tab index plus a filter index within it.
         */
        List<RankTag> getFilterTags(int tabIndex, int filterIndex);

        int getTabId();

        int getFilterIndex();

        String getTabName();

        int getSubIndex();

        void refresh();

        void selectTabAndSub(String tabName, String subName, boolean switchTab);

        String getScreeningText(int tabIndex, int filterIndex, int tagIndex);

        void selectTabFilter(int tabId, int filterId);

        void selectTabByName(String tabName);

        void showToast(String text);

        String getSelectedRankName(List<RankItem> items);

        /**
         * Returns an int like View.setTabMaskVisible, so the view's result can be passed straight
         * back.
         */
        int setTabMaskVisible(boolean visible);

        int indexOfItem(int tabIndex, String filterName);

        /**
         * All four arguments are ints, so the compiler cannot catch a swapped order; their meaning
         * is set only by the implementation.
         */
        void loadRankData(int classify, int rankId, int navType, int navId);

        List<RankTag> findTags(String tabName, String filterName);

        List<RankTag> findSelectedFilterSubs(List<RankFilter> filters);

        /**
         * Same two-index addressing as getFilterTags, with a tag index.
         */
        RankTag getTagAt(int tabIndex, int filterIndex, int tagIndex);

    }

    /**
     * Ties the view to this contract's own Presenter type through BaseContractView.
     */
    interface View extends BaseContractView<Presenter> {

        void setRefreshing(boolean switchTab, int position);

        void setPagingEnabled(boolean enabled);

        void showLoadFailed(int code, String message);

        /**
         * Takes the same RankItemData type that Presenter.buildFilterTabMap and getFilters accept.
         */
        void showItems(RankItemData rankItemData);

        int setTabMaskVisible(boolean visible);

        void showToast(String s);
    }
}
