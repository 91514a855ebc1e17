package com.evveza.adreader.ui.read.readPage.paying;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.evveza.adreader.ui.read.readPage.paging.ChapterText;

/**
 * 章节解锁模板的视图行为接口
 */
public interface ChapterUnlockView extends PayingLifecycleListener {

    /**
     * 设置皮肤
     *
     * @param theme : 皮肤类型
     */
    void setProgress(int theme);

    /**
     * 设置模板的顶部边距
     *
     * @param topMargin : 顶部边距
     */
    void setTopMargin(int topMargin);

    /**
     * 加载模板视图
     */
    View inflateView(Context context, ViewStub viewStub);

    /**
     * 绑定UI数据模型到视图上
     */
    void bindView();

    /**
     * 设置UI数据模型
     */
    void bindData(PayingParamsBuilder payListener);

    /**
     * 处理滑动切页或目录跳转章节
     */
    void onPageChanged(ChapterText page);

}
