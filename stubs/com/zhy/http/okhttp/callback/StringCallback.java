// Stand-in for the OkHttp helper library's text callback.
package com.zhy.http.okhttp.callback;

import java.io.IOException;
import okhttp3.ResponseBody;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parse(ResponseBody body) throws IOException {
        return body.string();
    }
}
