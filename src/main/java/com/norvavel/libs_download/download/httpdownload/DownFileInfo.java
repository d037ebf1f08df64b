/*
 * Holds one download's settings and progress: source url and base url, target path and name, total
 * and read lengths, a state code, and a connect timeout of 6 seconds unless changed. The class is
 * Serializable, but service and interceptor are transient, so both are null after deserialization
 * and must be set again. getBaseUrl(String) derives a base url from a full url, while getBaseUrl()
 * returns only what setBaseUrl stored.
 */
package com.norvavel.libs_download.download.httpdownload;

import com.norvavel.libs_download.download.api.DownloadApi;
import com.norvavel.libs_download.download.httpdownload.progress.ProgressInterceptor;

import java.io.Serializable;

/**
 * One download: where it comes from, where it goes, how far it got and its state
 * (1 start, 2 downloading, 3 paused, 4 stopped, 5 error, 6 complete).
 */
public class DownFileInfo implements Serializable {

    private int position;
    private String filename;
    private int filetype;
    private String savePath;
    private String url;
    private String baseUrl;
    private long countLength;
    private long readLength;
    // 连接超时（秒）
    private int DEFAULT_TIMEOUT = 6;
    private int state;
    private transient DownloadApi service;
    private transient ProgressInterceptor interceptor;

    /** The scheme, host and port of a url, with a trailing slash: a Retrofit base url. */
    public String getBaseUrl(String url) {
        int start = url.indexOf("://");
        int end = url.indexOf('/', start < 0 ? 0 : start + 3);
        return (end < 0 ? url : url.substring(0, end)) + "/";
    }

    /** The connect timeout in seconds. */
    public int getConnectionTime() {
        // Same value as getDEFAULT_TIMEOUT, so setDEFAULT_TIMEOUT changes both.
        return DEFAULT_TIMEOUT;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Not derived from url; it is null until setBaseUrl fills it.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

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

    public int getDEFAULT_TIMEOUT() {
        return DEFAULT_TIMEOUT;
    }

    public void setDEFAULT_TIMEOUT(int DEFAULT_TIMEOUT) {
        this.DEFAULT_TIMEOUT = DEFAULT_TIMEOUT;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DownloadApi getService() {
        return service;
    }

    public void setService(DownloadApi service) {
        this.service = service;
    }

    public ProgressInterceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(ProgressInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public String toString() {
        // service and interceptor are left out of the text.
        return "DownFileInfo{position=" + position + ", filename='" + filename + "', filetype=" + filetype
                + ", savePath='" + savePath + "', url='" + url + "', baseUrl='" + baseUrl + "', countLength=" + countLength
                + ", readLength=" + readLength + ", DEFAULT_TIMEOUT=" + DEFAULT_TIMEOUT + ", state=" + state + '}';
    }
}
