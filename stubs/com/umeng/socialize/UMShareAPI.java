// Stand-in for the Umeng sign-in service (not rebuilt here): asks the platform's app, when it is
// installed, and reports its answer, passed back through onActivityResult, to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.*;

public class UMShareAPI {

    private static final int REQUEST_AUTH = 5650;
    private static final int ACTION_GET_INFO = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private SHARE_MEDIA platform;
    private UMAuthListener listener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(platform.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, ACTION_GET_INFO, new Throwable("error 2008: " + platform + " app not installed"));
            return;
        }
        this.platform = platform;
        this.listener = listener;
        listener.onStart(platform);
        // Sign-in here is just an activity started in the platform's package for a result; Umeng
        // runs the platform's own SDK instead.
        activity.startActivityForResult(new Intent(Intent.ACTION_MAIN).setPackage(platform.packageName), REQUEST_AUTH);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH || listener == null) {
            return;
        }
        UMAuthListener answered = listener;
        listener = null;
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode != Activity.RESULT_OK || extras == null) {
            answered.onCancel(platform, ACTION_GET_INFO);
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String key : extras.keySet()) {
            fields.put(key, String.valueOf(extras.get(key)));
        }
        answered.onComplete(platform, ACTION_GET_INFO, fields);
    }
}
