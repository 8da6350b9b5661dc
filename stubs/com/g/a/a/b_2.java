// Stand-in for the OkHttp helper library's request builder under the obfuscated name the app calls:
// hands on to OkHttp 3 and answers its callback on the main thread.
package com.g.a.a;

import android.os.*;
import c.e_2;
import com.g.a.a.b.Callback;
import java.io.IOException;
import java.util.*;
import okhttp3.*;

public class b_2 {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final boolean post;
    private Map<?, ?> params = Collections.emptyMap();
    private String url;

    private b_2(boolean post) {
        this.post = post;
    }

    public static b_2 g() {
        return new b_2(true);
    }

    public static b_2 d() {
        return new b_2(false);
    }

    public b_2 a(Map<?, ?> params) {
        this.params = params;
        return this;
    }

    public b_2 a(String url) {
        this.url = url;
        return this;
    }

    public b_2 a() {
        return this;
    }

    public <T> void b(final Callback<T> callback) {
        Request.Builder request = new Request.Builder().url(url);
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<?, ?> param : params.entrySet()) {
                form.add(String.valueOf(param.getKey()), String.valueOf(param.getValue()));
            }
            request.post(form.build());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.a(new e_2(), e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        throw new IOException("HTTP " + answer.code());
                    }
                    T result = callback.parse(answer.body());
                    main.post(() -> callback.a(result, 0));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
