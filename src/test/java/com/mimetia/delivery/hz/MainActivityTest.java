/*
 * Robolectric tests of the main screen, which hosts the site in a WebView and exposes a JavaScript
 * bridge named hzPhone. Each test starts MainActivity with location enabled, drives the WebView's
 * client, the bridge and activity results by hand, and checks the javascript: URLs, dialogs and
 * intents that come out. PayTask's test answer is reset after every test.
 */
package com.mimetia.delivery.hz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.location.*;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import com.alipay.sdk.app.PayTask;
import com.mimetia.delivery.hz.utils.CoordinateConverter;
import com.mimetia.delivery.hz.utils.SharedPrefsUtil;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ShadowLocationManager location;
    private MainActivity main;
    private ShadowWebView web;

    @Before
    public void open() {
        // Enabled before the activity starts; tests that need it off switch it afterwards.
        location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(true);
        main = Robolectric.setupActivity(MainActivity.class);
        web = shadowOf(main.webView);
    }

    @After
    public void unpaid() {
        // Puts PayTask's test answer back to "6001" so a "9000" set by the payment test can't
        // carry into other tests.
        PayTask.answerForTest("6001");
    }

    private MainActivity.JsBridge bridge() {
        // The bridge object the activity registered under the JavaScript name hzPhone.
        return (MainActivity.JsBridge) web.getJavascriptInterface("hzPhone");
    }

    private void pageFinished() {
        // Pages aren't really loaded here, so the client's onPageFinished is called directly with
        // the current URL, and Support.idle() follows before anything is asserted.
        web.getWebViewClient().onPageFinished(main.webView, main.webView.getUrl());
        Support.idle();
    }

    @Test
    public void siteReplaysSavedLoginThenSendsConvertedLocation() {
        // The home page is loaded in its no-trailing-slash spelling, the second entry of
        // ApiConstants.waimaiUrls.
        assertEquals("https://takeout.example", web.getLastLoadedUrl());
        // A cached login of the form type-payload is replayed when the page finishes as
        // thirdLogin(type, payload), split at the hyphen.
        main.dataCache.put("login", "qq-dWlkPTE=");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        pageFinished();
        assertEquals("javascript:thirdLogin('qq','dWlkPTE=')", web.getLastLoadedUrl());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.916527);
        fix.setLongitude(116.397128);
        // The first fix answers getLocationByMobile and, after isOpenLocation, the next goes to
        // locate; both carry the converted latitude, which must start 39.9179 for the raw
        // 39.916527.
        for (String action : new String[]{"getLocationByMobile", "locate"}) {
            location.simulateLocation(fix);
            Support.idle();
            assertTrue(web.getLastLoadedUrl().startsWith("javascript:" + action + "('39.9179"));
            bridge().isOpenLocation();
        }
        // Outside the conversion box the point comes back exactly, with a tolerance of 0.
        assertArrayEquals(new double[]{2.35, 48.85}, CoordinateConverter.transform(2.35, 48.85), 0);
    }

    @Test
    public void locationServiceOffAsksPermissionDeniedOrMeizuGpsOff() throws Exception {
        // With location off, finishing a page opens the permission dialog.
        location.setLocationEnabled(false);
        pageFinished();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限设置", shadowOf(dialog).getTitle());
        // The neutral button reports no position to the page through locationPoint(); the positive
        // one opens the system location settings.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Support.idle();
        assertEquals("javascript:locationPoint()", web.getLastLoadedUrl());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Support.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ShadowBuild.setManufacturer("Meizu");
        // isOpenLocation is called from another thread, as page scripts call the bridge; after
        // idling, the dialog asking to turn on GPS is shown.
        Thread page = new Thread(bridge()::isOpenLocation);
        page.start();
        page.join();
        Support.idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请打开GPS连接", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Support.idle();
        Intent gps = shadowOf(main).getNextStartedActivityForResult().intent;
        // Cancelling the GPS screen and then denying the permission request also ends with
        // locationPoint().
        shadowOf(main).receiveResult(gps, Activity.RESULT_CANCELED, null);
        Support.answerPermissions(main, false);
        assertEquals("javascript:locationPoint()", web.getLastLoadedUrl());
    }

    @Test
    public void thirdPartyLoginIsKeptForItsTimeAndSentOrToastsWhenAppMissing() throws Exception {
        // Installing a package of that name lets login("weixin") start an activity for result
        // aimed at it.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(wechat);
        bridge().login("weixin");
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm", ask.getPackage());
        // The returned uid is kept as wechat- plus the Base64 of "uid=7" without line breaks.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("uid", "7").putExtra("status", "ok"));
        String kept = main.dataCache.getAsString("login");
        assertEquals("wechat-" + Base64.encodeToString("uid=7".getBytes(), Base64.NO_WRAP), kept);
        // substring(7) drops the 7-character "wechat-" prefix, leaving the payload sent to
        // thirdLogin.
        assertEquals("javascript:thirdLogin('wechat','" + kept.substring(7) + "')", web.getLastLoadedUrl());

        bridge().emptyLoginInfo();
        assertNull(main.dataCache.getAsString("login"));
        // Kept for 1 second, so after sleeping 1100 ms the entry has expired and reads as null.
        main.dataCache.put("login", "qq-x", 1);
        Thread.sleep(1100);
        assertNull(main.dataCache.getAsString("login"));
        // With no matching package installed, login only shows a toast.
        bridge().login("qq");
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commonActOpensPageWhoseBackWalksHistoryThenCloses() {
        // commonAct starts WebCommonActivity on the given URL; the started intent is used to build
        // that activity.
        bridge().commonAct("http://takeout.example/rules");
        WebCommonActivity page = Robolectric.buildActivity(WebCommonActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("http://takeout.example/rules", shadowOf(page.mWeb).getLastLoadedUrl());
        shadowOf(page.mWeb).setCanGoBack(true);
        // The first back press with history goes back and keeps the page open; with no history
        // left, the second press finishes it, so goBack runs once.
        for (int i = 0; i < 2; i++) {
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(i == 1, page.isFinishing());
            shadowOf(page.mWeb).setCanGoBack(false);
        }
        assertEquals(1, shadowOf(page.mWeb).getGoBackInvocations());
    }

    @Test
    public void payUrlsGoToPayServiceOtherLinksLoadOrOpen() throws Exception {
        String pay = "https://mclient.alipay.com/cashier/mobilepay.htm?return_url=http%3A%2F%2Ftakeout.example%2Fpaid";
        WebViewClient client = web.getWebViewClient();
        // An ordinary http link loads in the same view, while tel: becomes a VIEW intent carrying
        // that URI.
        client.shouldOverrideUrlLoading(main.webView, "http://takeout.example/order");
        assertEquals("http://takeout.example/order", web.getLastLoadedUrl());
        client.shouldOverrideUrlLoading(main.webView, "tel:10086");
        assertEquals(Uri.parse("tel:10086"), shadowOf(main).getNextStartedActivity().getData());

        // Two history entries and one goBack leave the cart page current.
        web.pushEntryToHistory("http://takeout.example/cart");
        web.pushEntryToHistory("http://takeout.example/order");
        main.webView.goBack();
        // With the default answer the current page is reloaded; with "9000" the view loads the
        // URL's return_url parameter, percent-decoded.
        client.shouldOverrideUrlLoading(main.webView, pay);
        Support.await(() -> "http://takeout.example/cart".equals(web.getLastLoadedUrl()));
        PayTask.answerForTest("9000");
        client.shouldOverrideUrlLoading(main.webView, pay);
        Support.await(() -> "http://takeout.example/paid".equals(web.getLastLoadedUrl()));
    }

    @Test
    public void fileInputPicksPhotoForThePageOrNullOnCancel() {
        Uri[] given = new Uri[1];
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            // Each pass opens the chooser, answers its photo picker with one selected URI, and
            // checks what reaches the page's callback: the URI on RESULT_OK, null on cancel.
            main.new ChromeClient().openFileChooser(value -> given[0] = value, "image/*", "");
            Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).receiveResult(picker, result, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                    new ArrayList<>(Arrays.asList("content://media/7"))));
            assertEquals(result == Activity.RESULT_OK ? Uri.parse("content://media/7") : null, given[0]);
        }
    }

    @Test
    public void backOnHomeUrlAsksTwiceElseWalksHistory() {
        // Away from the home page back walks history; on the home page the first press only toasts
        // and the second finishes the activity.
        web.setCanGoBack(true);
        main.webView.loadUrl("http://takeout.example/shop");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        main.webView.loadUrl("https://takeout.example/");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertEquals(2, web.getGoBackInvocations());
    }

    @Test
    public void pageOffsetsPlaceOverlayOnceAndBadAnswerShowsNothing() {
        // type carries only height and top, so its width and left read as 0.
        String offset = "{\"window\":{\"width\":375,\"height\":667},\"locat\":{\"width\":80,\"height\":20,\"left\":10,\"top\":30},"
                + "\"type\":{\"height\":90,\"top\":200}}";
        // Three page finishes, each evaluating getOffset(): the quoted string answer adds nothing,
        // the first offset places the overlay and stores "mengceng", and the repeat adds nothing
        // more.
        for (String answer : new String[]{"\"none\"", offset, offset}) {
            pageFinished();
            web.getLastEvaluatedJavascriptCallback().onReceiveValue(answer);
            Support.idle();
        }
        assertEquals("getOffset()", web.getLastEvaluatedJavascript());
        assertEquals(3, main.mContent.getChildCount());
        assertTrue((Boolean) SharedPrefsUtil.get(main, "mengceng", false));
    }

    @Test
    public void guideDialogRecordsFucengAndCloses() {
        UseGuideDialogFragment dialog = new UseGuideDialogFragment();
        // Pending transactions are run and idled so the dialog's views exist before its button is
        // clicked.
        dialog.show(main.getFragmentManager(), "guide");
        main.getFragmentManager().executePendingTransactions();
        Support.idle();
        dialog.mBtInto.performClick();
        Support.idle();
        // The enter button caches "fuceng" as the string "true" and dismisses the dialog.
        assertEquals("true", main.dataCache.getAsString("fuceng"));
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void weiboShareCallbackOpensAndCloses() {
        // The share callback screen finishes as soon as it has been set up.
        assertTrue(Robolectric.setupActivity(WBShareActivity.class).isFinishing());
    }
}
