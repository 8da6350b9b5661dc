/*
 * Runs the launch screen: it shows any ad image cached by an earlier launch, asks the server for
 * the newest version, and then moves on. Every outcome of the version check goes through jumpNext,
 * which posts a delayed message to the handler. The handler requests storage permissions, opens
 * MainActivity or GuideActivity, and starts the ad download. The same handler also receives the
 * update message that starts UpdateService, so updateInfo must be filled before that message is
 * sent. The activity finishes only after the ad request ends, and the ad file path it saves is
 * what the next launch displays.
 */
package com.mimetia.delivery.hz;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.mimetia.delivery.hz.common.BaseActivity;
import com.mimetia.delivery.hz.entity.AdvartsingInfo;
import com.mimetia.delivery.hz.entity.UpdateInfo;
import com.mimetia.delivery.hz.utils.OnDialogClickListener;
import com.mimetia.delivery.hz.utils.SharedPrefsUtil;
import com.mimetia.delivery.hz.utils.ToastUtils;
import com.mimetia.delivery.hz.utils.UpdateService;
import com.mimetia.delivery.hz.utils.helper.AppUtil;
import com.mimetia.delivery.hz.utils.helper.DeviceUtil;
import com.mimetia.delivery.hz.utils.helper.JsonUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 欢迎页面
 */
public class SplashActivity extends BaseActivity {


    @Bind(R.id.activity_splash)
    LinearLayout mActivitySplash;
    /**
     * Filled from the version-check response before the update dialog shows. The handler and the
     * dialog callbacks read it, so it stays null when the check failed.
     */
    private UpdateInfo updateInfo;

    /**
     * 显示广告
     */
    @Bind(R.id.advart)
    ImageView advartImage;


    /**
     * Created with no looper argument, so it runs on the thread that builds the activity, and both
     * the navigation and the update messages are handled there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 222 is posted only from the update dialog's confirm button. Any other what value,
            // such as the 1 sent by jumpNext, takes the permission and navigation path.
            if(msg.what == 222) {
                Toast.makeText(SplashActivity.this, "正在后台下载中...", Toast.LENGTH_SHORT).show();
                Intent service = new Intent(SplashActivity.this, UpdateService.class);
                // The path id is an int, so appending an empty string turns it into a string for
                // the service extra.
                service.putExtra("id", updateInfo.getPathId() + "");
                startService(service);
            } else {
                new RxPermissions(SplashActivity.this)
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // A denied permission only shows a toast; it does not stop the
                                // navigation below.
                                if (!permission.granted) {
                                    Toast.makeText(SplashActivity.this, "将影响你的部分功能", Toast.LENGTH_SHORT).show();
                                }
                                if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) { //请求了2个权限，在后一个权限有结果后进行其他操作，拒绝也继续。
                                    //判断进入引导页还是主界面
                                    boolean guideSeen = (boolean) SharedPrefsUtil.get(SplashActivity.this, "guide", false);
                                    startActivity(new Intent(SplashActivity.this, guideSeen ? MainActivity.class : GuideActivity.class));
                                    // The ad fetch starts after the next screen is launched. This
                                    // activity stays alive until that fetch ends and calls
                                    // finish().
                                    loadAdvert();
                                }
                            }
                        });
            }
        }
    };
    @Override
    public void initView() {
        // Sticky immersive full-screen, with the navigation bar hidden, is applied to the decor
        // view before the layout is set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_splash);
        //尝试加载图片
        String advartJson = (String) SharedPrefsUtil.get(this, "advart_info", "");
        // An empty string is the default when nothing is cached, so on a first launch the ad image
        // keeps whatever the layout gives it.
        if(advartJson != null && !advartJson.isEmpty()) {
            AdvartsingInfo advartsingInfo = JsonUtil.fromJson(advartJson, AdvartsingInfo.class);
            // The file path loaded here is the local copy that loadAdvert saved on an earlier run.
            Glide.with(this)
                    .load(advartsingInfo.getI().getFile())
                    .into(advartImage);
        }
        // The version check is what leads to navigation; every path out of it except a cancelled
        // forced update ends in jumpNext.
        checkUpdate();
    }

    /**
     * Posts message 1 with a 1000 ms delay. Both branches use the same delay, so a cached ad
     * changes only what is shown, not how long the screen waits.
     */
    public void jumpNext() {
        Message message = handler.obtainMessage();
        message.what = 1;
        String advartJson = (String) SharedPrefsUtil.get(this, "advart_info", "");
        if(advartJson != null && !advartJson.isEmpty()) {
            handler.sendMessageDelayed(message, 1000);
        } else {
            handler.sendMessageDelayed(message, 1000);
        }
    }

