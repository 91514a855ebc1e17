package com.evveza.data.database.dao;

import androidx.room.a1;
import androidx.room.d3_2;
import androidx.room.j0;
import androidx.room.k1_2;
import androidx.room.o0_2;

import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the reading history table; rows are keyed by bookId.
 */
@j0
public interface BookReadHistoryDao {
    @a1(onConflict = 1)
    public void insert(BookReadHistoryItem... BookReadHistoryItem);

    @d3_2
    public void update(BookReadHistoryItem... BookReadHistoryItem);

    @o0_2
    public void delete(BookReadHistoryItem... BookReadHistoryItem);

    /**
     * Removing a bookId that has no row is not an error; nothing is deleted.
     */
    @k1_2("DELETE FROM BookReadHistoryItem WHERE bookId=:id")
    public void deleteById(int id);

    @k1_2("DELETE FROM BookReadHistoryItem WHERE bookId in (:ids)")
    void deleteByIds(ArrayList<Integer> ids);

    @k1_2("SELECT * FROM BookReadHistoryItem WHERE bookId = :id")
    public BookReadHistoryItem findById(int id);

    /**
     * lastReadTime is stored as text, so this order is by string comparison.
     */
    @k1_2("SELECT * FROM BookReadHistoryItem order by lastReadTime desc")
    public List<BookReadHistoryItem> getAll();

    @k1_2("SELECT * FROM BookReadHistoryItem order by lastReadTime desc limit :size")
    public List<BookReadHistoryItem> getRecent(int size);

    @k1_2("UPDATE BookReadHistoryItem SET pushState=:value WHERE bookId =:bookId")
    public void updatePushState(int bookId, int value);

    /**
     * Gives the newest row read past the given count, or null when no row qualifies.
     */
    @k1_2("SELECT * FROM BookReadHistoryItem where readCount > :chapter order by lastReadTime desc limit 1")
    public BookReadHistoryItem findByReadCountGreaterThan(int chapter);
}
