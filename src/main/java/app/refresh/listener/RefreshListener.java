package app.refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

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
