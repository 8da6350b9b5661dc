// Stand-in for the OkHttp helper library (okhttputils, not served): its request builder and call in one,
// handing on to OkHttp 3 and answering the callback on the main thread.
package com.zhy.http.okhttp;

import android.os.*;
import com.zhy.http.okhttp.callback.Callback;
import java.io.IOException;
import java.util.*;
import okhttp3.*;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final boolean post;
    private Map<?, ?> params = Collections.emptyMap();
    private String url;

    private OkHttpUtils(boolean post) {
        this.post = post;
    }

    public static OkHttpUtils post() {
        return new OkHttpUtils(true);
    }

    public static OkHttpUtils get() {
        return new OkHttpUtils(false);
    }

    public OkHttpUtils params(Map<?, ?> params) {
        this.params = params;
        return this;
    }

    public OkHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpUtils build() {
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        Request.Builder request = new Request.Builder().url(url);
        // Params go out only with POST here; the library's GET builder appends them to the url.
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
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        throw new IOException("HTTP " + answer.code());
                    }
                    T result = callback.parse(answer.body());
                    main.post(() -> callback.onResponse(result, 0));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
