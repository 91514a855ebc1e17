/*
 * Declares Room access to the BookShelfDeleteItem table. It includes a listing sorted by
 * descending bookId and a query that returns only the bookId column as an array, which
 * getDeletedBookIds forwards to.
 */
package com.evveza.data.database.dao;

import androidx.room.Insert;
import androidx.room.Update;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Delete;

import com.evveza.data.database.model.BookShelfDeleteItem;

import java.util.List;

@Dao
public interface BookShelfDeleteDao {

    @Insert(onConflict = 1)
    public void insert(BookShelfDeleteItem... bookShelfDeleteItems);

    @Delete
    public void delete(BookShelfDeleteItem... bookShelfDeleteItems);

    @Update
    public void update(BookShelfDeleteItem... bookShelfDeleteItems);

    @Query("SELECT * FROM BookShelfDeleteItem order by bookId desc")
    public List<BookShelfDeleteItem> getAll();

    /**
     * An empty table gives an empty array.
     */
    @Query("SELECT bookId FROM BookShelfDeleteItem")
    public Integer[] getAllBookIds();

    default Integer[] getDeletedBookIds() {
        return getAllBookIds();
    }
}
