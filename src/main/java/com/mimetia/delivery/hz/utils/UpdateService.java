/*
 * Started with a version id in the "id" extra, it downloads DOWNLOAD_URL plus that id through
 * OkHttpUtils into external storage as update_<id>.apk, then opens the package installer on the
 * file. Success and failure both end with stopSelf(startId).
 */
package com.mimetia.delivery.hz.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.mimetia.delivery.hz.common.ApiConstants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 后台下载新版本（extra "id"），完成后交给系统安装
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String id = intent.getStringExtra("id");
        OkHttpUtils.get()
                .url(ApiConstants.DOWNLOAD_URL + id)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "update_" + id + ".apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopSelf(startId);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
                        // Needed because the installer is started from a Service, which has no
                        // task of its own.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(install);
                        stopSelf(startId);
                    }
                });
        // If the process is killed, the service is not restarted and the download is not retried.
        return START_NOT_STICKY;
    }
}
