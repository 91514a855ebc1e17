/*
 * Factory for the load-more footer of a refresh layout; it must return a non-null footer built
 * from the given context.
 */
package app.refresh.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface FooterCreator {

    /**
     * 创建上拉加载更多
     */
    @NonNull
    RefreshFooter createFooter(@NonNull Context context, @NonNull RefreshLayout layout);

}
