/*
 * Hosts the app's web front end in an X5 WebView and links it to native features. The page calls
 * JsBridge methods under the name hzPhone to start third-party login, clear the saved login, ask
 * for a location or open a second web screen. Native code answers by loading javascript: URLs that
 * call page functions such as thirdLogin, locationPoint or a location callback. After each page
 * load, the result of the page's getOffset() is posted to messageHandler, which builds a one-time
 * highlight overlay.
 */
package com.mimetia.delivery.hz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.app.hubert.library.NewbieGuide;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mimetia.delivery.hz.common.ApiConstants;
import com.mimetia.delivery.hz.common.BaseActivity;
import com.mimetia.delivery.hz.common.MyApplication;
import com.mimetia.delivery.hz.entity.MongoliaInfo;
import com.mimetia.delivery.hz.utils.Base64Utils;
import com.mimetia.delivery.hz.utils.CoordinateConverter;
import com.mimetia.delivery.hz.utils.DataCache;
import com.mimetia.delivery.hz.utils.helper.JsonUtil;
import com.mimetia.delivery.hz.utils.LocationUtils;
import com.mimetia.delivery.hz.utils.ScreenUtils;
import com.mimetia.delivery.hz.utils.SharedPrefsUtil;
import com.mimetia.delivery.hz.utils.ToastUtils;
import com.mimetia.delivery.hz.widgets.X5WebView;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

public class MainActivity extends BaseActivity {

    @Bind(R.id.content)
    RelativeLayout mContent;
    X5WebView webView;
    /**
     * Platform tag set by JsBridge.login just before the auth call and read by authListener when
     * the result arrives; a second login started before the first one completes overwrites it.
     */
    private String loginPlatform = "";
    /**
     * Holds the saved login as "platform-payload". authListener writes it, the first page load
     * reads it, and the page clears it through emptyLoginInfo.
     */
    public DataCache dataCache;
    /**
     * Stays true until the first onPageFinished, so the saved-login replay and the location
     * request run once per activity. The overlay check, by contrast, runs on every load.
     */
    private boolean firstLoad = true;
    /**
     * Name of the page function that receives coordinates. isOpenLocation switches it to "locate",
     * so a return from GPS settings (request 66) answers through that function.
     */
    private String locationAction = "getLocationByMobile";

