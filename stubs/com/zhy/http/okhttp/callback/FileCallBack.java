// Stand-in for the OkHttp helper library's file callback: saves the answer as dir/name.
package com.zhy.http.okhttp.callback;

import java.io.*;
import java.nio.file.*;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {

    private final File file;

    public FileCallBack(String dir, String name) {
        file = new File(dir, name);
    }

    @Override
    public File parse(ResponseBody body) throws IOException {
        file.getParentFile().mkdirs();
        // No progress is reported while copying; the library's FileCallBack calls inProgress.
        Files.copy(body.byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }
}
