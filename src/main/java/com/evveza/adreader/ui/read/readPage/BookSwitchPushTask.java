package com.evveza.adreader.ui.read.readPage;

import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.common.YYLog;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.data.database.AppDatabase;

/**
 * Task that stores ReadSettingManager's bookPushSwitch as the switch value of this book's
 * read-history record.
 */
class BookSwitchPushTask extends PriorityRunnable {

    final ChapterListView readPageCallbacks;

    BookSwitchPushTask(final ChapterListView callbacks, Priority priority) {
        super(priority);
        readPageCallbacks = callbacks;
    }

    @Override
    public void run() {

        YYLog.logE("pushState",
                "目录开启通知 跳往设置页 更新书籍开关 == " + ReadSettingManager.getInstance().bookPushSwitch);

        // bookPushSwitch is read again here, apart from the read that built the log line above.
        AppDatabase.getInstance().getBookReadHistoryDao().updateBookSwitch(readPageCallbacks.bookId,ReadSettingManager.getInstance().bookPushSwitch);
    }
}
