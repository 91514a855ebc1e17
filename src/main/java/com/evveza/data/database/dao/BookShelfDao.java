package com.evveza.data.database.dao;

import androidx.room.a1;
import androidx.room.d3_2;
import androidx.room.j0;
import androidx.room.k1_2;
import androidx.room.o0_2;

import com.evveza.data.database.model.BookShelfItem;

import java.util.List;

/**
 * Room DAO for shelf entries, keyed by bookId.
 */
@j0
public interface BookShelfDao {
    /**
     * A conflicting insert replaces the stored row.
     */
    @a1(onConflict = 1)
    public void insert(BookShelfItem... bookShelfItems);

    @o0_2
    public void delete(BookShelfItem... bookShelfItems);

    @d3_2
    public void update(BookShelfItem... bookShelfItems);

    /**
     * There is no ORDER BY, so the row order is up to SQLite.
     */
    @k1_2("SELECT * FROM BookShelfItem")
    public List<BookShelfItem> getAll();

    @k1_2("SELECT * FROM BookShelfItem WHERE bookId = :id")
    public BookShelfItem findById(int id);

    /**
     * An id with no row leaves the table unchanged.
     */
    @k1_2("DELETE FROM BookShelfItem WHERE bookId=:id")
    public void deleteById(int id);
}
