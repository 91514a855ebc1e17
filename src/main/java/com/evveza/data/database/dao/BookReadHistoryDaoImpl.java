/*
 * Implements BookReadHistoryDao against a RoomDatabase. The constructor builds the insert, delete
 * and update adapters and two reusable statements, all tied to the same database. Each write
 * method wraps its statement in a transaction that commits only if the statement ran without
 * throwing. Read methods bind arguments into a pooled RoomSQLiteQuery, run it through DBUtil.query
 * and copy each cursor row, column by column, into a new BookReadHistoryItem. They always close
 * the cursor and release the query in a finally block.
 */
package com.evveza.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.StringUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookReadHistoryDaoImpl implements BookReadHistoryDao {
    /**
     * The database every adapter and statement was created against; all transactions begin and end
     * on it.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapter reused for each item passed to insert within a call.
     */
    private final EntityInsertionAdapter<BookReadHistoryItem> __insertionAdapterOfBookReadHistoryItem;

    /**
     * Delete adapter; it binds only bookId.
     */
    private final EntityDeletionOrUpdateAdapter<BookReadHistoryItem> __deletionAdapterOfBookReadHistoryItem;

    /**
     * Update adapter; it binds all thirteen columns plus bookId again for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<BookReadHistoryItem> __updateAdapterOfBookReadHistoryItem;

    /**
     * Reusable compiled statements for the two fixed-argument writes. A caller acquires one, binds
     * it and releases it afterwards so the next call can take it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfUpdatePushState;

    /**
     * Builds each adapter and statement once. They compile their SQL when first acquired, so
     * construction itself runs no SQL.
     */
    public BookReadHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookReadHistoryItem = new EntityInsertionAdapter<BookReadHistoryItem>(__db) {
            @Override
            public String createQuery() {
                // The thirteen column names and their order fix bind positions 1 to 13 used in
                // bind below; adding a column means changing both in step.
                return "INSERT OR REPLACE INTO `BookReadHistoryItem` (`bookId`,`bookName`,`bookCover`,`chapterCount`,`chapterIndex`,`displayOffset`,`lastReadTime`,`source`,`author`,`copyrightName`,`tips`,`readCount`,`pushState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookReadHistoryItem value) {
                // Int fields are widened to long for bindLong. String fields are checked for null
                // first because bindString is not meant to take null, so a null field becomes SQL
                // NULL through bindNull.
                stmt.bindLong(1, value.bookId);
                if (value.bookName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.bookName);
                }
                if (value.bookCover == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.bookCover);
                }
                // chapterCount, chapterIndex and displayOffset are primitive ints, so they never
                // bind NULL.
                stmt.bindLong(4, value.chapterCount);
                stmt.bindLong(5, value.chapterIndex);
                stmt.bindLong(6, value.displayOffset);
                if (value.lastReadTime == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.lastReadTime);
                }
                if (value.source == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.source);
                }
                if (value.author == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.author);
                }
                if (value.copyrightName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.copyrightName);
                }
                if (value.tips == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.tips);
                }
                stmt.bindLong(12, value.readCount);
                stmt.bindLong(13, value.pushState);
            }
        };
        // Delete matches only on bookId; the item's other fields are ignored, so an item with just
        // bookId set removes the whole row.
        this.__deletionAdapterOfBookReadHistoryItem = new EntityDeletionOrUpdateAdapter<BookReadHistoryItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `BookReadHistoryItem` WHERE `bookId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookReadHistoryItem value) {
                stmt.bindLong(1, value.bookId);
            }
        };
        this.__updateAdapterOfBookReadHistoryItem = new EntityDeletionOrUpdateAdapter<BookReadHistoryItem>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation abort the statement and throw
                // rather than replace another row; the placeholder at position 14 selects the row.
                return "UPDATE OR ABORT `BookReadHistoryItem` SET `bookId` = ?,`bookName` = ?,`bookCover` = ?,`chapterCount` = ?,`chapterIndex` = ?,`displayOffset` = ?,`lastReadTime` = ?,`source` = ?,`author` = ?,`copyrightName` = ?,`tips` = ?,`readCount` = ?,`pushState` = ? WHERE `bookId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookReadHistoryItem value) {
                // Positions 1 to 13 mirror the insert adapter's bind exactly; only position 14 is
                // added.
                stmt.bindLong(1, value.bookId);
                if (value.bookName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.bookName);
                }
                if (value.bookCover == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.bookCover);
                }
                stmt.bindLong(4, value.chapterCount);
                stmt.bindLong(5, value.chapterIndex);
                stmt.bindLong(6, value.displayOffset);
                if (value.lastReadTime == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.lastReadTime);
                }
                if (value.source == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.source);
                }
                if (value.author == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.author);
                }
                if (value.copyrightName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.copyrightName);
                }
                if (value.tips == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.tips);
                }
                stmt.bindLong(12, value.readCount);
                stmt.bindLong(13, value.pushState);
                // Position 14 reuses the item's own bookId, so the row updated is the one with
                // that bookId and SET bookId writes the same value back; an item with no matching
                // row changes nothing and is not inserted.
                stmt.bindLong(14, value.bookId);
            }
        };
        // Bind position 1 is the id to delete.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM BookReadHistoryItem WHERE bookId=?";
            }
        };
        this.__preparedStmtOfUpdatePushState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Position 1 is the new pushState value and position 2 the bookId, in the order
                // the placeholders appear.
                return "UPDATE BookReadHistoryItem SET pushState=? WHERE bookId =?";
            }
        };
    }

    /**
     * No type converters are needed because every field maps straight to an integer or text
     * column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final BookReadHistoryItem... BookReadHistoryItem) {
        // Room's guard against running this blocking call inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // All items go in one transaction. For three items where the second insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the first as well.
        this.__db.beginTransaction();
        try {
            // Each item is bound and executed in turn; an empty array runs nothing and commits an
            // empty transaction.
            this.__insertionAdapterOfBookReadHistoryItem.insert(BookReadHistoryItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final BookReadHistoryItem... BookReadHistoryItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple binds and runs the delete for each item. Its affected-row count is
            // discarded, so items with no matching row pass silently.
            this.__deletionAdapterOfBookReadHistoryItem.handleMultiple(BookReadHistoryItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final BookReadHistoryItem... BookReadHistoryItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same per-item loop as delete. The count of updated rows is dropped, so callers
            // cannot tell whether a bookId existed.
            this.__updateAdapterOfBookReadHistoryItem.handleMultiple(BookReadHistoryItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteById(final int id) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction opens.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            // An id with no row affects zero rows and still commits.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction, even when the delete threw, so the next deleteById
            // can reuse the same statement.
            this.__preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteByIds(final ArrayList<Integer> ids) {
        this.__db.assertNotSuspendingTransaction();
        // The IN list is built per call with one placeholder per element, so the SQL text changes
        // with ids.size() and no shared statement fits; three ids give "bookId in (?,?,?)". A null
        // list fails at ids.size() with NullPointerException before any SQL runs.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM BookReadHistoryItem WHERE bookId in (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // compileStatement gives a statement for this call alone, not one from a shared slot.
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        // Bind positions start at 1 and follow list order. A null element is bound as SQL NULL,
        // which equals no bookId under IN, so it deletes nothing.
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Compilation and binding happen before the transaction; only execution runs inside it.
        this.__db.beginTransaction();
        try {
            // Ids with no row are simply not matched; ids [3, 7, 9] where only 7 exists delete one
            // row.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updatePushState(final int bookId, final int value) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePushState.acquire();
        // updatePushState(42, 1) binds 1 to pushState and 42 to bookId, setting pushState to 1 on
        // the row with bookId 42; with no such row nothing changes.
        _stmt.bindLong(1, value);
        _stmt.bindLong(2, bookId);
        this.__db.beginTransaction();
        try {
            // Only pushState is written; every other column of the row keeps its value.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction, as in deleteById.
            this.__preparedStmtOfUpdatePushState.release(_stmt);
        }
    }

    @Override
    public BookReadHistoryItem findById(final int id) {
        // The query is taken from Room's pool with one argument slot and must be released in the
        // finally block.
        final String _sql = "SELECT * FROM BookReadHistoryItem WHERE bookId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        // The false argument asks for no copy of the cursor, and null passes no cancellation
        // signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if a column is missing, so a renamed column fails here
            // instead of reading the wrong data.
            final int _columnIndexOfBookId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _columnIndexOfBookName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _columnIndexOfBookCover = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookCover");
            final int _columnIndexOfChapterCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterCount");
            final int _columnIndexOfChapterIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterIndex");
            final int _columnIndexOfDisplayOffset = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayOffset");
            final int _columnIndexOfLastReadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadTime");
            final int _columnIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _columnIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _columnIndexOfCopyrightName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "copyrightName");
            final int _columnIndexOfTips = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
            final int _columnIndexOfReadCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
            final int _columnIndexOfPushState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pushState");
            final BookReadHistoryItem _result;
            // Only the first row is read. No row yields null, so callers must check for null.
            if (_cursor.moveToFirst()) {
                _result = new BookReadHistoryItem();
                _result.bookId = _cursor.getInt(_columnIndexOfBookId);
                // String columns check isNull before getString so a NULL column becomes a null
                // field; int columns go straight to getInt.
                if (_cursor.isNull(_columnIndexOfBookName)) {
                    _result.bookName = null;
                } else {
                    _result.bookName = _cursor.getString(_columnIndexOfBookName);
                }
                if (_cursor.isNull(_columnIndexOfBookCover)) {
                    _result.bookCover = null;
                } else {
                    _result.bookCover = _cursor.getString(_columnIndexOfBookCover);
                }
                _result.chapterCount = _cursor.getInt(_columnIndexOfChapterCount);
                _result.chapterIndex = _cursor.getInt(_columnIndexOfChapterIndex);
                _result.displayOffset = _cursor.getInt(_columnIndexOfDisplayOffset);
                if (_cursor.isNull(_columnIndexOfLastReadTime)) {
                    _result.lastReadTime = null;
                } else {
                    _result.lastReadTime = _cursor.getString(_columnIndexOfLastReadTime);
                }
                if (_cursor.isNull(_columnIndexOfSource)) {
                    _result.source = null;
                } else {
                    _result.source = _cursor.getString(_columnIndexOfSource);
                }
                if (_cursor.isNull(_columnIndexOfAuthor)) {
                    _result.author = null;
                } else {
                    _result.author = _cursor.getString(_columnIndexOfAuthor);
                }
                if (_cursor.isNull(_columnIndexOfCopyrightName)) {
                    _result.copyrightName = null;
                } else {
                    _result.copyrightName = _cursor.getString(_columnIndexOfCopyrightName);
                }
                if (_cursor.isNull(_columnIndexOfTips)) {
                    _result.tips = null;
                } else {
                    _result.tips = _cursor.getString(_columnIndexOfTips);
                }
                _result.readCount = _cursor.getInt(_columnIndexOfReadCount);
                _result.pushState = _cursor.getInt(_columnIndexOfPushState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, including an exception thrown while mapping, and returns the
            // query to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public BookReadHistoryItem findByReadCountGreaterThan(final int chapter) {
        // With chapter = 3, rows with readCount 4 or more are kept and sorted by lastReadTime text
        // from largest to smallest, and limit 1 keeps the first.
        final String _sql = "SELECT * FROM BookReadHistoryItem where readCount > ? order by lastReadTime desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, chapter);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _columnIndexOfBookId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _columnIndexOfBookName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _columnIndexOfBookCover = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookCover");
            final int _columnIndexOfChapterCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterCount");
            final int _columnIndexOfChapterIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterIndex");
            final int _columnIndexOfDisplayOffset = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayOffset");
            final int _columnIndexOfLastReadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadTime");
            final int _columnIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _columnIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _columnIndexOfCopyrightName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "copyrightName");
            final int _columnIndexOfTips = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
            final int _columnIndexOfReadCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
            final int _columnIndexOfPushState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pushState");
            final BookReadHistoryItem _result;
            // Row mapping is the same as in findById; the result is null when no row has readCount
            // above chapter.
            if (_cursor.moveToFirst()) {
                _result = new BookReadHistoryItem();
                _result.bookId = _cursor.getInt(_columnIndexOfBookId);
                if (_cursor.isNull(_columnIndexOfBookName)) {
                    _result.bookName = null;
                } else {
                    _result.bookName = _cursor.getString(_columnIndexOfBookName);
                }
                if (_cursor.isNull(_columnIndexOfBookCover)) {
                    _result.bookCover = null;
                } else {
                    _result.bookCover = _cursor.getString(_columnIndexOfBookCover);
                }
                _result.chapterCount = _cursor.getInt(_columnIndexOfChapterCount);
                _result.chapterIndex = _cursor.getInt(_columnIndexOfChapterIndex);
                _result.displayOffset = _cursor.getInt(_columnIndexOfDisplayOffset);
                if (_cursor.isNull(_columnIndexOfLastReadTime)) {
                    _result.lastReadTime = null;
                } else {
                    _result.lastReadTime = _cursor.getString(_columnIndexOfLastReadTime);
                }
                if (_cursor.isNull(_columnIndexOfSource)) {
                    _result.source = null;
                } else {
                    _result.source = _cursor.getString(_columnIndexOfSource);
                }
                if (_cursor.isNull(_columnIndexOfAuthor)) {
                    _result.author = null;
                } else {
                    _result.author = _cursor.getString(_columnIndexOfAuthor);
                }
                if (_cursor.isNull(_columnIndexOfCopyrightName)) {
                    _result.copyrightName = null;
                } else {
                    _result.copyrightName = _cursor.getString(_columnIndexOfCopyrightName);
                }
                if (_cursor.isNull(_columnIndexOfTips)) {
                    _result.tips = null;
                } else {
                    _result.tips = _cursor.getString(_columnIndexOfTips);
                }
                _result.readCount = _cursor.getInt(_columnIndexOfReadCount);
                _result.pushState = _cursor.getInt(_columnIndexOfPushState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BookReadHistoryItem> getAll() {
        final String _sql = "SELECT * FROM BookReadHistoryItem order by lastReadTime desc";
        // Zero argument slots, because this query binds nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Looked up once for the whole cursor, not per row.
            final int _columnIndexOfBookId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _columnIndexOfBookName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _columnIndexOfBookCover = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookCover");
            final int _columnIndexOfChapterCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterCount");
            final int _columnIndexOfChapterIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterIndex");
            final int _columnIndexOfDisplayOffset = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayOffset");
            final int _columnIndexOfLastReadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadTime");
            final int _columnIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _columnIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _columnIndexOfCopyrightName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "copyrightName");
            final int _columnIndexOfTips = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
            final int _columnIndexOfReadCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
            final int _columnIndexOfPushState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pushState");
            // The list is presized to the cursor's row count; an empty table gives an empty list,
            // never null.
            final List<BookReadHistoryItem> _result = new ArrayList<BookReadHistoryItem>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits every row and the list
            // keeps the query's lastReadTime-descending order.
            while (_cursor.moveToNext()) {
                final BookReadHistoryItem _item;
                _item = new BookReadHistoryItem();
                _item.bookId = _cursor.getInt(_columnIndexOfBookId);
                if (_cursor.isNull(_columnIndexOfBookName)) {
                    _item.bookName = null;
                } else {
                    _item.bookName = _cursor.getString(_columnIndexOfBookName);
                }
                if (_cursor.isNull(_columnIndexOfBookCover)) {
                    _item.bookCover = null;
                } else {
                    _item.bookCover = _cursor.getString(_columnIndexOfBookCover);
                }
                _item.chapterCount = _cursor.getInt(_columnIndexOfChapterCount);
                _item.chapterIndex = _cursor.getInt(_columnIndexOfChapterIndex);
                _item.displayOffset = _cursor.getInt(_columnIndexOfDisplayOffset);
                if (_cursor.isNull(_columnIndexOfLastReadTime)) {
                    _item.lastReadTime = null;
                } else {
                    _item.lastReadTime = _cursor.getString(_columnIndexOfLastReadTime);
                }
                if (_cursor.isNull(_columnIndexOfSource)) {
                    _item.source = null;
                } else {
                    _item.source = _cursor.getString(_columnIndexOfSource);
                }
                if (_cursor.isNull(_columnIndexOfAuthor)) {
                    _item.author = null;
                } else {
                    _item.author = _cursor.getString(_columnIndexOfAuthor);
                }
                if (_cursor.isNull(_columnIndexOfCopyrightName)) {
                    _item.copyrightName = null;
                } else {
                    _item.copyrightName = _cursor.getString(_columnIndexOfCopyrightName);
                }
                if (_cursor.isNull(_columnIndexOfTips)) {
                    _item.tips = null;
                } else {
                    _item.tips = _cursor.getString(_columnIndexOfTips);
                }
                _item.readCount = _cursor.getInt(_columnIndexOfReadCount);
                _item.pushState = _cursor.getInt(_columnIndexOfPushState);
                // Each row gets its own new item, so list elements share no state.
                _result.add(_item);
            }
            // The returned list is a new ArrayList that the caller may modify.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BookReadHistoryItem> getRecent(final int size) {
        // size is bound into LIMIT. With size 5 and 12 rows you get the 5 with the largest
        // lastReadTime strings, and size 0 gives an empty list. SQLite treats a negative limit as
        // no limit, which returns every row.
        final String _sql = "SELECT * FROM BookReadHistoryItem order by lastReadTime desc limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, size);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _columnIndexOfBookId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _columnIndexOfBookName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _columnIndexOfBookCover = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookCover");
            final int _columnIndexOfChapterCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterCount");
            final int _columnIndexOfChapterIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterIndex");
            final int _columnIndexOfDisplayOffset = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayOffset");
            final int _columnIndexOfLastReadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadTime");
            final int _columnIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _columnIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _columnIndexOfCopyrightName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "copyrightName");
            final int _columnIndexOfTips = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
            final int _columnIndexOfReadCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
            final int _columnIndexOfPushState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pushState");
            final List<BookReadHistoryItem> _result = new ArrayList<BookReadHistoryItem>(_cursor.getCount());
            // Mapping and ordering match getAll; only the row count differs.
            while (_cursor.moveToNext()) {
                final BookReadHistoryItem _item;
                _item = new BookReadHistoryItem();
                _item.bookId = _cursor.getInt(_columnIndexOfBookId);
                if (_cursor.isNull(_columnIndexOfBookName)) {
                    _item.bookName = null;
                } else {
                    _item.bookName = _cursor.getString(_columnIndexOfBookName);
                }
                if (_cursor.isNull(_columnIndexOfBookCover)) {
                    _item.bookCover = null;
                } else {
                    _item.bookCover = _cursor.getString(_columnIndexOfBookCover);
                }
                _item.chapterCount = _cursor.getInt(_columnIndexOfChapterCount);
                _item.chapterIndex = _cursor.getInt(_columnIndexOfChapterIndex);
                _item.displayOffset = _cursor.getInt(_columnIndexOfDisplayOffset);
                if (_cursor.isNull(_columnIndexOfLastReadTime)) {
                    _item.lastReadTime = null;
                } else {
                    _item.lastReadTime = _cursor.getString(_columnIndexOfLastReadTime);
                }
                if (_cursor.isNull(_columnIndexOfSource)) {
                    _item.source = null;
                } else {
                    _item.source = _cursor.getString(_columnIndexOfSource);
                }
                if (_cursor.isNull(_columnIndexOfAuthor)) {
                    _item.author = null;
                } else {
                    _item.author = _cursor.getString(_columnIndexOfAuthor);
                }
                if (_cursor.isNull(_columnIndexOfCopyrightName)) {
                    _item.copyrightName = null;
                } else {
                    _item.copyrightName = _cursor.getString(_columnIndexOfCopyrightName);
                }
                if (_cursor.isNull(_columnIndexOfTips)) {
                    _item.tips = null;
                } else {
                    _item.tips = _cursor.getString(_columnIndexOfTips);
                }
                _item.readCount = _cursor.getInt(_columnIndexOfReadCount);
                _item.pushState = _cursor.getInt(_columnIndexOfPushState);
                _result.add(_item);
            }
            // The list is shorter than size when the table holds fewer rows.
            return _result;
        } finally {
            // As in the other reads, close and release happen even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
