/*
 * Declares the two sides of the cloud-shelf screen. The view receives loaded pages with first-page
 * and end flags, load failures and delete confirmations; the actions load a page, delete books by
 * an id string and release the view.
 */
package com.evveza.adreader.ui.readhistory;

import android.content.Context;

import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;

import java.util.List;

public interface CloudyShelfContract {
    interface CloudyShelfView {
        void onShelfLoaded(List<QueryCloudyShelfBean.ListBean> dataList, boolean isFirst, boolean isEnd);

        void onLoadFailed(int code, String msg, boolean isFirst);

        void onDeleteSuccess();
    }

    interface CloudyShelfActions {
        void loadCloudyShelf(Context context, int pageSize, boolean isFirst);

        void deleteCloudyShelf(Context context, String bookIds);

        void release();
    }
}
