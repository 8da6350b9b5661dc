// Stand-in for the X5 browser core's WebChromeClient (a renderer, not rebuilt here).
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /**
     * Empty here; X5's FileChooserParams reports accept types and capture.
     */
    public static class FileChooserParams {
    }
}
