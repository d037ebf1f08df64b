/*
 * Declares the persistence operations for download records in downloadfile_info. Inserts take a
 * DbFileInfo, updates take a live DownFileInfo, and queries return DbFileInfo rows, with several
 * operations addressing rows by URL.
 */
package com.norvavel.libs_download.database;

import com.norvavel.libs_download.download.httpdownload.DownFileInfo;

import java.util.List;

interface DownloadDao {

    /**
     * 插入
     */
    void insert(DbFileInfo fileInfo);

    void update(DownFileInfo fileInfo);

    void deleteByUrl(String url);

    void deleteAll();

    void updateProgress(String url,String path,int readLength,int state);

    List<DbFileInfo> queryByUrl(String url);

    List<DbFileInfo> queryAll();

    boolean exists(String url,String fileName);

}
