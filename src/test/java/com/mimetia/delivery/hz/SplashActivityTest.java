package com.mimetia.delivery.hz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.mimetia.delivery.hz.utils.SharedPrefsUtil;
import com.mimetia.delivery.hz.utils.UpdateService;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String STORAGE[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ShopServer shop;

    @Before
    public void startShop() throws Exception {
        shop = new ShopServer(folder.getRoot());
        shop.proxy();
    }

    @After
    public void stopShop() {
        shop.stop();
    }

    private void version(int code, int force) throws Exception {
        Support.write(folder.getRoot(), "version/get_last", "{\"r\":\"1\",\"i\":{\"version_code\":" + code
                + ",\"version\":\"1.3\",\"name\":\"外卖\",\"id\":7,\"force\":" + force + ",\"remark\":\"修复定位\"}}");
    }

    private static void oneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the update check to go on to the next screen (or to the permission dialog). */
    private static void goneOn(SplashActivity splash) throws InterruptedException {
        Support.await(() -> {
            oneSecond();
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
    }

    @Test
    public void newerVersionAsksAndUpdateStartsDownloadThenGoesOn() throws Exception {
        version(121, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Support.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shop.requests.get(0).startsWith("POST /version/get_last "));
        assertTrue(shop.requests.get(0).contains("packet=com.mimetia.delivery.hz"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("修复定位"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("7", service.getStringExtra("id"));
        assertEquals("正在后台下载中...", ShadowToast.getTextOfLatestToast());
        oneSecond();
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateCancelStaysOtherwiseCancelGoesOn() throws Exception {
        for (int force = 1; force >= 0; force--) {
            version(121, force);
            ShadowAlertDialog.reset();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            Support.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            oneSecond();
            assertEquals(force == 0, shadowOf(splash).getNextStartedActivity() != null);
        }
    }

    @Test
    public void noNewerVersionRefusalOrBadAnswerGoesOnWithoutDialog() throws Exception {
        String[] answers = {null, "not json", "{\"r\":\"0\"}",
                "{\"r\":\"1\",\"i\":{\"version_code\":120,\"id\":7}}"};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        for (String answer : answers) {
            if (answer != null) {
                Support.write(folder.getRoot(), "version/get_last", answer);
            }
            int asked = shop.requests.size();
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            goneOn(splash);
            assertTrue(shop.requests.size() > asked);
            assertNull(answer, ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void nextScreenIsGuideFirstThenMainAndDeniedStorageToasts() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        goneOn(splash);
        Support.answerPermissions(splash, false);
        assertEquals("将影响你的部分功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash = Robolectric.setupActivity(SplashActivity.class);
        goneOn(splash);
        Support.answerPermissions(splash, true);
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SharedPrefsUtil.put(splash, "guide", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        splash = Robolectric.setupActivity(SplashActivity.class);
        goneOn(splash);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void advertIsFetchedStoredAndShownOnNextStart() throws Exception {
        Support.write(folder.getRoot(), "getWaimaiAds", "{\"r\":1000,\"i\":{\"image\":\"http://service.shop.example/ads/a.jpg\"}}");
        Support.write(folder.getRoot(), "ads/a.jpg", "image bytes");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        goneOn(splash);
        Support.await(splash::isFinishing);
        String stored = (String) SharedPrefsUtil.get(splash, "advart_info", "");
        assertTrue(stored, stored.contains("advart.jpg"));

        SplashActivity next = Robolectric.setupActivity(SplashActivity.class);
        BitmapDrawable shown = (BitmapDrawable) next.advartImage.getDrawable();
        assertTrue(shadowOf(shown.getBitmap()).getCreatedFromPath().endsWith("advart.jpg"));
        assertFalse(new File(shadowOf(shown.getBitmap()).getCreatedFromPath()).length() == 0);
    }
}
