package com.evveza.common.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the .txt files on the device through the media store, newest first.
 */
public class LocalFileDao {

    /**
     * A row the query fills in (times in seconds).
     */
    public interface FileEntity {
        void setPath(String path);

        void setTitle(String title);

        void setSize(int size);

        void setLastModifyTime(long seconds);

        void setCreateTime(long seconds);
    }

    public interface FileCallback<T extends FileEntity> {
        T create();

        /**
         * Gets the found files on a background thread.
         */
        void callBack(ArrayList<T> list);
    }

    public static <T extends FileEntity> void getTextFiles(FileCallback<T> callback) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                callback.callBack(queryTextFiles(Util.getApp(), callback));
            }
        });
    }

    static <T extends FileEntity> ArrayList<T> queryTextFiles(Context context, FileCallback<T> callback) {
        ArrayList<T> list = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATE_ADDED};
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE ? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ?";
        String[] args = {"%.txt", "%.TXT"};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                T item = callback.create();
                item.setPath(path);
                String name = cursor.getString(1);
                item.setTitle(name != null ? name : new File(path).getName());
                item.setSize((int) cursor.getLong(2));
                item.setLastModifyTime(cursor.getLong(3));
                item.setCreateTime(cursor.getLong(4));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
