/*
 * Opens download_file.db at version 1 and creates the single downloadfile_info table on first use,
 * with one static instance shared by every DownloadDaoImpl. An upgrade drops and recreates the
 * table, so raising DB_VERSION erases every stored download record.
 */
package com.norvavel.libs_download.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DownloadDbHelper数据库帮助类
 */

public class DownloadDbHelper extends SQLiteOpenHelper {
    //数据库名字
    private static final String DB_NAME = "download_file.db";
    //数据库版本号
    private static final int DB_VERSION = 1;

    /**
     * These column names are the ones DownloadDaoImpl puts, selects and reads by name, so renaming
     * one here means changing it there too.
     */
    public static final String CREATE_TABLE_SQL = "create table downloadfile_info(" +
            "_ID integer primary key autoincrement, " +
            "FileName text,"+
            "FileType integer,"+
            "SavePath text,"+
            "URL text,"+
            "BaseUrl text,"+
            "CountLength integer,"+
            "ReadLength integer,"+
            "state integer,"+
            "DefaultTimeOut integer"+
            ")";

    private static final String DROP_TABLE_SQL = "drop table if exists downloadfile_info";

    private static DownloadDbHelper instance  = null;

    private DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static DownloadDbHelper getInstance(Context context) {
        // The first caller's context is kept inside the helper. Later calls return that instance
        // and ignore their argument.
        if (instance == null) {
            instance = new DownloadDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //清除数据表
        db.execSQL(DROP_TABLE_SQL);
        //重新创建
        db.execSQL(CREATE_TABLE_SQL);
    }
}
