/*
 * Callback given a context and a refresh layout to apply shared setup to it.
 */
package app.refresh.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 刷新框架全局初始化配置注册
 */
public interface ContextInitializer {

    void initialize(@NonNull Context context, @NonNull RefreshLayout layout);

}
