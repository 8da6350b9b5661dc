// Stand-in for the OkHttp helper library's file callback under the obfuscated name the app calls:
// saves the answer as dir/name.
package com.g.a.a.b;

import java.io.*;
import java.nio.file.*;
import okhttp3.ResponseBody;

public abstract class c_2 extends Callback<File> {

    private final File file;

    public c_2(String dir, String name) {
        file = new File(dir, name);
    }

    @Override
    public File parse(ResponseBody body) throws IOException {
        file.getParentFile().mkdirs();
        Files.copy(body.byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }
}
