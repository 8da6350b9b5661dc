// Stand-in for the X5 browser core's ValueCallback (a renderer, not rebuilt here).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
