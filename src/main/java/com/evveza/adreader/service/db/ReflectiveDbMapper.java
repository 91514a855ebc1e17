/*
 * Maps model objects to SQLite rows by reflection, using each declared field's name as a column
 * and the class's simple name as the table. buildContentValues turns an object into ContentValues
 * for an insert, an update or a key-only delete, and fillFromCursor copies a row back into fields.
 * createTableSql and createIndexStatements produce the schema from the same fields. Only fields
 * declared on the class itself are mapped, and a PrimaryKey field named Id becomes an
 * autoincrement key that inserts leave out.
 */
package com.evveza.adreader.service.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.evveza.adreader.util.ReaderUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ReflectiveDbMapper {

    /**
     * This is the insert form: it carries no key marker, and a PrimaryKey field named Id is
     * omitted.
     */
    public static ContentValues toContentValues(Object obj) {
        return buildContentValues(obj, false, false);

    }

    /**
     * With includePrimaryKey set, the result also carries the PRIMARY_KEY_COLUMN marker naming the
     * key field, alongside the key's own value.
     */
    public static ContentValues toUpdateContentValues(Object obj, boolean includePrimaryKey) {
        return buildContentValues(obj, includePrimaryKey, false);
    }

    /**
     * Fields are matched on their generic type string ("int", "boolean" or "class
     * java.lang.String"), and anything else is read with getDouble. A field that getDouble cannot
     * read, such as an object type, throws, and the method then returns null rather than partial
     * values. Static fields other than serialVersionUID are mapped like instance fields.
     */
    public static ContentValues buildContentValues(Object obj, boolean includePrimaryKey, boolean primaryKeyOnly) {
        try {
            ContentValues contentValues = new ContentValues();
            Class clazz = obj.getClass();
            Field[] declaredFields = clazz.getDeclaredFields();
            for (Field declaredField: declaredFields){
                if(declaredField.isSynthetic()){
                    continue;
                }
                String name = declaredField.getName();
                String type = declaredField.getGenericType().toString();

                if ("serialVersionUID".equals(name)) {
                    continue;
                }

                declaredField.setAccessible(true);

                // With both flags set, every field up to the key is skipped, and then the key's
                // name and int value are stored before the loop ends; with primaryKeyOnly alone
                // the result is empty. Example: fields (String name, @PrimaryKey int Id = 7) give
                // {primaryKeyStr: "Id", Id: 7}.
                if (includePrimaryKey && declaredField.isAnnotationPresent(EvveZaDbHelper.PrimaryKey.class)) {
                    contentValues.put(EvveZaDbHelper.PRIMARY_KEY_COLUMN, name);
                    if (primaryKeyOnly) {
                        contentValues.put(name, declaredField.getInt(obj));
                        break;
                    }
                } else if (!includePrimaryKey && "Id".equals(name) && declaredField.isAnnotationPresent(EvveZaDbHelper.PrimaryKey.class)) {
                    continue;
                }

                if(!primaryKeyOnly){
                    if ("int".equalsIgnoreCase(type)) {
                        contentValues.put(name, declaredField.getInt(obj));
                    } else if ("boolean".equalsIgnoreCase(type)) {
                        contentValues.put(name, declaredField.getBoolean(obj));
                    } else if("class java.lang.String".equalsIgnoreCase(type)){
                        // Null Strings are left out rather than stored as NULL, so an update keeps
                        // the old text and an insert leaves the column NULL.
                        if(declaredField.get(obj) != null){
                            contentValues.put(name, declaredField.get(obj).toString());
                        }
                    }
                    else {
                        // Numeric primitives not matched above, such as long, float and double,
                        // are widened to double.
                        contentValues.put(name, declaredField.getDouble(obj));
                    }
                }

            }
            return contentValues;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only fields whose name matches a cursor column are set, so fields with no matching column
     * keep their current values. Fields of types other than int, String, boolean and double are
     * left unchanged. Booleans are stored as integers, so only 1 reads back as true. An exception
     * stops the loop, leaves later fields unset and is only printed.
     */
    public static void fillFromCursor(Cursor cursor, Object obj) {
        try {
            Class clazz = obj.getClass();
            Field[] declaredFields = clazz.getDeclaredFields();
            for (Field declaredField: declaredFields){
                String name = declaredField.getName();
                String type = declaredField.getGenericType().toString();

                int columnIndex = cursor.getColumnIndex(name);
                if (columnIndex < 0) {
                    continue;
                }

                declaredField.setAccessible(true);
                if ("int".equalsIgnoreCase(type)) {
                    declaredField.setInt(obj, cursor.getInt(cursor.getColumnIndex(name)));
                } else if("class java.lang.String".equalsIgnoreCase(type)) {
                    declaredField.set(obj, cursor.getString(cursor.getColumnIndex(name)));
                } else if ("boolean".equalsIgnoreCase(type)) {
                    declaredField.setBoolean(obj, cursor.getInt(cursor.getColumnIndex(name)) == 1);
                } else if ("double".equalsIgnoreCase(type)){
                    declaredField.setDouble(obj, cursor.getDouble(cursor.getColumnIndex(name)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String createTableSql(Class clazz){
        Field[] declaredFields = clazz.getDeclaredFields();

        StringBuilder createSqlBuilder = new StringBuilder("create table if not exists " + clazz.getSimpleName() + "(");

        for (Field declaredField : declaredFields){
            if(declaredField.isSynthetic()){
                continue;
            }
            String type = declaredField.getGenericType().toString();
            String name = declaredField.getName();

            if ("serialVersionUID".equals(name)) {
                continue;
            }

            if ("int".equals(type)) {
                if ("Id".equals(name) && declaredField.isAnnotationPresent(EvveZaDbHelper.PrimaryKey.class)) {
                    createSqlBuilder.append(name).append(" integer PRIMARY KEY AUTOINCREMENT,");
                } else {
                    createSqlBuilder.append(name).append(" integer,");
                }
            } else if ("class java.lang.String".equals(type)) {
                createSqlBuilder.append(name).append(" text,");
            } else {
                if ("Id".equals(name) && declaredField.isAnnotationPresent(EvveZaDbHelper.PrimaryKey.class)) {
                    createSqlBuilder.append(name).append(" integer PRIMARY KEY AUTOINCREMENT,");
                } else {
                    createSqlBuilder.append(name).append(" integer,");
                }
            }
        }
        // Removes the trailing comma after the last column; with no mapped fields it removes the
        // opening parenthesis instead.
        createSqlBuilder = new StringBuilder(createSqlBuilder.substring(0, createSqlBuilder.length() - 1));
        createSqlBuilder.append(")");

        return createSqlBuilder.toString();
    }

    /**
     * For each field carrying Index, adds one statement built by ReaderUtils.format2 from the
     * CREATE INDEX pattern, using the field name, the class's simple name and the field name
     * again. The list is empty when no field carries Index.
     */
    public static List<String> createIndexStatements(Class clazz){
        Field[] declaredFields = clazz.getDeclaredFields();
        List<String> indexStatementList = new ArrayList<>();
        for (Field declaredField : declaredFields){
            if(declaredField.isSynthetic()){
                continue;
            }
            String name = declaredField.getName();

            if ("serialVersionUID".equals(name)) {
                continue;
            }

            if (declaredField.isAnnotationPresent(EvveZaDbHelper.Index.class)) {
                String indexSql = ReaderUtils.format2("CREATE INDEX idx_%s ON %s (%s)", name, clazz.getSimpleName(), name);
                indexStatementList.add(indexSql);
            }
        }

        return indexStatementList;
    }
}
