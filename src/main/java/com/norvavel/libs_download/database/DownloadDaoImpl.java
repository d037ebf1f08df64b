/*
 * Reads and writes the downloadfile_info table through the shared DownloadDbHelper. Inserts map
 * DbFileInfo fields to columns, and queries map rows back through cursorToInfo. Rows are addressed
 * by URL, which the schema does not make unique, so deletes and updates touch every matching row
 * and queries return lists. Writing methods are synchronized on the instance; DownloadManager and
 * each DownloadObserver build their own instance, so the lock only orders calls made through one
 * object while all of them share one helper.
 */
package com.norvavel.libs_download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvavel.libs_download.download.httpdownload.DownFileInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDaoImpl implements DownloadDao {


    private DownloadDbHelper dbHelper = null;


    /**
     * The helper is a static singleton, so every DAO instance opens the same database file.
     */
    public DownloadDaoImpl(Context context) {
        dbHelper = DownloadDbHelper.getInstance(context);
    }



    /**
     * 插入一条记录
     *
     * @param fileInfo
     */
    @Override
    public synchronized void insert(DbFileInfo fileInfo) {
        // Each key must match a column name in CREATE_TABLE_SQL. id is left out so SQLite assigns
        // _ID.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("FileName",fileInfo.getFileName());
        contentValues.put("FileType",fileInfo.getFileType());
        contentValues.put("SavePath",fileInfo.getSavePath());
        contentValues.put("URL",fileInfo.getUrl());
        contentValues.put("BaseUrl",fileInfo.getBaseUrl());
        contentValues.put("CountLength",fileInfo.getCountLength());
        contentValues.put("ReadLength",fileInfo.getReadLength());
        contentValues.put("state",fileInfo.getState());
        contentValues.put("DefaultTimeOut",fileInfo.getDefaultTimeout());

        readableDatabase.insert("downloadfile_info",null,contentValues);

    }

    /**
     * 根据Url删除记录
     *
     * @param url
     */
    @Override
    public synchronized void deleteByUrl(String url) {
        // Removes every row whose URL matches, whatever its FileName or SavePath.
        dbHelper.getReadableDatabase().delete("downloadfile_info", "URL = ?", new String[]{url});

    }

    /**
     * 清空数据库
     */
    @Override
    public synchronized void deleteAll() {
        dbHelper.getReadableDatabase()
                .execSQL("delete from downloadfile_info");
    }

    /**
     * 更新下载进度和状态
     * @param url
     * @param readLength
     */
    @Override
    public synchronized void updateProgress(String url,String path, int readLength,int state) {
        // Only rows matching both url and savePath change. The lower-case column names work
        // because SQLite column names are case-insensitive.
        dbHelper.getReadableDatabase()
                .execSQL("update downloadfile_info set readLength = ? , state = ? where url = ? and savepath = ?",
                        new Object[]{readLength,state,url,path});
    }

    @Override
    public synchronized void update(DownFileInfo fileInfo) {
        // Overwrites the descriptive columns from the live DownFileInfo for every row with this
        // URL; FileType and URL itself are never changed here. A null argument does nothing, and a
        // URL with no row updates nothing without an error.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        if (fileInfo!=null){
        readableDatabase.execSQL("update downloadfile_info set FileName =?  ," +
                        "SavePath =? ," +
                        "BaseUrl =? ," +
                        "CountLength =? ," +
                        "ReadLength =? ," +
                        "state =?, " +
                        "DefaultTimeOut =? " +
                        "where URL =? ",
                new Object[]{fileInfo.getFilename(),
                 fileInfo.getSavePath(),
                 fileInfo.getBaseUrl(),
                 fileInfo.getCountLength(),
                 fileInfo.getReadLength(),
                 fileInfo.getState(),
                 fileInfo.getDEFAULT_TIMEOUT(),
                 fileInfo.getUrl()});
        }
    }

    @Override
    public List<DbFileInfo> queryByUrl(String url) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        List<DbFileInfo> dbFileInfoList = new ArrayList<DbFileInfo>();

        // A null projection reads every column, so cursorToInfo can look each one up by name. The
        // list is empty when no row matches.
        Cursor cursor = readableDatabase.query("downloadfile_info",null,"URL = ?",new String[]{url},null,null,null);
        while (cursor.moveToNext()){
            DbFileInfo fileInfo = cursorToInfo(cursor);
            dbFileInfoList.add(fileInfo);
        }
        cursor.close();
        return dbFileInfoList;
    }

    /**
     * 查询全部
     */
    @Override
    public List<DbFileInfo> queryAll() {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        List<DbFileInfo> dbFileInfoList = new ArrayList<DbFileInfo>();
        // No selection or order is given, so rows come back in whatever order SQLite returns them.
        Cursor cursor = readableDatabase.query("downloadfile_info",null,null,
                null,null,null,null);

        while (cursor.moveToNext()){
            DbFileInfo fileInfo = cursorToInfo(cursor);
            dbFileInfoList.add(fileInfo);
        }
        cursor.close();
        return dbFileInfoList;
    }

    /**
     * Lengths are read with getLong, so files above 2 GB keep their total and resume offsets.
     */
    private DbFileInfo cursorToInfo(Cursor cursor){
        DbFileInfo fileInfo = new DbFileInfo();
        // getColumnIndex returns -1 for a name the table lacks, so each name here must match
        // CREATE_TABLE_SQL exactly or the getter fails.
        fileInfo.setId(cursor.getInt(cursor.getColumnIndex("_ID")));
        fileInfo.setFileName(cursor.getString(cursor.getColumnIndex("FileName")));
        fileInfo.setFileType(cursor.getInt(cursor.getColumnIndex("FileType")));
        fileInfo.setSavePath(cursor.getString(cursor.getColumnIndex("SavePath")));
        fileInfo.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
        fileInfo.setBaseUrl(cursor.getString(cursor.getColumnIndex("BaseUrl")));
        fileInfo.setCountLength(cursor.getLong(cursor.getColumnIndex("CountLength")));
        fileInfo.setReadLength(cursor.getLong(cursor.getColumnIndex("ReadLength")));
        fileInfo.setState(cursor.getInt(cursor.getColumnIndex("state")));
        fileInfo.setDefaultTimeout(cursor.getInt(cursor.getColumnIndex("DefaultTimeOut")));

        return fileInfo;
    }

    // 是否已有相同URL和文件名的记录
    @Override
    public boolean exists(String url,String fileName) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        // Both URL and FileName must match. Only the first move is checked, so two matching rows
        // still give true.
        Cursor cursor = readableDatabase.query("downloadfile_info",null,"URL = ? and FileName = ?",
                new String[]{url,fileName},null,null,null);
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }
}
