package com.mimetia.delivery.hz.utils;

import android.util.Base64;

public class Base64Utils {

    /** 单行编码，可直接放进 js 字符串 */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
