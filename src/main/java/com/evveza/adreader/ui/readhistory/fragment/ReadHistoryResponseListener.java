/*
 * Handles the server's read-history reply. On a zero code the data is converted to BookState
 * objects, and the flagged book ids are collected on the UI thread. Those ids are deleted from the
 * database on the IO dispatcher, and the fragment then reloads its data on the main dispatcher.
 * Failures and non-zero codes leave the local data and the page as they are.
 */
package com.evveza.adreader.ui.readhistory.fragment;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.adreader.bean.shelf.BookState;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.List;

// 将服务端标记为已删除的书籍从本地删除，然后刷新页面
class ReadHistoryResponseListener implements ApiListener {
    final ReadHistoryFragment fragment;

    ReadHistoryResponseListener(ReadHistoryFragment readHistoryFragment) {
        this.fragment = readHistoryFragment;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        if (apiResponse.getCode() != 0) {
            return;
        }

        try {
            // If conversion fails, the exception is caught below and only printed, so nothing is
            // deleted.
            List<BookState> list = (List<BookState>) AppHelper.convertObjectType(apiResponse.getData(), new BookStateListTypeToken(this).getType());
            YYHandler.getInstance().runOnUi(() -> deleteMarkedBooks(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void deleteMarkedBooks(List<BookState> serverStateList) {
        final ArrayList<Integer> ids = new ArrayList<>();
        if (serverStateList != null && serverStateList.size() > 0) {
            for (BookState serverBookState : serverStateList) {
                // Only a del value of exactly 1 counts; e.g. states with del 0, 1, 1 give two ids.
                if (serverBookState.getDel() == 1) {
                    ids.add(serverBookState.getBookId());
                }
            }
            if (!ids.isEmpty()) {
                CoroutineFlows.create(new DeleteBookStatesTask(this, ids)).subscribe(Dispatcher.MAIN, this::onDeleteFinished).execute(Dispatcher.IO);
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    private void onDeleteFinished(Void v) {
        fragment.loadData();
    }
}
