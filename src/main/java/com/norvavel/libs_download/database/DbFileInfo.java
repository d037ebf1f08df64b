/*
 * Holds one row of the downloadfile_info table as plain fields with getters and setters.
 * DownloadDaoImpl.insert copies each field into a column, and cursorToInfo fills a fresh instance
 * from a query row. No field is checked or derived, and toString prints every field for logging.
 */
package com.norvavel.libs_download.database;

public class  DbFileInfo {

    /**
     * Row key from the autoincrement _ID column. insert does not write it, so it only has meaning
     * on instances built from a query.
     */
    private int id;

    // 文件类型
    private int fileType;

    // 文件名称
    private String fileName;
    // 超时
    private int DEFAULT_TIMEOUT = 6;
    // 下载状态
    private int state;
    // 下载地址
    private String url;
    // 存储地址
    private String savePath;
    // baseUrl
    private String baseUrl;
    // 下载总长度
    private long countLength;
    // 已下载的长度
    private long readLength;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * DEFAULT_TIMEOUT is an instance field despite its constant-style name, so each row carries
     * its own value, 6 unless a setter or a query row replaces it.
     */
    public int getDefaultTimeout() {
        return DEFAULT_TIMEOUT;
    }

    public void setDefaultTimeout(int DEFAULT_TIMEOUT) {
        this.DEFAULT_TIMEOUT = DEFAULT_TIMEOUT;
    }

    /**
     * Code from the state column. DownloadManager writes 1 start, 2 downloading, 3 paused, 4
     * stopped, 5 error and 6 complete into this column.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Total byte length. DownloadManager treats 0 as not yet known and then takes the length from
     * the response body.
     */
    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    @Override
    public String toString() {
        return "DBFileInfo{" +
                "id=" + id +
                ", filename='" + fileName + '\'' +
                ", filetype=" + fileType +
                ", savePath='" + savePath + '\'' +
                ", url='" + url + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", countLength=" + countLength +
                ", readLength=" + readLength +
                ", DEFAULT_TIMEOUT=" + DEFAULT_TIMEOUT +
                ", state=" + state +
                '}';
    }
}
