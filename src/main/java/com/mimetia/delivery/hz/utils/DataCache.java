/*
 * File-backed string cache: each key is a file in a DataCache folder under the app cache, holding
 * an expiry time in milliseconds, a newline, then the value. put writes that file, getAsString
 * reads it back and deletes it once expired, and remove deletes it.
 */
package com.mimetia.delivery.hz.utils;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 缓存：每个 key 一个文件（应用缓存目录），首行为过期时间（毫秒，0 为不过期）
 */
public class DataCache {

    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
        // Created up front so save can open files in it directly; every get() call makes a new
        // instance over the same folder.
        dir.mkdirs();
    }

    public static DataCache get(Context context) {
        return new DataCache(new File(context.getCacheDir(), "DataCache"));
    }

    public void put(String key, String value) {
        save(key, 0, value);
    }

    /** saveTime: 保存秒数 */
    public void put(String key, String value, int saveTime) {
        // Multiplies in long so large second counts can't overflow int; put(k, v, 1) at time T
        // stores T + 1000.
        save(key, System.currentTimeMillis() + saveTime * 1000L, value);
    }

    private void save(String key, long expiry, String value) {
        try (FileWriter out = new FileWriter(new File(dir, key))) {
            out.write(expiry + "\n" + value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 没有或已过期时为 null */
    public String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        try (FileReader in = new FileReader(file)) {
            char[] buffer = new char[1024];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                text.append(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        // Splits at the first newline only, so a value that contains newlines comes back whole.
        int cut = text.indexOf("\n");
        long expiry = Long.parseLong(text.substring(0, cut));
        // Expiry 0 never expires; a past expiry deletes the file, so later reads return null
        // through the isFile check.
        if (expiry != 0 && expiry < System.currentTimeMillis()) {
            file.delete();
            return null;
        }
        return text.substring(cut + 1);
    }

    public void remove(String key) {
        new File(dir, key).delete();
    }
}
