/*
 * Defines the presenter and view pair for paged record lists. The presenter runs refresh,
 * load-more and per-book queries and can cancel them. The view receives either a batch of records
 * with refresh and has-next flags, or an error.
 */
package com.evveza.adreader.ui.record;

import com.evveza.common.base.BaseContractView;

import records.RecordItem;

import java.util.List;

public interface RecordContract {
    interface RecordPresenter {
        /**
         * 重新查询某个type的记录
         * @param type 记录类型
         * */
        void refresh(int type);

        /**
         * 查询更多type的记录
         * @param type 记录类型
         * */
        void loadMore(int type);

        /**
         * 由bookId查询该书的记录
         * */
        void loadByBookId(String bookId);

        /**
         * 重新由bookId查询该书的记录
         * */
        void refreshByBookId(String bookId);

        /**
         * 停止所有查询请求
         * */
        void cancel();
    }

    interface RecordView extends BaseContractView<RecordPresenter> {
        void showRecords(List<? extends RecordItem> data, boolean refresh, boolean hasNext);

        /**
         * isNew is true when the failed request was for the first page, since RecordPresenterImpl
         * passes page == 1.
         */
        void showError(int code, String msg, int type, boolean isNew);
    }
}
