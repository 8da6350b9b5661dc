/*
 * Shows a guide overlay dialog over MainActivity. Tapping the enter button records a flag in the
 * activity's dataCache and then dismisses the dialog. Views are bound in onCreateView and unbound
 * in onDestroyView.
 */
package com.mimetia.delivery.hz;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 蒙层引导UseGuideFragment
 */
public class UseGuideDialogFragment extends DialogFragment{

    private Bitmap guideBitmap;
    private MainActivity mainActivity;
    private String guideText;
    @Bind(R.id.bt_into)
    Button mBtInto;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.Transparent_6);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉 dialog 无用的头标题
        View view = View.inflate(getContext(),R.layout.fragment_use_guide,container);
        ButterKnife.bind(this, view);
        // The cast means the fragment may only be shown from MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.bt_into)
    public void onClick() {
        // The flag value is the string "true", not a boolean.
        mainActivity.dataCache.put("fuceng","true");
        dismiss();
    }
}