    // Builds the first-run highlight overlay from the offsets reported by the page
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The "mengceng" preference makes the overlay one-time: it is set to true right after
            // the views are added, so later loads skip this block.
            boolean mengceng = (boolean) SharedPrefsUtil.get(MainActivity.this, "mengceng", false);
            // A null result or a missing type section skips the overlay entirely.
            MongoliaInfo info = JsonUtil.fromJson(msg.getData().getString("data"), MongoliaInfo.class);
            if (!mengceng && info != null && info.getType() != null) {
                ImageView locatView = new ImageView(MyApplication.instance);

                // Each box maps the page's offsets to screen pixels using the ratio of the
                // element's size or position to the page window's size, then pads it. Width and
                // height grow by 75 and 50, and left and top move back by 50 and 30, so the
                // highlight surrounds the element.
                double width = ScreenUtils.getScreenWidth(MainActivity.this) * (info.getLocat().getWidth() / info.getWindow().getWidth()) + 75;
                double left = ScreenUtils.getScreenWidth(MainActivity.this) * (info.getLocat().getLeft() / info.getWindow().getWidth()) - 50;
                double height = ScreenUtils.getScreenHeight(MainActivity.this) * (info.getLocat().getHeight() / info.getWindow().getHeight()) + 50;
                double top = ScreenUtils.getScreenHeight(MainActivity.this) * (info.getLocat().getTop() / info.getWindow().getHeight()) - 30;

                RelativeLayout.LayoutParams locatParams = new RelativeLayout.LayoutParams((int) width, (int) height);
                locatParams.height = (int) height ;
                locatParams.width = (int) width ;
                locatParams.setMargins((int) left, (int) top, 0, 0);
                locatView.setLayoutParams(locatParams);

                ImageView typeView = new ImageView(MyApplication.instance);

                double typeHeight = ScreenUtils.getScreenHeight(MainActivity.this) * (info.getType().getHeight() / info.getWindow().getHeight());
                double typeTop = ScreenUtils.getScreenHeight(MainActivity.this) * (info.getType().getTop() / info.getWindow().getHeight());

                // The width is the full parent minus 10 dp on each side; the height passed to the
                // constructor is replaced by typeHeight just below.
                RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                typeParams.height = (int) typeHeight;
                typeParams.setMargins(ScreenUtils.dp2px(10), (int) typeTop, ScreenUtils.dp2px(10), 0);
                typeView.setLayoutParams(typeParams);
                // These ImageViews carry no image; they exist only as positioned targets for
                // NewbieGuide to highlight.
                mContent.addView(locatView);
                mContent.addView(typeView);
                SharedPrefsUtil.put(MainActivity.this, "mengceng", true);
                NewbieGuide.with(MainActivity.this).setLabel("page").alwaysShow(false)
                        .addHighLight(locatView).addHighLight(typeView).setLayoutRes(R.layout.view_main_guide).setEveryWhereCancelable(true)
                        .show();
            }
        }
    };

    @Override
    public void initView() {
        setStatusBarTransparent();
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onPostBind() {
        super.onPostBind();
        dataCache = DataCache.get(this);
        webView = findViewById(R.id.web);
        initWebView();
    }

    private void initWebView() {


        //设置背景颜色 透明
        webView.setBackgroundColor(Color.TRANSPARENT);

        //添加js监听
        webView.addJavascriptInterface(new JsBridge(), "hzPhone");

        //load url
        String url = "https://takeout.example";
        // The hzPhone bridge is registered above, before this load, so the first page can already
        // call it.
        webView.loadUrl(url);

        //setting webview

        webView.setWebChromeClient(new ChromeClient());

        webView.setOnInitFinish(new X5WebView.OnInitFinishListener() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (firstLoad) {
                    // On first load a saved login is replayed into the page. The stored value is
                    // split on "-" into the platform and the encoded profile, which is the format
                    // authListener writes.
                    if (dataCache.getAsString("login") != null) {
                        String[] parms = dataCache.getAsString("login").split("-");
                        webView.loadUrl("javascript:thirdLogin('" + parms[0] + "','" + parms[1] + "')");
                    }
                    firstLoad = false;
                    // On Meizu devices that report location as not allowed, the GPS check runs
                    // instead of the location request. Elsewhere the location is requested with
                    // the default page callback.
                    if (android.os.Build.MANUFACTURER.equals("Meizu") && !LocationUtils.isLocationAllowed(MainActivity.this)) {
                        checkGpsEnabled();
                    } else {
                        requestLocation("getLocationByMobile");
                    }
                }

                // Runs on every page finish. The page's getOffset() result is passed to
                // messageHandler under "data", where the mengceng preference stops the overlay
                // from repeating.
                view.evaluateJavascript("getOffset()", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        sendOffsetMessage((String) value);
                    }

                    public void sendOffsetMessage(String offset) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("data",offset);
                        message.setData(bundle);
                        messageHandler.sendMessage(message);
                    }
                });
            }

            @Override
            public void onOpenIntent(Intent intent) {
                // The page may ask to open an intent that no app can handle; such a failure is
                // only logged.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Alipay H5 pay urls are handed to the Alipay SDK, other urls are loaded directly
            @Override
            public void onOverrideUrl(final WebView view, final String url) {
                final String orderInfo = new PayTask(MainActivity.this).fetchOrderInfoFromH5PayUrl(url);
                if (!TextUtils.isEmpty(orderInfo)) {
                    // h5Pay is called on the io scheduler, away from the main thread. Its result
                    // is handled on the main thread because the WebView is driven from there.
                    Observable.create(new ObservableOnSubscribe<H5PayResultModel>() {
                        @Override
                        public void subscribe(ObservableEmitter<H5PayResultModel> e) throws Exception {
                            e.onNext(new PayTask(MainActivity.this).h5Pay(orderInfo, true));
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<H5PayResultModel>() {
                        @Override
                        public void accept(H5PayResultModel result) throws Exception {
                            // These are two separate checks: a "9000" code loads the return URL,
                            // and a null return URL reloads the current page. A code other than
                            // "9000" that comes with a return URL therefore loads nothing.
                            if (result.getResultCode().equals("9000")) {
                                view.loadUrl(result.getReturnUrl());
                            }
                            if (result.getReturnUrl() == null) {
                                view.loadUrl(view.getUrl());
                            }
                        }
                    });
                } else {
                    // The current URL is read before the new load, so the Referer names the page
                    // the link came from.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", view.getUrl());
                    view.loadUrl(url, extraHeaders);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url) {

            }
        });
    }

    /**
     * If system location is off, a non-cancelable dialog offers the settings screen or falls back
     * to locationPoint(). Otherwise the coarse location permission is requested, and the fix is
     * sent to the page function named by data.
     */
    private void requestLocation(final String data) {
        if (!LocationUtils.isLocationServiceEnabled(MyApplication.instance)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您未开启位置服务，是否开启？如果关闭将影响您定位的精确度！");
            builder.setTitle("权限设置");
            builder.setCancelable(false);
            builder.setNeutralButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            webView.loadUrl("javascript:locationPoint()");
                        }
                    });
            builder.setPositiveButton("设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            LocationUtils.openLocationSettings(MainActivity.this);
                        }
                    });

            builder.show();
        } else {
            // requestEach emits one Permission for the single requested permission. Both outcomes
            // answer the page: a grant with coordinates, a refusal with locationPoint().
            helper.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                new LocationUtils(MainActivity.this) {
                                    @Override
                                    public void onLocationReceived(Location location) {
                                        // transform takes longitude then latitude. The page
                                        // function receives element 1 first and element 0 second,
                                        // each as a quoted string argument.
                                        double[] coor = CoordinateConverter.transform(location.getLongitude(), location.getLatitude());
                                        webView.loadUrl("javascript:" + data + "('" + coor[1] + "','" + coor[0] + "')");
                                    }
                                };
                            } else {
                                webView.loadUrl("javascript:locationPoint()");
                            }
                        }
                    });
        }
    }


    public class JsBridge {

        @JavascriptInterface
        public void login(String loginAction) {
            // Unknown actions fall through the switch and do nothing. loginPlatform is the tag
            // later sent to thirdLogin, and it differs from the action name only for weixin.
            switch (loginAction) {
                case "weixin":
                    loginPlatform = "wechat";
                    UMShareAPI.get(MainActivity.this).getPlatformInfo(MainActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    break;
                case "weibo":
                    loginPlatform = "weibo";
                    UMShareAPI.get(MainActivity.this).getPlatformInfo(MainActivity.this, SHARE_MEDIA.SINA, authListener);
                    break;
                case "qq":
                    loginPlatform = "qq";
                    UMShareAPI.get(MainActivity.this).getPlatformInfo(MainActivity.this, SHARE_MEDIA.QQ, authListener);
                    break;
            }
        }

        @JavascriptInterface
        public void emptyLoginInfo() {
            dataCache.remove("login");
        }

        @JavascriptInterface
        public void isOpenLocation() {
            // locationAction is set before posting, so a later return from GPS settings also
            // answers through locate.
            locationAction = "locate";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (android.os.Build.MANUFACTURER.equals("Meizu") && !LocationUtils.isLocationAllowed(MainActivity.this)) {
                        checkGpsEnabled();
                    } else {
                        requestLocation("locate");
                    }
                }
            });
        }

        @JavascriptInterface
        public void appPay(String url) {

        }

        /**
         * Opens the given URL as a separate WebCommonActivity screen, passed under the "url"
         * extra.
         */
        @JavascriptInterface
        public void commonAct(String url) {
            Intent intent = new Intent(MainActivity.this, WebCommonActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Receives the results of getPlatformInfo. onComplete turns the profile map into a
     * comma-separated key=value string without status and insecurity, Base64-encodes it, saves it
     * and sends it to thirdLogin.
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            StringBuffer stringBuffer = new StringBuffer();
            Iterator iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Example: the entries name=a, status=200 and uid=7, in that order, yield
                // "name=a,uid=7".
                if (!key.equals("status") && !key.equals("insecurity")) {
                    stringBuffer.append(key + "=" + value + (iterator.hasNext() ? "," : ""));
                }
            }
            // Saved as "platform-encoded" with a duration of 12*30*24*60*60 = 31,104,000, which is
            // twelve 30-day months counted in seconds; onPageFinished splits it on "-" to replay
            // it.
            dataCache.put("login", loginPlatform + "-" + Base64Utils.encode(stringBuffer.toString().getBytes()), 12 * 30 * 24 * 60 * 60);
            webView.loadUrl("javascript:thirdLogin('" + loginPlatform + "','" + Base64Utils.encode(stringBuffer.toString().getBytes()) + "')");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            try {
                // Takes the four characters starting at the first "2" in the message and shows a
                // not-installed toast when they read "2008". A message with no "2", or a null
                // message, lands in the catch and is only logged.
                if (throwable.getMessage().substring(throwable.getMessage().indexOf("2"), throwable.getMessage().indexOf("2") + 4).equals("2008")) {
                    Toast.makeText(MainActivity.this, "应用未安装", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
        }
    };

    /**
     * Every result goes to UMShareAPI first so that social login callbacks fire. After that,
     * request 66 (the return from GPS settings) re-runs the location flow with the current
     * locationAction, and any other result answers a pending file chooser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            requestLocation(locationAction);
        } else if (filePathCallback != null) {
            // Only a successful picker result with request code 233 gives a file; everything else
            // answers null. The callback is cleared in both branches so it is answered exactly
            // once.
            if (resultCode == RESULT_OK && requestCode == 233) {
                ArrayList<String> select = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Uri result = Uri.parse(select.get(0));
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            } else {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    private long lastBackTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //设置回退
        // Back first moves through web history. On a page listed in ApiConstants.waimaiUrls, a
        // press more than 3000 ms after the last recorded one shows a press-again toast and is
        // consumed, while a quicker press finishes the activity. Example: presses at 0 and 1500 ms
        // exit, while presses at 0 and 3500 ms each show the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { //表示按返回键
            for (int i = 0; i < ApiConstants.waimaiUrls.length; i++) {
                if (ApiConstants.waimaiUrls[i].equals(webView.getUrl())) {
                    if (System.currentTimeMillis() - lastBackTime > 3000) {
                        ToastUtils.show(this, "再按一次退出");
                        lastBackTime = System.currentTimeMillis();
                        return true;
                    } else {
                        finish();
                    }
                }
            }
            webView.goBack(); //后退
            return true;//已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only when the gps provider is disabled; with GPS on, this method does nothing and
     * requests no location.
     */
    private void checkGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsIsOPen = locationManager.isProviderEnabled("gps");
        if (gpsIsOPen == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);  //AlertDialog这类继承Dialog
            builder.setTitle("请打开GPS连接");
            builder.setMessage("为方便定位你在位置");
            builder.setCancelable(false);
            builder.setPositiveButton("设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent callGPSSettingIntent = new Intent(
                                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            Toast.makeText(MainActivity.this, "打开后直接点击返回键即可，若不打开返回下次将再次出现", Toast.LENGTH_SHORT).show();
                            // Request code 66 lets onActivityResult re-run requestLocation when
                            // the user comes back from settings.
                            startActivityForResult(callGPSSettingIntent, 66);
                        }
                    });
            builder.setNeutralButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel answers the page with locationPoint() instead of coordinates.
                            webView.loadUrl("javascript:locationPoint()");
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    /**
     * Routes the page's file inputs to the photo picker. The openFileChooser variants store the
     * single-Uri callback for onActivityResult, while onShowFileChooser keeps the default
     * behaviour and does not use the picker.
     */
    class ChromeClient extends WebChromeClient {


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        @SuppressLint("NewApi")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            filePathCallback = uploadMsg;
            openPhotoPicker();
        }

        public void openFileChooserWithAcceptType(ValueCallback<Uri> uploadMsg, String acceptType) {
            filePathCallback = uploadMsg;
            openPhotoPicker();
        }

        public void openFileChooserLegacy(ValueCallback<Uri> uploadMsg) {
            filePathCallback = uploadMsg;
            openPhotoPicker();
        }
    }

    /**
     * Single-photo picker with camera and GIF choices and no preview; its result comes back under
     * request code 233.
     */
    private void openPhotoPicker() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, 233);
    }

    /**
     * Pending file-chooser answer, set by ChromeClient before the picker opens and cleared in
     * onActivityResult after one reply.
     */
    ValueCallback<Uri> filePathCallback;
}
