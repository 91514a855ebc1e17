/*
 * Keeps one process-wide SQLite helper whose single writable connection serves every read and
 * write, with each model class stored in a table named after its simple class name.
 * ReflectiveDbMapper converts objects to ContentValues and back, and it also produces the
 * create-table and index SQL that onCreate and onUpgrade run. getInstance must be called before
 * any instance method, because those methods all use the static instance's connection.
 * closeDatabase clears that state so the next getInstance reopens it. The PrimaryKey and Index
 * annotations mark model fields for the mapper, and PRIMARY_KEY_COLUMN is how the mapper reports
 * the key field's name.
 */
package com.evveza.adreader.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.model.BookReadWords;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.model.ChapterEndCacheBook;
import com.evveza.adreader.model.DLBookTask;
import com.evveza.adreader.model.LocalBookItem;
import com.evveza.adreader.model.SuperUnlockRange;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class EvveZaDbHelper extends SQLiteOpenHelper {
	private static final String TAG = "SQLiteOpenHelper";
	private static final String DB_NAME = "evveza.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new numbers, so each
	 * schema change needs a matching "newVersion >= N && oldVersion < N" block there and the same
	 * change in onCreate for fresh installs.
	 */
	private static final int DB_VERSION = 14;
	/**
	 * Created lazily by getInstance and cleared by closeDatabase; every data method goes through
	 * instance.db rather than this object's own field.
	 */
	private static EvveZaDbHelper instance;
	private SQLiteDatabase db;
	/**
	 * Not a table column: buildContentValues stores the name of the PrimaryKey field under this
	 * key, deleteEntity and updateEntity read it to build their WHERE clause, and updateEntity
	 * removes it before writing.
	 */
	public static final String PRIMARY_KEY_COLUMN = "primaryKeyStr";

	private EvveZaDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so that concurrent first calls build only one helper; the first
	 * getWritableDatabase call is where SQLiteOpenHelper runs onCreate or onUpgrade.
	 */
	public static synchronized EvveZaDbHelper getInstance() {
		if (instance == null) {
			instance = new EvveZaDbHelper(EvveZaApplication.getContext()) ;
			instance.db = instance.getWritableDatabase();
		}

		return instance;
	}

	/**
	 * The context argument is not used; the helper is always built from the application context,
	 * exactly as in the no-argument overload.
	 */
	public static synchronized EvveZaDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new EvveZaDbHelper(EvveZaApplication.getContext()) ;
			instance.db = instance.getWritableDatabase();
		}
		return instance;
	}

	/**
	 * After this, instance is null, so the next getInstance creates a new helper and reopens the
	 * database.
	 */
	public void closeDatabase() {
		// Requires a live instance: once instance has been set to null, calling this again throws
		// NullPointerException.
		instance.db.close();
		instance.db = null;
		this.close();
		instance = null;
	}

	/**
	 * The row goes to the table named after the entity's simple class name. toContentValues omits
	 * a PrimaryKey field named Id so the autoincrement column assigns it, and it omits null String
	 * fields so those columns stay NULL.
	 */
	public void insertEntity(Object entity) {
		ContentValues contentValues = ReflectiveDbMapper.toContentValues(entity);
		instance.db.insert(entity.getClass().getSimpleName(),null,contentValues);
	}

	/**
	 * 清空表数据
	 * @param tableName 表名
	 */
	public void clearTable(String tableName) {
		// tableName is concatenated straight into the SQL, so it must be a bare table name;
		// failures are printed, not thrown.
		try {
			instance.db.execSQL("delete from " + tableName);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Deletes by the PrimaryKey-annotated field alone. With both flags set, the mapper returns
	 * only the marker and the key value, e.g. {primaryKeyStr: "Id", Id: 7}, which gives the clause
	 * "Id=?" with argument "7". The key is read with getInt, so any other field type makes the
	 * mapper return null, and the resulting exception is only printed.
	 */
	public void deleteEntity(Object entity) {
		try {
			ContentValues contentValues = ReflectiveDbMapper.buildContentValues(entity, true, true);
			// The marker holds the key field's name, which is then used as the lookup key for the
			// key value in the same ContentValues.
			String keyStr = "" + contentValues.get(PRIMARY_KEY_COLUMN);
			String keyValue = "" + contentValues.get(keyStr);
			instance.db.delete(entity.getClass().getSimpleName(),
					keyStr + "=?",
					new String[]{keyValue});
		} catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * Passed straight to SQLiteDatabase.delete, where a null whereClause removes every row; errors
	 * are printed, not thrown.
	 */
	public void deleteWhere(String tableName, String whereClause, String[] whereArgs) {
		try {
			instance.db.delete(tableName, whereClause, whereArgs);
		} catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * Adds one new entity to result for each row of the class-named table; result is treated as a
	 * List<Object> whatever its declared element type is. entityClass needs an accessible no-arg
	 * constructor for newInstance. If an exception occurs, the loop stops, rows already added stay
	 * in result, and nothing is thrown.
	 */
	public void queryAll(List<?> result, Class entityClass){
		try {
			Cursor cursor = instance.db.query(entityClass.getSimpleName(),
					null,
					null,
					null,
					null,
					null,
					null,
					null);
			while (cursor.moveToNext()) {
				Object entity = entityClass.newInstance();
				ReflectiveDbMapper.fillFromCursor(cursor, entity);
				((List<Object>)result).add(entity);
			}
		} catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Works like queryAll but passes a WHERE clause with its ? arguments and an ORDER BY; passing
	 * null for any of them means no filter or the default order. Example: selection "name=?" with
	 * args {"a"} and orderBy null returns only rows whose name is "a".
	 */
	public void queryWhere(List<?> result, Class entityClass, String selection, String[] selectionArgs, String orderBy){
		try {
			Cursor cursor = instance.db.query(entityClass.getSimpleName(),
					null,
					selection,
					selectionArgs,
					null,
					null,
					orderBy,
					null);
			while (cursor.moveToNext()) {
				Object entity = entityClass.newInstance();
				ReflectiveDbMapper.fillFromCursor(cursor, entity);
				((List<Object>)result).add(entity);
			}
		} catch (Exception e){
			e.printStackTrace();
		}

	}

	public void updateEntity(Object entity) {
		try {
			ContentValues contentValues = ReflectiveDbMapper.toUpdateContentValues(entity, true);
			String keyStr = "" + contentValues.get(PRIMARY_KEY_COLUMN);
			String keyValue = "" + contentValues.get(keyStr);

			// The marker is not a real column, so it must not reach the UPDATE's SET list.
			contentValues.remove(PRIMARY_KEY_COLUMN);
			instance.db.update(entity.getClass().getSimpleName(),contentValues, keyStr + "=?",
					new String[]{keyValue});
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}


	/**
	 * Builds the whole current schema on a fresh install, where SQLiteOpenHelper does not call
	 * onUpgrade. Every table or column added in an upgrade step must therefore also come out of
	 * here. The table list must also match the one in onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {

		sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(BookShelfItem.class));
		sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(DLBookTask.class));
		sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(BookReadHistoryItem.class));
		sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(SuperUnlockRange.class));
		sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(BookReadWords.class));

		// SuperUnlockRange's index statements run after its table is created, in the same order as
		// in the version 8 upgrade step.
		List<String> indexStatementList = ReflectiveDbMapper.createIndexStatements(SuperUnlockRange.class);
		for (String indexSql : indexStatementList) {
			sqLiteDatabase.execSQL(indexSql);
		}

		sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(LocalBookItem.class));
		sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(ChapterEndCacheBook.class));
	}

	/**
	 * Steps run in ascending order, and each one fires only when the upgrade crosses its version:
	 * going from 7 to 14 runs steps 8 through 14. Column steps read the current column names and
	 * add only the missing ones, and table steps use "create table if not exists". All steps share
	 * one try block, so an exception skips every later step, is only printed, and the open still
	 * completes.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		try {
			if (newVersion >= 3 && oldVersion < 3) {
				// LIMIT 0 returns no rows; the cursor is used only for its column names, which
				// include every column in the table.
				Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM BookShelfItem LIMIT 0", null);
				boolean copyrightNameExists = false;
				boolean sourceExists = false;
				boolean tipsExists = false;

				String[] columnNames = cursor.getColumnNames();
				if (columnNames.length > 0) {
					for (int j = 0; j < columnNames.length; j++) {
						if ("copyrightName".equals(columnNames[j])) {
							copyrightNameExists = true;
							continue;
						}
						if ("source".equals(columnNames[j])) {
							sourceExists = true;
							continue;
						}
						if ("tips".equals(columnNames[j])) {
							tipsExists = true;
							continue;
						}
					}
				}


				if (!copyrightNameExists) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column copyrightName text");
				}
				if (!sourceExists) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column source text");
				}
				if (!tipsExists) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column tips text");
				}
			}

			if (newVersion >= 4 && oldVersion < 4) {
				// The table is created from the class's current fields, so it may already include
				// columns that later steps would add.
				sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(DLBookTask.class));
			}

			if (newVersion >= 5 && oldVersion < 5) {
				Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM BookShelfItem LIMIT 0", null);
				boolean listenChapterIndexExists = false;
				boolean listenOffsetExists = false;
				boolean offsetTypeExists = false;

				String[] columnNames = cursor.getColumnNames();
				if (columnNames.length > 0) {
					for (int j = 0; j < columnNames.length; j++) {
						if ("listenChapterIndex".equals(columnNames[j])) {
							listenChapterIndexExists = true;
							continue;
						}
						if ("listenOffset".equals(columnNames[j])) {
							listenOffsetExists = true;
							continue;
						}
						if ("offsetType".equals(columnNames[j])) {
							offsetTypeExists = true;
							continue;
						}
					}
				}


				if (!listenChapterIndexExists) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column listenChapterIndex int");
				}
				if (!listenOffsetExists) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column listenOffset int");
				}
				if (!offsetTypeExists) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column offsetType int");
				}
			}

			if (newVersion >= 6 && oldVersion < 6) {
				// If the current BookReadHistoryItem class already has readCount, it is created
				// here and the version 10 check finds the column and skips it.
				sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(BookReadHistoryItem.class));
			}

			if (newVersion >= 7 && oldVersion < 7) {
				Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM BookShelfItem LIMIT 0", null);
				boolean isFeeState = false;
				boolean isReadCount = false;

				String[] columnNames = cursor.getColumnNames();
				if (columnNames.length > 0) {
					for (String columnName : columnNames) {
						if ("feeState".equals(columnName)) {
							isFeeState = true;
							continue;
						}
						if ("readCount".equals(columnName)) {
							isReadCount = true;
							continue;
						}
					}
				}


				if (!isFeeState) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column feeState int");
				}
				if (!isReadCount) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column readCount int");
				}
			}

			if (newVersion >= 8 && oldVersion < 8) {
				Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM BookShelfItem LIMIT 0", null);
				boolean isChapterName = false;
				boolean isFullFlag = false;

				String[] columnNames = cursor.getColumnNames();
				if (columnNames.length > 0) {
					for (String columnName : columnNames) {
						if ("chapterName".equals(columnName)) {
							isChapterName = true;
							continue;
						}
						if ("fullFlag".equals(columnName)) {
							isFullFlag = true;
							continue;
						}
					}
				}


				if (!isChapterName) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column chapterName text");
				}
				if (!isFullFlag) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column fullFlag int");
				}

				// The version 8 step also brings in the SuperUnlockRange table and its indexes,
				// which onCreate makes for fresh installs.
				sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(SuperUnlockRange.class));

				List<String> indexStatementList = ReflectiveDbMapper.createIndexStatements(SuperUnlockRange.class);
				for (String indexSql : indexStatementList) {
					sqLiteDatabase.execSQL(indexSql);
				}
			}

			if (newVersion >= 9 && oldVersion < 9) {
				Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM BookShelfItem LIMIT 0", null);
				boolean isColumnExists = false;
				String[] columnNames = cursor.getColumnNames();
				if (columnNames.length > 0) {
					for (String columnName : columnNames) {
						if ("sectionId".equals(columnName)) {
							isColumnExists = true;
							// Only one column is checked in this step, so the loop can stop at the
							// first match.
							break;
						}
					}
				}

				if (!isColumnExists) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column sectionId int");
				}
			}

			if (newVersion >= 10 && oldVersion < 10) {
				Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM BookShelfItem LIMIT 0", null);
				boolean isClassifyTag = false;
				boolean isScoreReaders = false;
				boolean isUnit = false;
				boolean isBottomColour = false;
				boolean isBottomText = false;
				boolean isIsRead = false;
				boolean isId = false;
				boolean isConfId = false;

				String[] columnNames = cursor.getColumnNames();
				if (columnNames.length > 0) {
					for (String columnName : columnNames) {
						if ("classifyTag".equals(columnName)) {
							isClassifyTag = true;
							continue;
						}
						if ("scoreReaders".equals(columnName)) {
							isScoreReaders = true;
							continue;
						}
						if ("unit".equals(columnName)) {
							isUnit = true;
							continue;
						}
						if ("bottomColour".equals(columnName)) {
							isBottomColour = true;
							continue;
						}
						if ("bottomText".equals(columnName)) {
							isBottomText = true;
							continue;
						}
						if ("isRead".equals(columnName)) {
							isIsRead = true;
							continue;
						}
						if ("id".equals(columnName)) {
							isId = true;
							continue;
						}
						if ("confId".equals(columnName)) {
							isConfId = true;
							continue;
						}
					}
				}


				if (!isClassifyTag) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column classifyTag text");
				}
				if (!isScoreReaders) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column scoreReaders text");
				}
				if (!isUnit) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column unit text");
				}
				if (!isBottomColour) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column bottomColour int");
				}
				if (!isBottomText) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column bottomText text");
				}
				if (!isIsRead) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column isRead int");
				}
				if (!isId) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column id int");
				}
				if (!isConfId) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column confId int");
				}


				// Version 10 also extends BookReadHistoryItem, whose table exists from the version
				// 6 step or from onCreate.
				Cursor readHistoryCursor = sqLiteDatabase.rawQuery("SELECT * FROM BookReadHistoryItem LIMIT 0", null);
				boolean isHisReadCount = false;
				String[] hisColumnNames = readHistoryCursor.getColumnNames();
				if (hisColumnNames.length > 0) {
					for (String columnName : hisColumnNames) {
						if ("readCount".equals(columnName)) {
							isHisReadCount = true;
							continue;
						}
					}
				}
				if (!isHisReadCount) {
					sqLiteDatabase.execSQL("alter table BookReadHistoryItem add column readCount int");
				}
			}

			if (newVersion >= 11 && oldVersion < 11) {
				Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM BookShelfItem LIMIT 0", null);
				boolean isAddTime = false;

				String[] columnNames = cursor.getColumnNames();
				if (columnNames.length > 0) {
					for (String columnName : columnNames) {
						if ("addTime".equals(columnName)) {
							isAddTime = true;
							break;
						}
					}
				}
				if (!isAddTime) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column addTime text");
				}
			}

			if (newVersion >= 12 && oldVersion < 12) {
				Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM BookShelfItem LIMIT 0", null);
				boolean isLatestChapterName = false;

				String[] columnNames = cursor.getColumnNames();
				if (columnNames.length > 0) {
					for (String columnName : columnNames) {
						if ("latestChapterName".equals(columnName)) {
							isLatestChapterName = true;
							break;
						}
					}
				}
				if (!isLatestChapterName) {
					sqLiteDatabase.execSQL("alter table BookShelfItem add column latestChapterName text");
				}
			}

			if (newVersion >= 13 && oldVersion < 13) {
				// For databases created before version 13, this adds the table that onCreate makes
				// for fresh installs.
				sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(BookReadWords.class));
			}

			if (newVersion >= 14 && oldVersion < 14) {
				// Both tables added in version 14 match the last two tables created in onCreate.
				sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(LocalBookItem.class));
				sqLiteDatabase.execSQL(ReflectiveDbMapper.createTableSql(ChapterEndCacheBook.class));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * RUNTIME retention is required because the mapper checks these annotations with
	 * isAnnotationPresent at run time; with the default CLASS retention those checks would always
	 * be false.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface PrimaryKey {
	}

	/**
	 * Marks a field for a single-column index. createIndexStatements reads it, but only for
	 * SuperUnlockRange, in onCreate and in the version 8 step.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Index {
	}
}
