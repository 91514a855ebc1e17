/*
 * Declares Room access to the BookShelfItem table: replace-on-conflict inserts, updates and
 * deletes, an unordered full listing, and lookup and deletion by bookId.
 */
package com.evveza.data.database.dao;

import androidx.room.Insert;
import androidx.room.Update;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Delete;

import com.evveza.adreader.model.BookShelfItem;

import java.util.List;

@Dao
public interface BookShelfDao {
    @Insert(onConflict = 1)
    public void insert(BookShelfItem... bookShelfItems);

    @Delete
    public void delete(BookShelfItem... bookShelfItems);

    @Update
    public void update(BookShelfItem... bookShelfItems);

    /**
     * There is no ORDER BY, so the row order is whatever SQLite returns.
     */
    @Query("SELECT * FROM BookShelfItem")
    public List<BookShelfItem> getAll();

    @Query("SELECT * FROM BookShelfItem WHERE bookId = :id")
    public BookShelfItem findById(int id);

    @Query("DELETE FROM BookShelfItem WHERE bookId=:id")
    public void deleteById(int id);
}
