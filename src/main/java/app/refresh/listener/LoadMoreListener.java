package app.refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 *
 * 上拉加载更多监听
 *
 */
public interface LoadMoreListener {

    /**
     * 上拉加载更多监听
     */
    void onLoadMore(@NonNull RefreshLayout layout);
}
