package app.refresh.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import refreshLayoutApi.FooterComponent;
import refreshLayoutApi.RefreshLayout;

/**
 * Result must not be null; the layout is passed in.
 */
public interface FooterCreator {

    /**
     * 创建上拉加载更多
     */
    @NonNull
    FooterComponent createFooter(@NonNull Context context, @NonNull RefreshLayout layout);

}
