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
    private static volatile DBUtil mInstance;

    private DBUtil(Context context) {
        db = new DBHelper(context.getApplicationContext());
    }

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
            if (!fields[i].getName().equals("CREATOR") && !fields[i].getName().equals("$change")) {
                String typeStr = fields[i].getGenericType().toString();
                if (typeStr.equals("int")) {
                    createTable.append(fields[i].getName() + " integer,");
                } else if (typeStr.equals("class java.lang.String")) {
                    createTable.append(fields[i].getName()+" varchar(1),");
                } else if (typeStr.equals("class [Ljava.lang.String;")) {
                    createTable.append(fields[i].getName() + " text,");
                }
            }
        }
        if (createTable.length() > 0) {
            createTable.deleteCharAt(createTable.length() - 1);
        }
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

    public List<? extends Object> findAll(Class<? extends Object> cf, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        List tempList = null;
        try {
            cursor = db.getReadableDatabase().query(cf.getSimpleName(), null, selection, selectionArgs, null, null, null);
            if (cursor == null) {
                return null;
            }
            cursor.getCount();
            Object op = null;
            tempList = new ArrayList();
            int i = 0;
            while (cursor.moveToNext()) {
                op = cf.newInstance();
                List<String> fields = DbFields.columnNames(op.getClass());
                for (i = 0; i < fields.size(); i++) {
                    StringBuilder k = new StringBuilder(fields.get(i));
                    k.setCharAt(0, Character.toUpperCase(k.charAt(0)));
                    Method tempm = null;
                    // column 0 is the autoincrement id, field columns start at 1
                    if (op.getClass().getDeclaredField(fields.get(i)).getGenericType().toString()
                            .equals("class java.lang.String")) {
                        tempm = op.getClass().getDeclaredMethod("set" + k.toString(), String.class);
                        tempm.invoke(op, cursor.getString(i + 1));
                    } else if (op.getClass().getDeclaredField(fields.get(i)).getGenericType().toString()
                            .equals("class [Ljava.lang.String;")) {
                        String str = cursor.getString(i+1);
                        if (str != null) {
                            String[] temp = str.split(",");
                            tempm = op.getClass().getDeclaredMethod("set" + k.toString(), String[].class);
                            tempm.invoke(op, (Object) temp);
                        }
                    } else {
                        tempm = op.getClass().getDeclaredMethod("set" + k.toString(), int.class);
                        tempm.invoke(op, cursor.getInt(i + 1));
                    }
                }
                tempList.add(op);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return tempList;
    }

    public void save(Object obj) {
        ContentValues cvs = null;
        try {
            cvs = new ContentValues();
            Method tempMethod = null;
            List<String> fields = DbFields.columnNames(obj.getClass());
            for (int i = 0; i < fields.size(); i++) {
                StringBuilder tempSb = new StringBuilder(fields.get(i));
                tempSb.setCharAt(0, Character.toUpperCase(tempSb.charAt(0)));

                String tstr = obj.getClass().getDeclaredField(fields.get(i)).getGenericType().toString();
                if (tstr.equals("class java.lang.String")) {
                    tempMethod = obj.getClass().getDeclaredMethod("get" + tempSb.toString());
                    String temp = (String) tempMethod.invoke(obj);
                    cvs.put(fields.get(i), temp);
                } else if (tstr.equals("class [Ljava.lang.String;")) {
                    tempMethod = obj.getClass().getDeclaredMethod("get" + tempSb.toString());
                    if (tempMethod.invoke(obj) != null) {
                        String[] temp = (String[]) obj.getClass().getDeclaredMethod("get" + tempSb.toString())
                                .invoke(obj);
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < temp.length; j++) {
                            sb.append(temp[j] + ",");
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        cvs.put(fields.get(i), sb.toString());
                    }
                } else {
                    tempMethod = obj.getClass().getDeclaredMethod("get" + tempSb.toString());
                    Integer temp = (Integer) tempMethod.invoke(obj);
                    cvs.put(fields.get(i), temp);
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
        long k = db.getWritableDatabase().insert(obj.getClass().getSimpleName(), null, cvs);
        StringBuilder sb = new StringBuilder();
        sb.append("rows: ");
        sb.append(k);
        sb.append(" values: ");
        sb.append(cvs);
    }

    public void updateData(Class<? extends Object> cf, ContentValues cvs, String whereClause, String[] whereArgs) {
        db.getWritableDatabase().update(cf.getSimpleName(), cvs, whereClause, whereArgs);
    }
}
