// Stand-in for the X5 browser core's WebViewClient (a renderer, not rebuilt here).
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Three callbacks only; X5's WebViewClient has more, such as onReceivedError.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
