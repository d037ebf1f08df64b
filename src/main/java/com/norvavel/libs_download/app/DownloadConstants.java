/*
 * Holds string constants for the download code. The first group gives lower-camel keys for
 * download fields such as URL, save path, lengths, timeout and state. The second group is named as
 * table columns, and most of its members pair with a field key, e.g. COUNT_LENGTH with
 * COUNT_LENGTH_COLUMN. STATE and STATE_COLUMN are both the literal "state", so the two cannot be
 * told apart by value.
 */
package com.norvavel.libs_download.app;

public class DownloadConstants {

    public static final String DOWNLOAD_URL = "downloadUrl";
    public static final String NOTIFICATION_ICON  = "Key_NotificationIcon";
    public static final String ID = "id";
    public static final String FILENAME = "filename";
    public static final String FILE_TYPE = "filetype";
    public static final String SAVE_PATH = "savePath"; //文件保存路径
    public static final String URL = "url";
    public static final String BASE_URL = "baseUrl";
    public static final String COUNT_LENGTH = "countLength";
    public static final String READ_LENGTH = "readLength";
    public static final String TIMEOUT_KEY = "DEFAULT_TIMEOUT";
    public static final String STATE = "state";

    public static final String DOWNLOAD_FILE_INFO  = "downloadfile_info";

    public static final String ID_COLUMN = "_ID";
    public static final String FILE_NAME_COLUMN = "FileName";
    public static final String FILE_TYPE_COLUMN = "FileType";
    public static final String SAVE_PATH_COLUMN = "SavePath";

    public static final String URL_COLUMN = "URL";
    public static final String BASE_URL_COLUMN = "BaseUrl";
    public static final String COUNT_LENGTH_COLUMN = "CountLength";
    public static final String READ_LENGTH_COLUMN = "ReadLength";
    public static final String TIMEOUT_COLUMN = "DefaultTimeOut";
    public static final String STATE_COLUMN = "state";
}
