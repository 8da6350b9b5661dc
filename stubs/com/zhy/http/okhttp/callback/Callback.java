// Stand-in for the OkHttp helper library's callback base: turns the answer into T for onResponse.
package com.zhy.http.okhttp.callback;

import java.io.IOException;
import okhttp3.*;

public abstract class Callback<T> {

    /**
     * Gets the body only; the library's parseNetworkResponse gets the Response and the request id.
     */
    public abstract T parse(ResponseBody body) throws IOException;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
