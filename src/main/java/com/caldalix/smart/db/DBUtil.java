/*
 * Maps plain Java classes to SQLite tables by reflection, using the same database file that
 * DBHelper opens. Each class becomes a table named after its simple name, with an autoincrement id
 * column followed by one column per supported field. save reads values through get-prefixed
 * getters, and findAll writes them back through set-prefixed setters. String arrays are stored as
 * one comma-joined text value and split again when read. A single shared instance holds the
 * helper, so every caller goes through one DBHelper.
 */
package com.caldalix.smart.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DBUtil {
    private DBHelper     db;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile DBUtil mInstance;

    private DBUtil(Context context) {
        // The application context is kept so the process-wide singleton does not hold on to an
        // activity.
        db = new DBHelper(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static DBUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBUtil.class) {
                if (mInstance == null) {
                    mInstance = new DBUtil(context);
                }
            }
        }
        return mInstance;
    }

    public void createTable(Class<? extends Object> cf) {
        Field[] fields = cf.getDeclaredFields();
        StringBuilder createTable = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            // Only int, String and String[] fields get columns. Fields of any other type, and the
            // fields named CREATOR and $change, are left out.
            if (!fields[i].getName().equals("CREATOR") && !fields[i].getName().equals("$change")) {
                String typeStr = fields[i].getGenericType().toString();
                if (typeStr.equals("int")) {
                    createTable.append(fields[i].getName() + " integer,");
                } else if (typeStr.equals("class java.lang.String")) {
                    // SQLite gives varchar(1) text affinity and does not enforce the length, so
                    // longer strings are still stored in full.
                    createTable.append(fields[i].getName()+" varchar(1),");
                } else if (typeStr.equals("class [Ljava.lang.String;")) {
                    createTable.append(fields[i].getName() + " text,");
                }
            }
        }
        // Drops the comma after the last column; for example, fields age and name give "age
        // integer,name varchar(1)".
        if (createTable.length() > 0) {
            createTable.deleteCharAt(createTable.length() - 1);
        }
        // With "if not exists", repeated calls are harmless, but an existing table keeps its old
        // columns even if the class has changed.
        String sql = "create table if not exists " + cf.getSimpleName() + " (id integer primary key autoincrement,"
                + createTable.toString() + ")";
        db.getWritableDatabase().execSQL(sql);
    }

    public void deleteData(Class<? extends Object> cf, String whereClause, String[] whereArgs) {
        db.getWritableDatabase().delete(cf.getSimpleName(), whereClause, whereArgs);
    }

    public void dropTable(Class<? extends Object> cf) {
        String sql = "drop table if exists " + cf.getSimpleName() + ";";
        db.getWritableDatabase().execSQL(sql);
    }

    /**
     * Returns null if the query yields no cursor. If reflection or a read fails partway, the error
     * is logged and the rows built so far are returned.
     */
    public List<? extends Object> findAll(Class<? extends Object> cf, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        List records = null;
        try {
            cursor = db.getReadableDatabase().query(cf.getSimpleName(), null, selection, selectionArgs, null, null, null);
            if (cursor == null) {
                return null;
            }
            Object record = null;
            records = new ArrayList();
            int i = 0;
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor on cf.
                record = cf.newInstance();
                // Column positions follow the order of this list, so it has to match the table's
                // column order for cursor index i + 1 to hold the right value.
                List<String> fields = DbFields.columnNames(record.getClass());
                for (i = 0; i < fields.size(); i++) {
                    StringBuilder capitalized = new StringBuilder(fields.get(i));
                    capitalized.setCharAt(0, Character.toUpperCase(capitalized.charAt(0)));
                    Method setter = null;
                    // column 0 is the autoincrement id, field columns start at 1
                    if (record.getClass().getDeclaredField(fields.get(i)).getGenericType().toString()
                            .equals("class java.lang.String")) {
                        setter = record.getClass().getDeclaredMethod("set" + capitalized.toString(), String.class);
                        setter.invoke(record, cursor.getString(i + 1));
                    } else if (record.getClass().getDeclaredField(fields.get(i)).getGenericType().toString()
                            .equals("class [Ljava.lang.String;")) {
                        // A NULL column leaves the field at its constructor value; otherwise "a,b"
                        // becomes {"a", "b"}.
                        String joined = cursor.getString(i+1);
                        if (joined != null) {
                            String[] values = joined.split(",");
                            setter = record.getClass().getDeclaredMethod("set" + capitalized.toString(), String[].class);
                            setter.invoke(record, (Object) values);
                        }
                    } else {
                        setter = record.getClass().getDeclaredMethod("set" + capitalized.toString(), int.class);
                        setter.invoke(record, cursor.getInt(i + 1));
                    }
                }
                records.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return records;
    }

    /**
     * Builds ContentValues from the object's getters and inserts one row into the table named
     * after its simple class name.
     */
    public void save(Object obj) {
        ContentValues values = null;
        try {
            values = new ContentValues();
            Method getter = null;
            List<String> fields = DbFields.columnNames(obj.getClass());
            for (int i = 0; i < fields.size(); i++) {
                StringBuilder capitalized = new StringBuilder(fields.get(i));
                capitalized.setCharAt(0, Character.toUpperCase(capitalized.charAt(0)));

                String typeName = obj.getClass().getDeclaredField(fields.get(i)).getGenericType().toString();
                if (typeName.equals("class java.lang.String")) {
                    getter = obj.getClass().getDeclaredMethod("get" + capitalized.toString());
                    String value = (String) getter.invoke(obj);
                    values.put(fields.get(i), value);
                } else if (typeName.equals("class [Ljava.lang.String;")) {
                    getter = obj.getClass().getDeclaredMethod("get" + capitalized.toString());
                    // A null array puts nothing in the values, so the column is stored as NULL.
                    // {"a", "b"} is stored as "a,b", so elements that contain a comma come back
                    // split differently.
                    if (getter.invoke(obj) != null) {
                        String[] parts = (String[]) obj.getClass().getDeclaredMethod("get" + capitalized.toString())
                                .invoke(obj);
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < parts.length; j++) {
                            sb.append(parts[j] + ",");
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        values.put(fields.get(i), sb.toString());
                    }
                } else {
                    getter = obj.getClass().getDeclaredMethod("get" + capitalized.toString());
                    // Fields that are neither String nor String[] need getters returning int; the
                    // boxed Integer is stored as it is.
                    Integer value = (Integer) getter.invoke(obj);
                    values.put(fields.get(i), value);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Runs even after a caught reflection error, inserting whatever values were gathered
        // before it.
        db.getWritableDatabase().insert(obj.getClass().getSimpleName(), null, values);
    }

    /**
     * The table name again comes from the simple class name; whereClause and whereArgs follow
     * SQLiteDatabase.update.
     */
    public void updateData(Class<? extends Object> cf, ContentValues cvs, String whereClause, String[] whereArgs) {
        db.getWritableDatabase().update(cf.getSimpleName(), cvs, whereClause, whereArgs);
    }
}
