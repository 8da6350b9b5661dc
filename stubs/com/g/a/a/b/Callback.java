// Stand-in for the OkHttp helper library's callback base: turns the answer into T for a(T, id).
package com.g.a.a.b;

import c.e_2;
import java.io.IOException;
import okhttp3.ResponseBody;

public abstract class Callback<T> {

    public abstract T parse(ResponseBody body) throws IOException;

    public abstract void a(e_2 call, Exception e, int id);

    public abstract void a(T response, int id);
}
