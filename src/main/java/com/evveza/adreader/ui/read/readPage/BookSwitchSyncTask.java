/*
 * Background task that copies ReadSettingManager's bookPushSwitch into the read-history row of the
 * book whose id the ChapterListView holds, logging the value first.
 */
package com.evveza.adreader.ui.read.readPage;

import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.common.YYLog;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.data.database.AppDatabase;

class BookSwitchSyncTask extends PriorityRunnable {

    final ChapterListView readPageCallbacks;

    BookSwitchSyncTask(final ChapterListView callbacks, Priority priority) {
        super(priority);
        readPageCallbacks = callbacks;

    }


    @Override
    public void run() {

        YYLog.logE("pushState",
                "目录开启通知 正常更新数据库 更新书籍开关 == " + ReadSettingManager.getInstance().bookPushSwitch);

        // Both bookPushSwitch and bookId are read when run executes, not when the task is built.
        AppDatabase.getInstance().getBookReadHistoryDao().updateBookSwitch(readPageCallbacks.bookId, ReadSettingManager.getInstance().bookPushSwitch);

    }

}
