/*
 * Plain data carrier that every shelf view holder casts its render argument to. Each holder reads
 * only the fields for its own kind: the shelf item for the add-more tiles, the recommendation,
 * banner toggle and sign data for the header, and the native ad for ad cells.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import com.evveza.adreader.bean.ad.AdBannerToggle;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.bean.shelf.UserSignBenefit;
import com.evveza.adreader.model.BookShelfItem;

import ads.render.AdLifecycle;
import app.bean.BookInfo2;

public class BookShelfRenderObject {
    /**
     * -1 stays until a render type is assigned.
     */
    public int renderType = -1;
    // 书籍、书籍操作图标数据
    public BookShelfItem bookShelfItem;
    public BookInfo2 bookBean;
    public int sectionId;
    public String sectionTitle;
    public String sectionJumpTitle;
    public String sectionJumpUrl;
    public String sectionHeaderUrl;
    public boolean isShowSignView = true;
    // 缓存首页推荐数据接口数据
    public BookShelfRecommend bookShelfRecommend;
    // 缓存首页推荐数据ConfigBean数据
    public AdBannerToggle adBannerToggle;
    public UserSignBenefit mSignBenefit;
    /**
     * Null for rows that carry no ad; the ad holders return early in that case.
     */
    public AdLifecycle nativeView;
    public int adIndex;
    /**
     * An empty string by default, so header tracking never receives a null trace.
     */
    public String mTrace = "";
    public int rankId = 0;
    public int bookIndex = 0;
}
