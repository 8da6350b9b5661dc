/*
 * Keeps the running Application in a static field, set when Application.onCreate runs and null
 * before that.
 */
package com.mimetia.delivery.hz.common;

import android.app.Application;

public class MyApplication extends Application {

    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
