/*
 * Opens the pushll.db SQLite file at schema version 1 and creates its LoginHistory table, which
 * stores rows of phone, password and user code.
 */
package com.caldalix.smart.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_CREATE = "create table LoginHistory(_id integer primary key autoincrement, userPhone text, password text, userCode text)";

    private Context             mContext;

    public DBHelper(Context context) {
        super(context, "pushll.db", null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change throws away all stored login history by dropping and recreating the
        // table. A failure here is only logged.
        try {
            db.execSQL("drop table if exists LoginHistory");
            onCreate(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
