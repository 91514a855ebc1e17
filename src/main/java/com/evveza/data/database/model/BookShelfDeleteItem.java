/*
 * Room entity for a table that stores each book id once, as its primary key.
 */
package com.evveza.data.database.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "BookShelfDeleteItem")
public class BookShelfDeleteItem {
    @PrimaryKey
    @ColumnInfo(name = "bookId")
    public int bookId;
}
