/*
 * Creates the local SQLite schema, one table of news sites and one of users. onCreate runs only
 * when the database file is first created, and onUpgrade does nothing, so raising the version
 * leaves existing tables as they are.
 */
package com.welreren.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    // 忽略传入的名称和工厂，始终使用固定的数据库文件
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, "demonews.db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here is what SiteDao relies on when it reads cursor columns by position
        // 0 to 4.
        String siteTabSql = "create table siteTab(" +
                "siteId integer primary key," +
                "siteName text," +
                "classId integer," +
                "isAdd bool," +
                "cateName text)";
        db.execSQL(siteTabSql);

        String userTabSql = "create table userTab(" +
                "userId integer primary key," +
                "userName text," +
                "userPwd" + " text)";
        db.execSQL(userTabSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
