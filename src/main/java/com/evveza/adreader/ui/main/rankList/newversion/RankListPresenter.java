/*
 * Holds the rank page's server data and the current tab, filter and tag selection, and answers
 * index and label queries for the view. loadRankData posts a form request under tag. On success it
 * parses the payload into rankData and passes it to view.showItems, and from then on getFilters,
 * buildFilterTabMap, the select methods and the lookups read it. The selection is kept in shared
 * fields (tabIndex, tabName and tabId for the tab, filterIndex for the filter, subIndex and
 * subName for the tag), and several lookups set them as a side effect. Most lookups fall back to
 * 0, "" or null when data is missing or an index is too large. The select methods end by calling
 * view.setRefreshing.
 */
package com.evveza.adreader.ui.main.rankList.newversion;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.main.rankList.newversion.item.RankItem;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model3.RankItemData;
import app.model3.RankFilter;
import app.model3.RankTag;
import app.model3.RankTab;
import app.model3.RankTabInfo;

public class RankListPresenter implements RankListContract.Presenter {
    /**
     * tabIndex, tabName and tabId describe the same tab and are set together by findTabById,
     * findSelectedTabFilters, selectTabByName and selectTabAndSub. tabId stays -1 until one of
     * them matches.
     */
    int tabIndex = 0;
    public String tabName = "";
    /**
     * Only getFilters stores this list, and findFilterIndex searches it, so until getFilters runs
     * every filter lookup by name gives 0.
     */
    private List<RankFilter> filters;
    /**
     * Null until the first successful response. After that, each successful loadRankData replaces
     * it.
     */
    RankItemData rankData;
    int tabId = -1;
    int subIndex = 0;
    String subName = "";
    int filterIndex = 0;
    String filterName = "";
    /**
     * buildFilterTabMap only adds to this map and never removes entries. getFilterTabMap hands out
     * the same instance.
     */
    private Map<String, StringBuilder> filterTabMap = new HashMap();
    /**
     * Every request from loadRankData is sent under this tag, and cancel passes the same tag to
     * HttpEngine.
     */
    String tag = "rank_list_new_info";
    RankListContract.View view;

