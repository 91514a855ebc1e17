package app.refresh.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import refreshLayoutApi.HeaderComponent;
import refreshLayoutApi.RefreshLayout;

/**
 *
 * 下拉刷新头创建
 *
 */
public interface HeaderCreator {

    /**
     * 创建下拉头
     */
    @NonNull
    HeaderComponent createHeader(@NonNull Context context, @NonNull RefreshLayout layout);

}
