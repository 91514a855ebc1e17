/*
 * Records which chapters a user has read, storing user id, book id and chapter id rows in the
 * tb_read_chapter table of a SQLite database. The database is reached through one lazily created
 * shared helper. saveReadChapter and queryReadChapters each open the shared mDatabase handle, use
 * it, then call closeDatabase. openReadableDatabase and openWritableDatabase reuse mDatabase while
 * it is open and otherwise fetch a fresh handle from the helper.
 */
package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReadChapterDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "SqliteDbHelper";
    private static ReadChapterDbHelper instance = null;
    private final static String DB_NAME = "evveza.db";
    /**
     * Raising DB_VERSION makes SQLiteOpenHelper call onUpgrade on an existing database file;
     * onCreate runs only when the file is first created.
     */
    private final static int DB_VERSION = 12;

    /**
     * The single handle shared by insert and query. closeDatabase sets it to null so the next open
     * call fetches a new one.
     */
    private SQLiteDatabase mDatabase = null;
    private static final String TABLE_NAME = "tb_read_chapter";

    private ReadChapterDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The first caller's Context builds the helper. Later calls ignore their Context and return
     * that same object.
     */
    public static ReadChapterDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ReadChapterDbHelper(context);
        }
        return instance;
    }

    public void closeDatabase() {
        try {
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
                mDatabase = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveReadChapter(String userId, String bookID, String chapterId) {
        openWritableDatabase();
        // If opening failed, the open method has caught the exception and mDatabase stays null, so
        // the insert is skipped without error.
        if (mDatabase != null) {
            // Values are bound through ? parameters, so quotes inside ids need no escaping. _id is
            // assigned by autoincrement.
            String insertSql = "insert into " + "tb_read_chapter"
                    + "(user_id,book_id,chapter_id) values " + "(?,?,?)";
            mDatabase.execSQL(insertSql, new Object[]{userId, bookID,
                    chapterId});
            closeDatabase();
        }
    }

    public SQLiteDatabase openReadableDatabase() {
        try {
            // A handle that is already open is reused whichever mode it was opened in;
            // getReadableDatabase itself can also return a writable database.
            if (mDatabase == null || !mDatabase.isOpen()) {
                mDatabase = instance.getReadableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDatabase;
    }

    public SQLiteDatabase openWritableDatabase() {
        try {
            if (mDatabase == null || !mDatabase.isOpen()) {
                mDatabase = instance.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDatabase;
    }


    /**
     * 查询所有阅读记录
     */
    public void queryReadChapters(String userId, String bookID) {

        // Opens the shared handle first, as saveReadChapter does; if opening failed it stays null
        // and only closeDatabase runs.
        openReadableDatabase();
        if (mDatabase != null) {

            String selectSql = "select * from " + "tb_read_chapter"
                    + " where user_id = ? and book_id = ?" ;

            Cursor cursor = mDatabase.rawQuery(selectSql, new String[]{userId,
                    bookID});


            if (cursor != null) {

                while (cursor.moveToNext()) {
                    String rowUserId = cursor.getString(cursor
                            .getColumnIndex("user_id"));
                    int rowBookId = cursor.getInt(cursor
                            .getColumnIndex("book_id"));
                    int chapterId = cursor.getInt(cursor
                            .getColumnIndex("chapter_id"));
                }


                cursor.close();
            }
        }


        closeDatabase();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // book_id and chapter_id have integer affinity, so numeric strings bound by
        // saveReadChapter are stored as integers: "42" becomes 42. user_id stays text.
        String createSql = "create table if not exists tb_read_chapter( _id integer primary key autoincrement," +
                "user_id varchar, " +
                "book_id integer, " +
                "chapter_id integer)";//本地阅读章节信息
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }
}
