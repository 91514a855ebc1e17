package app.refresh.listener;

import androidx.annotation.NonNull;

import refreshLayoutApi.RefreshLayout;

/**
 *
 * 下拉刷新监听
 *
 */
public interface RefreshListener {

    /**
     * 下拉刷新监听
     */
    void onRefresh(@NonNull RefreshLayout layout);
}
