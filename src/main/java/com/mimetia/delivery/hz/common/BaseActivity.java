/*
 * Base for screens: onCreate builds an RxPermissions helper, then calls initView, which must set
 * the layout, then onPostBind. Because setContentView binds ButterKnife right after inflating,
 * bound views are already usable inside initView and in onPostBind.
 */
package com.mimetia.delivery.hz.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 页面基类：initView() 设置布局（随即绑定控件），然后 onPostBind()
 */
public abstract class BaseActivity extends Activity {

    protected RxPermissions helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView so a subclass can request permissions while it sets up.
        helper = new RxPermissions(this);
        initView();
        onPostBind();
    }

    /** 设置布局后立即绑定控件，initView() 中即可使用 */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    public abstract void initView();

    protected void onPostBind() {
    }

    protected void setStatusBarTransparent() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
