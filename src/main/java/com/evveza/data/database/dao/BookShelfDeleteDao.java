package com.evveza.data.database.dao;

import androidx.room.a1;
import androidx.room.d3_2;
import androidx.room.j0;
import androidx.room.k1_2;
import androidx.room.o0_2;

import com.evveza.data.database.model.BookShelfDeleteItem;

import java.util.List;

/**
 * Room DAO for BookShelfDeleteItem rows.
 */
@j0
public interface BookShelfDeleteDao {

    /**
     * A duplicate key replaces the existing row.
     */
    @a1(onConflict = 1)
    public void insert(BookShelfDeleteItem... bookShelfDeleteItems);

    @o0_2
    public void delete(BookShelfDeleteItem... bookShelfDeleteItems);

    @d3_2
    public void update(BookShelfDeleteItem... bookShelfDeleteItems);

    /**
     * The highest bookId comes first.
     */
    @k1_2("SELECT * FROM BookShelfDeleteItem order by bookId desc")
    public List<BookShelfDeleteItem> getAll();

    /**
     * Only the id column is read; an empty table gives an empty array.
     */
    @k1_2("SELECT bookId FROM BookShelfDeleteItem")
    public Integer[] getAllBookIds();
}
