package com.norvavel.course_xiti.utils;

import android.content.Context;

import com.libs.baselibs.utils.Md5Utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 功能：字符串缓存, one file per key under the app's cache folder, each with its expiry time.
 * put/putString and get/getString are the same store; an expired entry reads as null.
 */
public class CacheCleaner {
    private final File dir;

    private CacheCleaner(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "xiti_cache");
    }

    public static CacheCleaner getInstance(Context context) {
        // A new object each call; it holds only the folder, so all instances read and write the
        // same files.
        return new CacheCleaner(context);
    }

    /** Keeps the value for the given seconds; 0 or less keeps it until replaced or cleared. */
    public void put(String key, String value, int seconds) {
        // 1000L makes the product a long; in int math 3,000,000 seconds would overflow. E.g. 60 s
        // gives now + 60000 ms; 0 marks no expiry.
        long expiry = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0;
        // The folder may not exist yet or may have been cleared away; without it the write fails.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // First line is the expiry, the rest is the value, so a value may contain line breaks.
            // A null value is written as the text "null".
            out.write((expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is only printed; the caller sees no error, and a later get returns
            // the older value or null.
            e.printStackTrace();
        }
    }

    public void putString(String key, String value, int seconds) {
        put(key, value, seconds);
    }

    /** Replaces the value, with no expiry. */
    public void loadData(String key, String value) {
        put(key, value, 0);
    }

    public String get(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        // Reads the whole file at once; its length is cast to int.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        } catch (IOException e) {
            return null;
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        int line = text.indexOf('\n');
        // No line break, or an empty first line, gives -1, and the entry is dropped as unreadable.
        long expiry = line > 0 ? Long.parseLong(text.substring(0, line)) : -1;
        // 0 never expires; a past expiry deletes the file so it is not read again.
        if (expiry < 0 || (expiry > 0 && expiry < System.currentTimeMillis())) {
            file.delete();
            return null;
        }
        return text.substring(line + 1);
    }

    public String getString(String key) {
        return get(key);
    }

    public void clear() {
        // listFiles gives null when the folder does not exist, e.g. before the first put.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File file(String key) {
        // The same key always maps to the same file.
        return new File(dir, Md5Utils.md5(key));
    }
}
