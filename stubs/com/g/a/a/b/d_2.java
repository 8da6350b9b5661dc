// Stand-in for the OkHttp helper library's text callback under the obfuscated name the app calls.
package com.g.a.a.b;

import java.io.IOException;
import okhttp3.ResponseBody;

public abstract class d_2 extends Callback<String> {

    @Override
    public String parse(ResponseBody body) throws IOException {
        return body.string();
    }
}
