/*
 * Callbacks for a two-button dialog: ToastUtils calls onConfirm from the positive button and
 * onCancel from the negative one.
 */
package com.mimetia.delivery.hz.utils;

public interface OnDialogClickListener {

    void onConfirm();

    void onCancel();
}