    /**
     * The view must be non-null here, because setPresenter is called on it at once, although the
     * other methods check view for null.
     */
    public RankListPresenter(RankListContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * A linear scan on categoryId. On the first match it also makes that tab the current one. With
     * no match it returns null and leaves the tab fields as they were. rankData must already be
     * loaded.
     */
    private RankTab findTabById(int tabId) {
        for (int i = 0; i < this.rankData.topList.size(); i++) {
            RankTab rankTab = this.rankData.topList.get(i);
            if (rankTab != null && rankTab.classify != null && tabId == rankTab.classify.categoryId.intValue()) {
                this.tabIndex = i;
                RankTabInfo rankTabInfo = rankTab.classify;
                this.tabName = rankTabInfo.categoryName;
                this.tabId = rankTabInfo.categoryId.intValue();
                return rankTab;
            }
        }
        return null;
    }

    /**
     * name must be non-null. A miss or missing data gives 0, which looks the same as a match on
     * the first tab.
     */
    private int findTabIndexByName(String name) {
        RankItemData rankItemData = this.rankData;
        if (rankItemData != null && !isEmpty(rankItemData.topList)) {
            for (int i = 0; i < this.rankData.topList.size(); i++) {
                RankTab rankTab = this.rankData.topList.get(i);
                if (rankTab != null) {
                    RankTabInfo rankTabInfo = rankTab.classify;
                    if (rankTabInfo != null && name.equals(rankTabInfo.categoryName)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the filters of the first tab with this categoryName, or null. Each topList entry
     * must be non-null, because classify is read on every entry.
     */
    private List<RankFilter> getFiltersByTabName(String name) {
        for (int i = 0; i < this.rankData.topList.size(); i++) {
            RankTabInfo rankTabInfo = this.rankData.topList.get(i).classify;
            if (rankTabInfo != null && !TextUtils.isEmpty(rankTabInfo.categoryName) && rankTabInfo.categoryName.equals(name)) {
                return this.rankData.topList.get(i).rankNavList;
            }
        }
        return null;
    }

    /**
     * filterId is compared with channelId. A null result passed to findFilterIndex yields position
     * 0.
     */
    private String getFilterNameById(RankTab rankTab, int filterId) {
        if (rankTab == null || isEmpty(rankTab.rankNavList)) {
            return null;
        }
        for (int i = 0; i < rankTab.rankNavList.size(); i++) {
            RankFilter rankFilter = rankTab.rankNavList.get(i);
            if (rankFilter != null && rankFilter.channelId.intValue() == filterId) {
                return rankFilter.channelName;
            }
        }
        return null;
    }

    /**
     * The selected tab is the first one with pageChoice 1. If its classify is missing, tabName
     * becomes "" and tabId becomes -1. If no tab is marked, the method returns null and leaves the
     * tab fields unchanged.
     */
    private List<RankFilter> findSelectedTabFilters(RankItemData rankItemData) {
        for (int i = 0; i < rankItemData.topList.size(); i++) {
            RankTab rankTab = rankItemData.topList.get(i);
            if (rankTab != null && rankTab.pageChoice.intValue() == 1) {
                this.tabIndex = i;
                RankTabInfo rankTabInfo = rankTab.classify;
                this.tabName = rankTabInfo != null ? rankTabInfo.categoryName : "";
                this.tabId = rankTabInfo != null ? rankTabInfo.categoryId.intValue() : -1;
                return rankTab.rankNavList;
            }
        }
        return null;
    }

    /**
     * The loop has no break, so the last marked tag wins. For example, tagChoice values [0, 1, 1]
     * give subIndex 2. If no tag is marked, subIndex and subName keep their earlier values.
     */
    private void findSelectedSub(List<RankTag> list) {
        if (isEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            RankTag rankTag = list.get(i);
            if (rankTag.tagChoice.intValue() == 1) {
                this.subIndex = i;
                this.subName = rankTag.tagName;
            }
        }
    }

    /**
     * For example, with filters named A, B and C, the name "C" gives 2. A null or empty name, or
     * one not found, gives 0.
     */
    private int findFilterIndex(String filterName) {
        if (isEmpty(this.filters)) {
            return 0;
        }
        for (int i = 0; i < this.filters.size(); i++) {
            if (!TextUtils.isEmpty(filterName) && !TextUtils.isEmpty(this.filters.get(i).channelName) && filterName.equals(this.filters.get(i).channelName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the tags of the first filter whose channelName equals filterName. Returns null when
     * the list is empty or nothing matches.
     */
    private List<RankTag> getSubsByFilterName(List<RankFilter> filters, String filterName) {
        if (isEmpty(filters)) {
            return null;
        }
        for (int i = 0; i < filters.size(); i++) {
            RankFilter rankFilter = filters.get(i);
            if (rankFilter != null && !TextUtils.isEmpty(rankFilter.channelName) && rankFilter.channelName.equals(filterName)) {
                return rankFilter.tagNavList;
            }
        }
        return null;
    }

    private boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    public void cancel() {
        if (this.tag != null) {
            HttpEngine.getInstance().cancel(this.tag);
        }
    }

    @Override
    public RankTag getTagAt(int tabIndex, int filterIndex, int tagIndex) {
        RankItemData rankItemData = this.rankData;
        RankTag rankTag = null;
        if (rankItemData == null || isEmpty(rankItemData.topList) || tabIndex >= this.rankData.topList.size()) {
            return null;
        }
        RankTab rankTab = this.rankData.topList.get(tabIndex);
        if (rankTab != null && !isEmpty(rankTab.rankNavList) && filterIndex < rankTab.rankNavList.size()) {
            RankFilter rankFilter = rankTab.rankNavList.get(filterIndex);
            if (rankFilter != null && !isEmpty(rankFilter.tagNavList) && tagIndex < rankFilter.tagNavList.size()) {
                rankTag = rankFilter.tagNavList.get(tagIndex);
            }
        }
        return rankTag;
    }

    @Override
    public void selectTabFilter(int tabId, int filterId) {
        RankItemData rankItemData = this.rankData;
        if (rankItemData == null || isEmpty(rankItemData.topList)) {
            return;
        }
        // Chain: tab id -> that tab's filter name for filterId -> the filter's index in the
        // current filters. Any miss along the way gives position 0. findTabById also switches the
        // current tab.
        int position = findFilterIndex(getFilterNameById(findTabById(tabId), filterId));
        // Selecting by id resets the tag choice to the "all" label.
        this.subName = "全部";
        if (this.view != null) {
            // Unlike the other select methods, this one passes the resolved filter position
            // instead of -1.
            this.view.setRefreshing(true, position);
        }
    }

    @Override
    public void selectTabByName(String name) {
        RankItemData rankItemData = this.rankData;
        if (rankItemData == null || isEmpty(rankItemData.topList)) {
            return;
        }
        for (int i = 0; i < this.rankData.topList.size(); i++) {
            RankTab rankTab = this.rankData.topList.get(i);
            if (rankTab != null && rankTab.classify != null && !TextUtils.isEmpty(name) && name.equals(rankTab.classify.categoryName)) {
                this.tabIndex = i;
                RankTabInfo rankTabInfo = rankTab.classify;
                this.tabName = rankTabInfo.categoryName;
                this.tabId = rankTabInfo.categoryId.intValue();
            }
        }
        if (this.view != null) {
            this.view.setRefreshing(true, -1);
        }
    }

    // Maps each filter name to the comma-separated names of the tabs that contain it
    @Override
    public void buildFilterTabMap(RankItemData rankItemData) {
        // For example, tab A with filters x and y plus tab B with filter x gives x → "A,B" and y →
        // "A". Every tab's classify and every filter must be non-null.
        if (isEmpty(rankItemData.topList)) {
            return;
        }
        for (int i = 0; i < rankItemData.topList.size(); i++) {
            RankTab rankTab = rankItemData.topList.get(i);
            if (rankTab == null || isEmpty(rankTab.rankNavList)) {
                continue;
            }
            for (int j = 0; j < rankTab.rankNavList.size(); j++) {
                RankFilter rankFilter = rankTab.rankNavList.get(j);
                if (this.filterTabMap.containsKey(rankFilter.channelName)) {
                    StringBuilder sb = this.filterTabMap.get(rankFilter.channelName);
                    // The duplicate test is a substring check on the joined text, so a tab name
                    // already contained in it is not appended again. A builder that is empty is
                    // never appended to.
                    if (!TextUtils.isEmpty(sb) && !sb.toString().contains(rankTab.classify.categoryName)) {
                        // The enclosing test already requires a non-empty builder, so a comma is
                        // written before each appended name.
                        if (sb.toString().length() != 0) {
                            sb.append(",");
                        }
                        sb.append(rankTab.classify.categoryName);
                    }
                } else {
                    // The first tab seen for a filter starts that filter's entry.
                    this.filterTabMap.put(rankFilter.channelName, new StringBuilder().append(rankTab.classify.categoryName));
                }
            }
        }
    }

    @Override
    public int getTabIndex() {
        return this.tabIndex;
    }

    @Override
    public void refresh() {
        // Selects the tab of the stored gender channel. Nothing happens when no gender is
        // stored, or when it is neither "boy" nor "girl".
        if (AppHelper.shouldSkipRefresh()) {
            return;
        }
        // The stored name is read only after its key is confirmed to exist. An empty subName makes
        // selectTabAndSub fall back to the "all" label, and true asks the view to switch tab.
        if (AppPrefs.hasKvKey("sex_type_name")) {
            String sexTypeName = AppPrefs.getSexTypeName();
            if ("boy".equals(sexTypeName)) {
                selectTabAndSub("男频", "", true);
            } else if ("girl".equals(sexTypeName)) {
                selectTabAndSub("女频", "", true);
            }
        }
    }

    @Override
    public List<RankTag> getFilterTags(int tabIndex, int filterIndex) {
        RankItemData rankItemData = this.rankData;
        if (rankItemData != null && !isEmpty(rankItemData.topList) && tabIndex < this.rankData.topList.size()) {
            RankTab rankTab = this.rankData.topList.get(tabIndex);
            if (rankTab != null && !isEmpty(rankTab.rankNavList) && filterIndex < rankTab.rankNavList.size()) {
                RankFilter rankFilter = rankTab.rankNavList.get(filterIndex);
                if (rankFilter != null && !isEmpty(rankFilter.tagNavList)) {
                    return rankFilter.tagNavList;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    @Override
    public String getSubName() {
        return this.subName;
    }

    // Item type 1 has no sub list, type 2 has one
    @Override
    public List<RankItem> mergeRankItems(List<RankItem> items, List<RankFilter> filters, String pageSource) {
        for (int i = 0; i < filters.size(); i++) {
            int itemType = isEmpty(filters.get(i).tagNavList) ? 1 : 2;
            RankItem rankItem = RankItem.newInstance(pageSource, i, filters.get(i).displayName, itemType, filters.get(i).channelName);
            rankItem.setListPresenter(this);
            items.add(rankItem);
        }
        return items;
    }

    @Override
    public Map<String, StringBuilder> getFilterTabMap() {
        // Returns the live map, not a copy, so changes made by the caller affect later lookups.
        return this.filterTabMap;
    }

    @Override
    public void setPagingEnabled(boolean enabled) {
        if (this.view != null) {
            this.view.setPagingEnabled(enabled);
        }
    }

    @Override
    public List<RankFilter> getFilters(RankItemData rankItemData) {
        if (isEmpty(rankItemData.topList)) {
            return null;
        }
        List<RankFilter> list = findSelectedTabFilters(rankItemData);
        findSelectedSub(findSelectedFilterSubs(list));
        this.filters = list;
        return list;
    }

    @Override
    public void loadRankData(final int classify, int rankId, int navType, int navId) {
        // The four ids are sent as decimal strings, and the reboot flag is sent as "1" or "0". The
        // same map supplies both the URL and the form body.
        HashMap hashMap = new HashMap();
        hashMap.put("classify", classify + "");
        hashMap.put("rankId", rankId + "");
        hashMap.put("navType", navType + "");
        hashMap.put("navId", navId + "");
        hashMap.put("isReboot", RankListFragment.isReboot ? "1" : "0");
        ApiEngine.postFormASyncWithTag(this.tag, ActionUrl.getUrl(EvveZaApplication.getContext(), 75, hashMap), hashMap, new ApiListener() {
            @Override // com.evveza.common.http.base.ApiListener
            public void onFailure(int code, String message) {
                if (RankListPresenter.this.view != null) {
                    RankListPresenter.this.view.showLoadFailed(code, message);
                }
            }

            @Override // com.evveza.common.http.base.ApiListener
            public void onResponse(ApiResponse apiResponse) {
                // A non-zero code counts as a failure. It is shown through the same showLoadFailed
                // path as a transport failure, with an empty message, and rankData is left
                // unchanged.
                if (apiResponse.getCode() != 0) {
                    if (RankListPresenter.this.view != null) {
                        RankListPresenter.this.view.showLoadFailed(apiResponse.getCode(), "");
                        return;
                    }
                    return;
                }
                // The reboot flag is cleared only after a successful response, so after a failure
                // the next load still sends "1".
                RankListFragment.isReboot = false;
                // rankData is replaced before the view is notified, so showItems and any lookups
                // it triggers see the new data.
                RankListPresenter.this.rankData = AppHelper.jsonToObject(apiResponse.getData(), RankItemData.class);
                if (RankListPresenter.this.view != null) {
                    RankListPresenter.this.view.showItems(RankListPresenter.this.rankData);
                }
            }
        }, true);
    }

    @Override
    public String getSelectedRankName(List<RankItem> list) {
        // Uses filterIndex as set by findSelectedFilterSubs. The list must hold more than
        // filterIndex items.
        return list.get(this.filterIndex).rankName;
    }

    @Override
    public int setTabMaskVisible(boolean visible) {
        // Returns 0 when no view is attached. Otherwise it returns whatever the view reports.
        return this.view != null ? this.view.setTabMaskVisible(visible) : 0;
    }

    @Override
    public void selectTabAndSub(String name, String subName, boolean switchTab) {
        RankItemData rankItemData = this.rankData;
        if (rankItemData == null || isEmpty(rankItemData.topList)) {
            return;
        }
        for (int i = 0; i < this.rankData.topList.size(); i++) {
            RankTab rankTab = this.rankData.topList.get(i);
            if (rankTab != null && rankTab.classify != null && !TextUtils.isEmpty(name) && name.equals(rankTab.classify.categoryName)) {
                this.tabIndex = i;
                RankTabInfo rankTabInfo = rankTab.classify;
                this.tabName = rankTabInfo.categoryName;
                this.tabId = rankTabInfo.categoryId.intValue();
            }
        }
        if (!TextUtils.isEmpty(subName)) {
            this.subName = subName;
        } else {
            this.subName = "全部";
        }
        if (this.view != null) {
            this.view.setRefreshing(switchTab, -1);
        }
    }

    @Override
    public String getFilterImageUrl(int filterIndex) {
        RankItemData rankItemData = this.rankData;
        return (rankItemData == null || isEmpty(rankItemData.topList) || this.rankData.topList.get(this.tabIndex) == null || isEmpty(this.rankData.topList.get(this.tabIndex).rankNavList) || filterIndex >= this.rankData.topList.get(this.tabIndex).rankNavList.size()) ? "" : this.rankData.topList.get(this.tabIndex).rankNavList.get(filterIndex).imageUrl;
    }

    @Override
    public int getFilterChannelId(int tabIndex, int filterIndex) {
        RankItemData rankItemData = this.rankData;
        if (rankItemData == null || isEmpty(rankItemData.topList) || tabIndex >= this.rankData.topList.size()) {
            return 0;
        }
        RankTab rankTab = this.rankData.topList.get(tabIndex);
        if (rankTab == null || isEmpty(rankTab.rankNavList) || filterIndex >= rankTab.rankNavList.size()) {
            return 0;
        }
        RankFilter rankFilter = rankTab.rankNavList.get(filterIndex);
        if (rankFilter != null) {
            return rankFilter.channelId.intValue();
        }
        return 0;
    }

    @Override
    public int indexOfItem(int tabIndex, String filterName) {
        RankItemData rankItemData = this.rankData;
        if (rankItemData == null || isEmpty(rankItemData.topList) || tabIndex >= this.rankData.topList.size()) {
            return 0;
        }
        RankTab rankTab = this.rankData.topList.get(tabIndex);
        if (rankTab == null || isEmpty(rankTab.rankNavList)) {
            return 0;
        }
        for (int i = 0; i < rankTab.rankNavList.size(); i++) {
            RankFilter rankFilter = rankTab.rankNavList.get(i);
            // filterName must be non-null, since equals is called on it.
            if (rankFilter != null && filterName.equals(rankFilter.channelName)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void showToast(String text) {
        if (this.view != null) {
            this.view.showToast(text);
        }
    }

    @Override
    public String getTabName() {
        return this.tabName;
    }

    @Override
    public String getScreeningText(int tabIndex, int filterIndex, int tagIndex) {
        if (!isEmpty(this.rankData.topList) && tabIndex < this.rankData.topList.size()) {
            StringBuilder sb = new StringBuilder();
            RankTabInfo rankTabInfo = this.rankData.topList.get(tabIndex).classify;
            if (rankTabInfo != null) {
                sb.append(rankTabInfo.categoryName);
            }
            RankTab rankTab = this.rankData.topList.get(tabIndex);
            if (rankTab != null && !isEmpty(rankTab.rankNavList) && filterIndex < rankTab.rankNavList.size()) {
                RankFilter rankFilter = rankTab.rankNavList.get(filterIndex);
                if (rankFilter != null && !isEmpty(rankFilter.tagNavList) && tagIndex < rankFilter.tagNavList.size()) {
                    sb.append("·");
                    sb.append(rankFilter.tagNavList.get(tagIndex).tagName);
                }
                return sb.toString();
            }
        }
        return "";
    }

    @Override
    public int getTabId() {
        return this.tabId;
    }

    /**
     * Prefers staying on the current tab. For example, with x → "A,B", a current tab B returns
     * tabIndex, while a current tab C returns the index of A, the first listed tab. Both checks
     * are substring tests. An unknown filter, or an entry one character long, gives 0.
     */
    @Override
    public int findTabIndexForFilter(String filterName) {
        StringBuilder sb = this.filterTabMap.get(filterName);
        if (sb != null && sb.toString().contains(this.tabName)) {
            return this.tabIndex;
        }
        if (sb != null && sb.length() > 1) {
            return findTabIndexByName(sb.toString().split(",")[0]);
        }
        return 0;
    }

    @Override
    public int getSubIndex() {
        return this.subIndex;
    }

    @Override
    public int getTabIdAt(int tabIndex) {
        RankItemData rankItemData = this.rankData;
        if (rankItemData != null && !isEmpty(rankItemData.topList) && tabIndex <= this.rankData.topList.size() - 1) {
            RankTabInfo rankTabInfo = this.rankData.topList.get(tabIndex).classify;
            if (rankTabInfo != null) {
                return rankTabInfo.categoryId;
            }
        }
        return 0;
    }

    @Override
    public List<RankTag> findTags(String tabName, String filterName) {
        RankItemData rankItemData = this.rankData;
        if (rankItemData != null && !isEmpty(rankItemData.topList)) {
            return getSubsByFilterName(getFiltersByTabName(tabName), filterName);
        }
        return null;
    }

    @Override
    public List<RankTag> findSelectedFilterSubs(List<RankFilter> list) {
        if (isEmpty(list)) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).choice.intValue() == 1) {
                this.filterIndex = i;
                return list.get(i).tagNavList;
            }
        }
        return null;
    }

    @Override
    public String getLabel(int tabIndex) {
        if (!isEmpty(this.rankData.topList) && tabIndex < this.rankData.topList.size()) {
            RankTabInfo rankTabInfo = this.rankData.topList.get(tabIndex).classify;
            if (rankTabInfo != null) {
                return rankTabInfo.categoryName;
            }
        }
        return "";
    }

    @Override
    public int getOffset(int i) {
        RankItemData rankItemData = this.rankData;
        if (rankItemData != null && !isEmpty(rankItemData.topList) && i < this.rankData.topList.size()) {
            RankTab rankTab = this.rankData.topList.get(i);
            if (rankTab != null) {
                RankTabInfo rankTabInfo = rankTab.classify;
                if (rankTabInfo != null) {
                    return rankTabInfo.categoryId;
                }
            }
        }
        return 0;
    }

    @Override
    public int getSubIndexOf(int tabIndex, int filterIndex) {
        RankItemData rankItemData = this.rankData;
        if (rankItemData != null && !isEmpty(rankItemData.topList) && tabIndex < this.rankData.topList.size()) {
            RankTab rankTab = this.rankData.topList.get(tabIndex);
            if (rankTab != null && !isEmpty(rankTab.rankNavList) && filterIndex < rankTab.rankNavList.size()) {
                RankFilter rankFilter = rankTab.rankNavList.get(filterIndex);
                if (rankFilter != null && !isEmpty(rankFilter.tagNavList)) {
                    for (int tagIndex = 0; tagIndex < rankFilter.tagNavList.size(); tagIndex++) {
                        RankTag rankTag = rankFilter.tagNavList.get(tagIndex);
                        // Matches the stored subName, which may be the "all" label set in
                        // selectTabFilter or selectTabAndSub. No match gives 0.
                        if (rankTag != null && this.subName.equals(rankTag.tagName)) {
                            return tagIndex;
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getFilterIndex() {
        return this.filterIndex;
    }
}
