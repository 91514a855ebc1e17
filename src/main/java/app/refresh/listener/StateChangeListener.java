package app.refresh.listener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * 全字段刷新状态监听
 */
public interface StateChangeListener extends OnRefreshLoadMoreListener, ScrollStateListener {

    /**
     * 下拉头拉动监听
     *
     * @param header    下拉头
     * @param isDragging 是否正在拖动
     * @param percent   下拉百分比
     * @param offset    下拉高度位置
     * @param height    下拉头高度
     * @param extendHeight  最大拖动高度
     */
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int height, int extendHeight);

    /**
     * 上拉加载拉动监听
     *
     * @param footer     上拉加载更多
     * @param isDragging 是否正在拖动
     * @param percent   上拉高度百分比
     * @param offset    上拉高度位置
     * @param extendHeight  最大拖动高度
     * @param footerHeight    上拉加载更多高度
     */
    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    /**
     * 自动回弹监听
     *
     * @param footer      上拉加载更多
     * @param footerHeight    上拉加载高度
     * @param extendHeight 最大上拉加载偏移高度
     */
    void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight);

    /**
     * 下拉头开始动画事件
     *
     * @param header      下拉头
     * @param headerHeight    下拉头高度
     * @param extendHeight 最大下拉偏移高度
     */
    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight);

    /**
     * 上拉加载高度开始动画事件
     *
     * @param footer      加载更多组件
     * @param footerHeight    上拉加载高度
     * @param extendHeight 最大上拉加载偏移高度
     */
    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight);

    /**
     * 自动回弹监听
     *
     * @param header         下拉头
     * @param headerHeight 下拉头高度
     * @param extendHeight    最大下拉高度
     */
    void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);

    /**
     * 结束刷新监听
     *
     * @param header      下拉头
     * @param success     是否成功
     */
    void onHeaderFinish(RefreshHeader header, boolean success);

    /**
     * 结束加载更多监听
     *
     * @param footer      上拉加载更多
     * @param success     是否成功
     */
    void onFooterFinish(RefreshFooter footer, boolean success);
}
