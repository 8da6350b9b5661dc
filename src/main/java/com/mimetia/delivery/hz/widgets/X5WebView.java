/*
 * WebView that turns on JavaScript and DOM storage and routes navigation and page events to one
 * optional OnInitFinishListener set through setOnInitFinish. Without a listener it loads every
 * link itself; with one, it hands links over instead of loading them.
 */
package com.mimetia.delivery.hz.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 站点用的 WebView：开启 JavaScript 与 DOM storage，页面事件交给 OnInitFinishListener；
 * 没有监听时链接在本页打开
 */
public class X5WebView extends WebView {

    private OnInitFinishListener onInitFinishListener;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the view load the link itself.
                if (onInitFinishListener == null) {
                    return false;
                }
                // http and https links go to onOverrideUrl, which has to load them itself because
                // true is returned; any other scheme, such as tel:, becomes an ACTION_VIEW intent
                // for onOpenIntent.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    onInitFinishListener.onOverrideUrl(view, url);
                } else {
                    onInitFinishListener.onOpenIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (onInitFinishListener != null) {
                    onInitFinishListener.onPageStarted(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (onInitFinishListener != null) {
                    onInitFinishListener.onPageFinished(view, url);
                }
            }
        });
    }

    public void setOnInitFinish(OnInitFinishListener listener) {
        onInitFinishListener = listener;
    }

    /**
     * Page callbacks; onPageStarted and onPageFinished reach it only while a listener is set.
     */
    public interface OnInitFinishListener {

        void onPageStarted(WebView view, String url);

        void onPageFinished(WebView view, String url);

        void onOverrideUrl(WebView view, String url);

        void onOpenIntent(Intent intent);
    }
}
