/*
 * Implements AppDatabase on top of Room's runtime. It supplies the open helper that creates,
 * migrates and validates the two tables, the invalidation tracker that watches them, and lazily
 * created DAO objects. Room calls createOpenHelper and createInvalidationTracker while it
 * initializes the database. The delegate then handles the create, open and migration callbacks and
 * passes each one on to the callbacks registered on the builder. The schema in createAllTables,
 * the migrations in AppDatabase and the expectations in onValidateSchema must all describe the
 * same columns, or opening fails.
 */
package com.evveza.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evveza.data.database.dao.BookReadHistoryDao;
import com.evveza.data.database.dao.BookReadHistoryDaoImpl;
import com.evveza.data.database.dao.BookShelfDeleteDao;
import com.evveza.data.database.dao.BookShelfDeleteDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Kept per database object and published through volatile fields, so the lazy getters below
     * can read them without taking a lock.
     */
    private volatile BookReadHistoryDao bookReadHistoryDaoInstance;

    private volatile BookShelfDeleteDao bookShelfDeleteDaoInstance;

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so a failure part way through leaves neither
            // table emptied.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `BookReadHistoryItem`");
            _db.execSQL("DELETE FROM `BookShelfDeleteItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint writes the changes into the
            // main file. VACUUM then shrinks the file; SQLite refuses VACUUM inside a transaction,
            // so it is skipped while an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps stay empty and only the two entity
        // tables are observed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BookReadHistoryItem", "BookShelfDeleteItem");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 3 must equal the @Database version. A file with a lower stored version runs the
        // registered migrations before validation.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The full current schema, used only for a new file; existing files reach it
                // through MIGRATION_1_2 and MIGRATION_2_3.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BookReadHistoryItem` (`bookId` INTEGER NOT NULL, `bookName` TEXT, `bookCover` TEXT, `chapterCount` INTEGER NOT NULL, `chapterIndex` INTEGER NOT NULL, `displayOffset` INTEGER NOT NULL, `lastReadTime` TEXT, `source` TEXT, `author` TEXT, `copyrightName` TEXT, `tips` TEXT, `readCount` INTEGER NOT NULL, `pushState` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `BookShelfDeleteItem` (`bookId` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
                // On open, Room compares the hash stored in this row with the identity hash passed
                // to this helper, so it can detect a schema change without a version change.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '41053d1f75f9adcb15da112a3295efe4')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs on destructive migration. DROP IF EXISTS tolerates a table that was never
                // created, and builder callbacks are told only after both drops.
                db.execSQL("DROP TABLE IF EXISTS `BookReadHistoryItem`");
                db.execSQL("DROP TABLE IF EXISTS `BookShelfDeleteItem`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Builder callbacks hear about a new file only after createAllTables has run.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and the invalidation tracker set up before the builder
                // callbacks run, so a callback that queries already sees a working tracker.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, SQL type, NOT NULL, position in the primary key (0
                // when not part of it) and default value. For example, bookId is a NOT NULL
                // INTEGER and the only key column, while bookName is nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsBookReadHistoryItem = new HashMap<String, TableInfo.Column>(13);
                _columnsBookReadHistoryItem.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, 1));
                _columnsBookReadHistoryItem.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0, null, 1));
                _columnsBookReadHistoryItem.put("bookCover", new TableInfo.Column("bookCover", "TEXT", false, 0, null, 1));
                _columnsBookReadHistoryItem.put("chapterCount", new TableInfo.Column("chapterCount", "INTEGER", true, 0, null, 1));
                _columnsBookReadHistoryItem.put("chapterIndex", new TableInfo.Column("chapterIndex", "INTEGER", true, 0, null, 1));
                _columnsBookReadHistoryItem.put("displayOffset", new TableInfo.Column("displayOffset", "INTEGER", true, 0, null, 1));
                _columnsBookReadHistoryItem.put("lastReadTime", new TableInfo.Column("lastReadTime", "TEXT", false, 0, null, 1));
                _columnsBookReadHistoryItem.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
                _columnsBookReadHistoryItem.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsBookReadHistoryItem.put("copyrightName", new TableInfo.Column("copyrightName", "TEXT", false, 0, null, 1));
                _columnsBookReadHistoryItem.put("tips", new TableInfo.Column("tips", "TEXT", false, 0, null, 1));
                _columnsBookReadHistoryItem.put("readCount", new TableInfo.Column("readCount", "INTEGER", true, 0, null, 1));
                _columnsBookReadHistoryItem.put("pushState", new TableInfo.Column("pushState", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBookReadHistoryItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBookReadHistoryItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBookReadHistoryItem = new TableInfo("BookReadHistoryItem", _columnsBookReadHistoryItem, _foreignKeysBookReadHistoryItem, _indicesBookReadHistoryItem);
                // Reads the table as it exists in the file. Any difference, such as a missing
                // pushState column, returns a failed result that carries both descriptions, and
                // Room then throws instead of opening.
                final TableInfo _existingBookReadHistoryItem = TableInfo.read(db, "BookReadHistoryItem");
                if (!_infoBookReadHistoryItem.equals(_existingBookReadHistoryItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "BookReadHistoryItem(com.evveza.data.database.model.BookReadHistoryItem).\n"
                            + " Expected:\n" + _infoBookReadHistoryItem + "\n"
                            + " Found:\n" + _existingBookReadHistoryItem);
                }
                final HashMap<String, TableInfo.Column> _columnsBookShelfDeleteItem = new HashMap<String, TableInfo.Column>(1);
                _columnsBookShelfDeleteItem.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBookShelfDeleteItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBookShelfDeleteItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBookShelfDeleteItem = new TableInfo("BookShelfDeleteItem", _columnsBookShelfDeleteItem, _foreignKeysBookShelfDeleteItem, _indicesBookShelfDeleteItem);
                final TableInfo _existingBookShelfDeleteItem = TableInfo.read(db, "BookShelfDeleteItem");
                if (!_infoBookShelfDeleteItem.equals(_existingBookShelfDeleteItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "BookShelfDeleteItem(com.evveza.data.database.model.BookShelfDeleteItem).\n"
                            + " Expected:\n" + _infoBookShelfDeleteItem + "\n"
                            + " Found:\n" + _existingBookShelfDeleteItem);
                }
                // Reached only when both tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "41053d1f75f9adcb15da112a3295efe4", "4b27cec8d14c7eb22696c2f159afd35a");
        // The helper is built from Room's configuration, with the database name and the callback
        // above, through the factory the builder set.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so this list is empty and no spec classes are required.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO lists the type converters it needs, so Room can check at initialization that
        // they were given to the builder.
        _typeConvertersMap.put(BookReadHistoryDao.class, BookReadHistoryDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BookShelfDeleteDao.class, BookShelfDeleteDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    protected BookReadHistoryDao createBookReadHistoryDao() {
        // Double-checked lazy creation. The unlocked read serves the common case, and the second
        // check under the lock ensures only one DAO is built per database object; AppDatabase also
        // locks on that object.
        if (this.bookReadHistoryDaoInstance != null) {
            return this.bookReadHistoryDaoInstance;
        } else {
            synchronized (this) {
                if(this.bookReadHistoryDaoInstance == null) {
                    this.bookReadHistoryDaoInstance = new BookReadHistoryDaoImpl(this);
                }
                return this.bookReadHistoryDaoInstance;
            }
        }
    }

    @Override
    protected BookShelfDeleteDao createBookShelfDeleteDao() {
        // Same pattern as the history DAO, with its own volatile field.
        if (this.bookShelfDeleteDaoInstance != null) {
            return this.bookShelfDeleteDaoInstance;
        } else {
            synchronized (this) {
                if(this.bookShelfDeleteDaoInstance == null) {
                    this.bookShelfDeleteDaoInstance = new BookShelfDeleteDaoImpl(this);
                }
                return this.bookShelfDeleteDaoInstance;
            }
        }
    }
}
