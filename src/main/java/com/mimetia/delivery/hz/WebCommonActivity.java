/*
 * Opens the page given by the url intent extra in an X5WebView, and lets the back key step back
 * through its history.
 */
package com.mimetia.delivery.hz;

import android.graphics.Color;
import android.view.KeyEvent;

import butterknife.Bind;

import com.mimetia.delivery.hz.common.BaseActivity;
import com.mimetia.delivery.hz.widgets.X5WebView;

/**
 * 加载网页的Activity
 */
public class WebCommonActivity extends BaseActivity {

    @Bind(R.id.web)
    X5WebView mWeb;

    @Override
    public void initView() {
        setContentView(R.layout.activity_map);
        // mWeb is assigned here directly as well as by the generated binder.
        mWeb = findViewById(R.id.web);
    }

    @Override
    protected void onPostBind() {
        super.onPostBind();
        String url = getIntent().getStringExtra("url");
        mWeb.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        mWeb.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        // Back returns to the previous page while one exists; only on the first page does it fall
        // through to the activity's default handling.
        if((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
            mWeb.goBack();
            returnValue = true;
        }else{
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }
}
