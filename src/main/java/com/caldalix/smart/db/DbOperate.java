/*
 * Reads and updates the LoginHistory table created by DBHelper, through one database handle opened
 * in the constructor.
 */
package com.caldalix.smart.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbOperate {

    private DBHelper        dbHelper;                            // 连接的对象

    private SQLiteDatabase  db;                                  // 创建数据库对象

    private Context         mContext;                            // 上下文，activity的Context

    public DbOperate(Context context) {
        mContext = context;
        dbHelper = new DBHelper(mContext);
        // updatePwd also uses this handle for its update, so it relies on getReadableDatabase
        // returning a writable database, as it normally does.
        db = dbHelper.getReadableDatabase();
    }

    /**
     * 查询历史登录信息（用户登录号码）
     */
    public List<String> getPhone() {
        ArrayList<String> strings = null;
        Cursor cursor = null;
        try {
            // Phones come back in table order, with duplicates if the same phone was stored more
            // than once. Null is returned only if an error occurs before the list is created.
            cursor = db.rawQuery("select userPhone from LoginHistory", null);
            if (cursor != null) {
                strings = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    strings.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return strings;
    }

    /**
     * 根据用户的登录名修改密码
     */
    public int updatePwd(String phone, String newPwd) {
        ContentValues cv = new ContentValues();
        cv.put("password", newPwd);
        // A null phone returns 0 without touching the database; otherwise the result is the number
        // of rows whose userPhone matched.
        if (phone == null) {
            return 0;
        }
        return db.update("LoginHistory", cv, "userPhone=?", new String[]{phone});

    }

}
