/*
 * Implements Room data access for a one-column table of book ids, BookShelfDeleteItem, keyed by
 * bookId. The constructor builds three statement adapters once against the given database. Insert,
 * update and delete each hand their varargs to one adapter inside a single transaction, so a batch
 * is either committed whole or rolled back. The two read methods run plain SELECTs through Room's
 * query helper and copy rows out of the cursor, always closing it and releasing the pooled query.
 * Every method blocks the calling thread.
 */
package com.evveza.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evveza.data.database.model.BookShelfDeleteItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookShelfDeleteDaoImpl implements BookShelfDeleteDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<BookShelfDeleteItem> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<BookShelfDeleteItem> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<BookShelfDeleteItem> updateAdapter;

    public BookShelfDeleteDaoImpl(RoomDatabase __db) {
        this.db = __db;
        // INSERT OR REPLACE means inserting a bookId already in the table replaces that row
        // instead of failing, so inserting id 7 twice leaves one row for 7.
        this.insertAdapter = new EntityInsertionAdapter<BookShelfDeleteItem>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `BookShelfDeleteItem` (`bookId`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookShelfDeleteItem entity) {
                // Index 1 is the only placeholder, and bookId is both the primary key and the sole
                // column.
                statement.bindLong(1, entity.bookId);
            }
        };
        // Rows are matched by bookId alone, so any entity carrying a stored id deletes that row;
        // ids not in the table change nothing and raise no error.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BookShelfDeleteItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `BookShelfDeleteItem` WHERE `bookId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookShelfDeleteItem entity) {
                statement.bindLong(1, entity.bookId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BookShelfDeleteItem>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `BookShelfDeleteItem` SET `bookId` = ? WHERE `bookId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookShelfDeleteItem entity) {
                // Both placeholders take the entity's own bookId, so WHERE finds the row by that
                // id and SET writes the same value back; OR ABORT aborts the statement on a
                // constraint conflict.
                statement.bindLong(1, entity.bookId);
                statement.bindLong(2, entity.bookId);
            }
        };
    }

    @Override
    public void update(final BookShelfDeleteItem... books) {
        // Room's guard against running this blocking call inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handleMultiple runs the statement once per element; the changed-row count it returns
            // is not used.
            this.updateAdapter.handleMultiple(books);
            // Without this mark endTransaction rolls back, which is what happens when the adapter
            // throws.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(final BookShelfDeleteItem... books) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(books);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void insert(final BookShelfDeleteItem... books) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // An empty array runs no statements and commits an empty transaction.
            this.insertAdapter.insert(books);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<BookShelfDeleteItem> getAll() {
        // Highest ids come first: stored ids 3, 9, 5 come back as 9, 5, 3.
        final String _sql = "SELECT * FROM BookShelfDeleteItem order by bookId desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfBookId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            // Presized from the row count; the loop still appends, so the list holds exactly the
            // rows read.
            final List<BookShelfDeleteItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookShelfDeleteItem _item;
                _item = new BookShelfDeleteItem();
                _item.bookId = _cursor.getInt(_cursorIndexOfBookId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor close and statement release run even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Integer[] getAllBookIds() {
        // No ORDER BY here, unlike getAll, so ids come in whatever order SQLite yields.
        final String _sql = "SELECT bookId FROM BookShelfDeleteItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
        try {
            // Length equals the row count and _index fills it from 0 in cursor order; an empty
            // table gives a zero-length array, not null.
            final Integer[] _result = new Integer[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                // Column 0 is bookId, the only column selected; a SQL NULL becomes a null element
                // rather than 0.
                if (_cursor.isNull(0)) {
                    _result[_index] = null;
                } else {
                    _result[_index] = _cursor.getInt(0);
                }
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // The entity holds only an int, so no type converters are needed.
        return Collections.emptyList();
    }
}
