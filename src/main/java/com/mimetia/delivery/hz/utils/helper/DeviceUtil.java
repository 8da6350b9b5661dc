/*
 * Digest of the app's first signing certificate as colon-separated upper-case hex, so bytes 0A and
 * FF give 0A:FF; MD5 yields 47 characters and SHA1 59. init must be called first, because every
 * lookup goes through the stored context.
 */
package com.mimetia.delivery.hz.utils.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 应用签名证书的指纹（MD5、SHA1），用于版本检查
 */
public class DeviceUtil {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static String getMd5() {
        return fingerprint("MD5");
    }

    public static String getSha1() {
        return fingerprint("SHA1");
    }

    /** 大写十六进制，冒号分隔；取不到签名时为空串 */
    private static String fingerprint(String algorithm) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray())) {
                hex.append(hex.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
