/*
 * Declares the Room queries over the BookReadHistoryItem table, where every write and lookup
 * matches rows by bookId: replace-on-conflict inserts, updates and deletes, single-row lookups,
 * newest-first listings ordered by lastReadTime, and a pushState update. The default methods below
 * only forward to these queries under other names.
 */
package com.evveza.data.database.dao;

import androidx.room.Insert;
import androidx.room.Update;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Delete;

import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface BookReadHistoryDao {
    /**
     * Conflict strategy 1 shows up in the implementation as INSERT OR REPLACE, so inserting an
     * item whose row already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = 1)
    public void insert(BookReadHistoryItem... BookReadHistoryItem);

    @Update
    public void update(BookReadHistoryItem... BookReadHistoryItem);

    @Delete
    public void delete(BookReadHistoryItem... BookReadHistoryItem);

    @Query("DELETE FROM BookReadHistoryItem WHERE bookId=:id")
    public void deleteById(int id);

    /**
     * Each id gets its own placeholder, and a null id matches no row.
     */
    @Query("DELETE FROM BookReadHistoryItem WHERE bookId in (:ids)")
    void deleteByIds(ArrayList<Integer> ids);

    @Query("SELECT * FROM BookReadHistoryItem WHERE bookId = :id")
    public BookReadHistoryItem findById(int id);

    @Query("SELECT * FROM BookReadHistoryItem order by lastReadTime desc")
    public List<BookReadHistoryItem> getAll();

    /**
     * lastReadTime is compared as text when ordering, and size caps how many rows come back.
     */
    @Query("SELECT * FROM BookReadHistoryItem order by lastReadTime desc limit :size")
    public List<BookReadHistoryItem> getRecent(int size);

    @Query("UPDATE BookReadHistoryItem SET pushState=:value WHERE bookId =:bookId")
    public void updatePushState(int bookId, int value);

    /**
     * The chapter argument is compared with readCount. Only the matching row with the greatest
     * lastReadTime comes back, or null when none match.
     */
    @Query("SELECT * FROM BookReadHistoryItem where readCount > :chapter order by lastReadTime desc limit 1")
    public BookReadHistoryItem findByReadCountGreaterThan(int chapter);

    // Names the callers use for the queries above.
    default BookReadHistoryItem findByBookId(int id) {
        return findById(id);
    }

    default BookReadHistoryItem getByBookId(int id) {
        return findById(id);
    }

    default BookReadHistoryItem getLatest(int chapter) {
        return findByReadCountGreaterThan(chapter);
    }

    default BookReadHistoryItem findLatest(int chapter) {
        return findByReadCountGreaterThan(chapter);
    }

    default BookReadHistoryItem queryLastItem(int chapter) {
        return findByReadCountGreaterThan(chapter);
    }

    default BookReadHistoryItem getLatestByType(int chapter) {
        return findByReadCountGreaterThan(chapter);
    }

    default List<BookReadHistoryItem> loadHistory(int size) {
        return getRecent(size);
    }

    default List<BookReadHistoryItem> queryLatest(int size) {
        return getRecent(size);
    }

    default void deleteByBookIds(ArrayList<Integer> ids) {
        deleteByIds(ids);
    }

    default void updateBookSwitch(int bookId, int value) {
        updatePushState(bookId, value);
    }
}
