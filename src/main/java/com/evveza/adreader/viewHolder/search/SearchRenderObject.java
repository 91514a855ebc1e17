/*
 * Holds the fields that the search view holders read when binding. Each holder uses only its own
 * subset: the history name and index, the book info and index, the recommendation list with its
 * header word, or the shared trace string. The fields are public and mutable with simple defaults.
 */
package com.evveza.adreader.viewHolder.search;

import com.evveza.adreader.viewHolder.base.BaseRenderObj;

import java.util.List;

import model.SearchBookInfo;
import model.SearchResponse;

public class SearchRenderObject extends BaseRenderObj {
    public int type = -1;
    public int searchNameIndex = 0;
    public String searchName = "";

    public String trace = "";
    /**
     * Set to 1 to add preCfgId and preId to the recommendation block's tracking extras.
     */
    public int source = 0;

    public SearchResponse.SearchBook listBean;

    public SearchBookInfo bookInfo;

    public int bookIndex = 0;

    public String sortValue = "";

    /**
     * The four-slot recommendation holder reads items 0 to 3 of this list.
     */
    public List<SearchResponse.SearchRecommendItem> recommendList;
    public int resultIndex = 0;

    public String associateWord;
    public String preCfgId = "";
    public String preId = "";
}
