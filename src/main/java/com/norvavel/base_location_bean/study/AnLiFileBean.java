/*
 * Holds a file's display name and download address as two mutable strings and makes the pair
 * Parcelable, so an instance can pass through a Parcel and CREATOR can rebuild it from the same
 * two strings read back in order.
 */
package com.norvavel.base_location_bean.study;

import android.os.Parcel;
import android.os.Parcelable;

public class AnLiFileBean implements Parcelable {
    private String fileName;
    private String fileDownLoadUrl;

    public AnLiFileBean(String name, String url) {
        this.fileName=name;
        this.fileDownLoadUrl=url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileDownLoadUrl() {
        return fileDownLoadUrl;
    }

    public void setFileDownLoadUrl(String fileDownLoadUrl) {
        this.fileDownLoadUrl = fileDownLoadUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below. Swapping
        // either side would load the URL into fileName.
        dest.writeString(this.fileName);
        dest.writeString(this.fileDownLoadUrl);
    }

    protected AnLiFileBean(Parcel in) {
        this.fileName = in.readString();
        this.fileDownLoadUrl = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparcelling, and
     * newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<AnLiFileBean> CREATOR = new Parcelable.Creator<AnLiFileBean>() {
        @Override
        public AnLiFileBean createFromParcel(Parcel source) {
            return new AnLiFileBean(source);
        }

        @Override
        public AnLiFileBean[] newArray(int size) {
            return new AnLiFileBean[size];
        }
    };
}
