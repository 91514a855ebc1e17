package app.refresh.listener;

/**
 * Listens to both refresh and load-more of a SmartRefreshLayout; the screens hand it to
 * {@code SmartRefreshLayout.setOnRefreshLoadMoreListener}.
 */
public interface OnRefreshLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
}
