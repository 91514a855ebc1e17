/*
 * Mutable render data passed to the classify view holders. Each holder reads its own fields: title
 * and flashing for titles, classifyBean and color for themes, moduleTag for tags, and banners and
 * needRefresh for banners.
 */
package com.evveza.adreader.ui.main.bookclassify.viewholder;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.viewHolder.base.BaseRenderObj;

import java.util.List;

public class BookClassifyRenderObj extends BaseRenderObj {

    public int layoutType = 0;

    public String title = "";
    public boolean flashing = false;

    public BookClassifyBean.ModuleBean.ModuleTagBean moduleTag;
    public BookClassifyBean.ClassifyBean classifyBean;
    public List<BookClassifyBean.BannerBean.BannerItem> banners;
    public String color = "";
    public boolean needRefresh = false;
    public int colorIndex = -1;

    public int position;

    public String subtitle;
}
