/*
 * Provides one process-wide Room database for read history and deleted shelf books, opened on
 * demand off the main thread. It is closed once 30 seconds pass without another getInstance call.
 * getInstance builds the instance under the class lock, cancels any pending close and schedules a
 * fresh one. The close task checks a generation counter and the instance hash, so only the latest
 * close acts, and only on the instance it was scheduled for. Before returning, the DAO getters
 * move older stored data into the tables.
 */
package com.evveza.data.database;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.coroutine.handler.DelayedTask;
import com.gallatec.multi.ConfigProvider;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;
import com.evveza.data.conf.DatabaseUpConf;
import com.evveza.data.database.dao.BookReadHistoryDao;
import com.evveza.data.database.dao.BookShelfDeleteDao;
import com.evveza.data.database.exception.WrongThreadException;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.data.database.model.BookShelfDeleteItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@Database(entities = {BookReadHistoryItem.class, BookShelfDeleteItem.class}, version = 3, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Version 1 to 2: the column default gives existing rows pushState 1.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `BookReadHistoryItem` ADD COLUMN `pushState` INTEGER NOT NULL DEFAULT 1");
        }
    };

    // Version 2 to 3: this table definition must match what AppDatabase_Impl validates, or opening
    // fails.
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `BookShelfDeleteItem` (`bookId` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
        }
    };

    private static final int CLOSE_DELAY_MS = 30000;
    private static volatile DelayedTask closeTask;
    private static volatile AppDatabase instance;

    // Hash of the instance built last. A close scheduled for an earlier instance compares unequal
    // and leaves the current one open.
    private static int instanceHash;

    // Identifies the latest scheduled close, so an older task that already started does nothing.
    private static int closeGeneration;

    // Copies rows from the older helper class, reached by reflection, into BookReadHistoryItem.
    // The DatabaseUpConf flag is set only after the copy succeeds, so any exception leaves it
    // false and the move is tried again on the next DAO request.
    private void moveBookReadHistoryIfNeeded() {
        try {
            if (ConfigProvider.INSTANCE.get(DatabaseUpConf.class).isReadHistory()) {
                return;
            }
            final Class<?> clazz = Class.forName("com.evveza.adreader.service.db.EvveZaDbHelper");
            final Object instance = clazz.getMethod("getInstance").invoke(null);
            final Method loadData = clazz.getMethod("queryAll", List.class, Class.class);
            final ArrayList<Object> list = new ArrayList<>();
            loadData.invoke(instance, list, BookReadHistoryItem.class);
            if (list.size() > 0) {
                createBookReadHistoryDao().insert(list.toArray(new BookReadHistoryItem[0]));
                YYLog.logD("Database", "move up table 'BookReadHistoryItem' success!");
            }
            ConfigProvider.INSTANCE.get(DatabaseUpConf.class).setReadHistory(true);
        } catch (Exception e) {
            YYLog.logE("Database", "move BookReadHistoryItem table error");
        }
    }

    // Turns the ids stored under removed_bookid into BookShelfDeleteItem rows. For example,
    // "12|abc|34" inserts 12 and 34 and skips "abc". The key is then emptied so the ids are not
    // inserted twice.
    private void removeDeletedBookIds() {
        // 移动被删除的书籍表
        String delete = DefaultKV.getInstance(Util.getApp()).getValue("removed_bookid", "");
        if (!TextUtils.isEmpty(delete)) {
            // The bar is escaped because split takes a regex. A value made only of separators,
            // such as "|", splits to an empty array, so the key is left unchanged.
            String[] ids = delete.split("\\|");
            if (ids.length > 0) {
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                        BookShelfDeleteItem delItem = new BookShelfDeleteItem();
                        delItem.bookId = Integer.parseInt(id);
                        createBookShelfDeleteDao().insert(delItem);
                    }
                }
                DefaultKV.getInstance(Util.getApp()).putValue("removed_bookid", "");
            }
        }
    }

    static synchronized void scheduleClose(int instanceHashAtCheck) {
        // 按id精确化调度关闭请求，防止关闭成功后误调
        final int generation = ++closeGeneration;
        closeTask = CoroutineFlows.postDelayed(Dispatcher.IO,
                () -> {
                    // The task takes the same lock as getInstance, so checking the generation and
                    // closing cannot interleave with a new acquisition.
                    synchronized (AppDatabase.class) {
                        if (generation == closeGeneration) {
                            closeIfUnused(instanceHashAtCheck);
                        }
                    }
                },
                CLOSE_DELAY_MS);
    }

    public static AppDatabase getInstance() {
        // 线程安全单例提供者，添加延迟关闭机制
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new WrongThreadException("AppDatabase can not called in main thread！");
        }
        synchronized (AppDatabase.class) {
            if (instance == null) {
                instance = Room.databaseBuilder(Util.getApp(), AppDatabase.class, "yy_database.db")
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                        .build();
                instanceHash = instance.hashCode();
                YYLog.logE("Database", "open");
            }
            // 避免重复的关闭任务调用
            if (closeTask != null) {
                closeTask.cancel();
                closeTask = null;
            }
            // 30秒延迟关闭以重用
            scheduleClose(instanceHash);
            return instance;
        }
    }

    private static void closeIfUnused(int instanceHashAtCheck) {
        synchronized (AppDatabase.class) {
            // 校验为同一实例
            if (instanceHashAtCheck == instanceHash
                    && instance != null && instance.isOpen()) {
                instance.close();
                // Cleared so that the next getInstance builds and opens a new database.
                instance = null;
                YYLog.logE("Database", "closed");
            }
            closeTask = null;
        }
    }

    public BookReadHistoryDao getBookReadHistoryDao() {
        BookReadHistoryDao historyDao = createBookReadHistoryDao();
        // Locking on the DAO, which is one object per database instance, keeps two threads from
        // running the move at the same time.
        synchronized (historyDao) {
            moveBookReadHistoryIfNeeded();
            return historyDao;
        }
    }

    public BookShelfDeleteDao getBookShelfDeleteDao() {
        BookShelfDeleteDao historyDao = createBookShelfDeleteDao();
        synchronized (historyDao) {
            removeDeletedBookIds();
            return historyDao;
        }
    }

    protected abstract BookReadHistoryDao createBookReadHistoryDao();

    protected abstract BookShelfDeleteDao createBookShelfDeleteDao();

    // Both aliases go through getBookReadHistoryDao, so they also trigger the pending move.
    public BookReadHistoryDao bookReadHistoryDao() {
        return getBookReadHistoryDao();
    }

    public BookReadHistoryDao bookDao() {
        return getBookReadHistoryDao();
    }
}