    private void checkUpdate() {
        DeviceUtil.init(getApplicationContext());
        // 整理参数
        Map map = new TreeMap<>();
        map.put("packet", getPackageName());
        map.put("device", "o2o");
        map.put("md5", DeviceUtil.getMd5());
        map.put("sha1", DeviceUtil.getSha1());
        map.put("app_type", "9");

        OkHttpUtils.post()
                .params(map)
                .url("http://service.shop.example/version/get_last")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request still moves on, so a network error does not hold the
                        // user on the splash screen.
                        jumpNext();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject versionInfo = new JSONObject(response);
                            // Only a response whose r field is the string 1 is read as version
                            // data; anything else skips the update path.
                            if ("1".equals(versionInfo.optString("r"))) { //版本信息
                                JSONObject jobj = versionInfo.getJSONObject("i");
                                updateInfo = new UpdateInfo();
                                updateInfo.setVersionCode(jobj.optInt("version_code")); //版本号
                                updateInfo.setVersionName(jobj.optString("version"));
                                updateInfo.setAppName(jobj.optString("name")); //应用名称
                                updateInfo.setPathId(jobj.optInt("id")); //下载ID
                                updateInfo.setForceState(jobj.optInt("force"));
                                updateInfo.setDescription(jobj.optString("remark"));

                                // Example: a server version_code of 121 against an installed code
                                // of 120 shows the dialog, while an equal or lower code goes
                                // straight to jumpNext.
                                if (updateInfo.getVersionCode() > AppUtil.getVersionCode(getApplicationContext())) {
                                    ToastUtils.showDialog(SplashActivity.this, null, "亲，有新版本啦！\n更新内容：\n" + updateInfo.getDescription(), "更新", "取消", new OnDialogClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Confirm does two things: it starts the background
                                            // download through message 222, and it continues to
                                            // the next screen.
                                            Message message = handler.obtainMessage();
                                            message.what = 222;
                                            handler.sendMessage(message);
                                            jumpNext();
                                        }

                                        @Override
                                        public void onCancel() {
                                            // When force is non-zero, cancel does nothing, so the
                                            // user stays on the splash screen with no way forward
                                            // from here.
                                            if (updateInfo.getForceState() == 0) {
                                                jumpNext();
                                            }
                                        }
                                    });
                                } else {
                                    jumpNext();
                                }
                            } else {
                                jumpNext();
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a missing i object ends up here, and the flow
                            // still continues.
                            e.printStackTrace();
                            jumpNext();
                        }
                    }
                });
    }


    private void loadAdvert() {
        OkHttpUtils.post()
                .url("http://service.shop.example/getWaimaiAds")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any failure in the ad chain just finishes the activity, and the
                        // previously cached ad JSON stays in prefs.
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        final AdvartsingInfo advartsingInfo = JsonUtil.fromJson(response, AdvartsingInfo.class);
                        // A download happens only for a non-null parse whose getR() is 1000; any
                        // other result finishes at once.
                        if (advartsingInfo != null && advartsingInfo.getR() == 1000) {
                            OkHttpUtils.get()
                                    .url(advartsingInfo.getI().getImage())
                                    .build()
                                    .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "advart.jpg") {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            finish();
                                        }

                                        @Override
                                        public void onResponse(File response, int id) {
                                            // The local path is stored inside the same JSON, so
                                            // the next initView can load the image from disk.
                                            advartsingInfo.getI().setFile(response.getAbsolutePath());
                                            String advartJson = JsonUtil.toJson(advartsingInfo);
                                            SharedPrefsUtil.put(SplashActivity.this, "advart_info", advartJson);
                                            finish();
                                        }
                                    });

                        } else {
                            finish();
                        }
                    }
                });
    }
}
