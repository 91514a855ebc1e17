/*
 * A plain holder of public references to the reading page's views; the no-argument constructor
 * leaves every field null until the caller assigns the views.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 阅读页：构建viewHolder(页面视图控件)帮助类
 */
public class PageViewHolder {

    public PageView pageView;
    public ViewGroup payLayout;
    public ViewGroup menuLayout;
    public ViewGroup adLayout;
    public ViewGroup contentLayout;
    public ViewGroup bottomLayout;
    public ViewGroup topLayout;
    public View loadingView;
    public ImageView coverImage;
    public ImageView backgroundImage;
    public ViewGroup footerLayout;
    public ViewGroup headerLayout;

    public PageViewHolder(){

    }
}
