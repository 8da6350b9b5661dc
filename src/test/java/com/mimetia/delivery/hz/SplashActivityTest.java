/*
 * Robolectric tests of the splash screen against a ShopServer whose answers are files written into
 * a temporary folder under the request paths. They cover the version check and its dialog, the
 * choice between guide and main screen, the storage permission request, the advert kept for the
 * next start, and UpdateService handing a finished download to the installer.
 */
package com.mimetia.delivery.hz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import com.mimetia.delivery.hz.utils.*;
import java.io.File;
import java.time.Duration;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ShopServer shop;

    @Before
    public void startShop() throws Exception {
        // A fresh server and folder for every test, so files written by one test never answer
        // another.
        shop = new ShopServer(folder.getRoot());
        shop.proxy();
    }

    @After
    public void stopShop() {
        shop.stop();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts the splash with this version record and waits for its dialog. */
    private SplashActivity versionDialog(int force) throws Exception {
        // Version code 121 with id 7 is new enough to bring up the dialog, unlike the 120 used in
        // another test; force is 0 or 1.
        Support.write(folder.getRoot(), "version/get_last", "{\"r\":\"1\",\"i\":{\"version_code\":121,\"id\":7,\"force\":"
                + force + ",\"remark\":\"修复定位\"}}");
        // Reset so the wait below sees only the dialog of this start.
        ShadowAlertDialog.reset();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Support.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return splash;
    }

    /** Takes the next screen the splash opens (or the permission dialog it asks the system for). */
    private static Intent next(SplashActivity splash) throws InterruptedException {
        Support.await(() -> {
            // Each poll advances the main looper by one second, letting the splash's delayed steps
            // run, until an activity start has been recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newerVersionAsksAndUpdateStartsDownloadThenGoesOn() throws Exception {
        grantStorage();
        SplashActivity splash = versionDialog(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The version check is a POST to version/get_last that includes packet= with the app's
        // package name.
        assertTrue(shop.requests.get(0).matches("POST /version/get_last .*packet=com.mimetia.delivery.hz.*"));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("修复定位"));
        // Confirming starts UpdateService with the record's id as the string "7", toasts that the
        // download runs in the background, and the splash still goes on to the guide.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Support.idle();
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("7", service.getStringExtra("id"));
        assertEquals("正在后台下载中...", ShadowToast.getTextOfLatestToast());
        assertEquals(GuideActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void cancelGoesOnUnlessForced() throws Exception {
        grantStorage();
        // With force 0 cancelling moves on to the next screen within two seconds; with force 1
        // cancelling starts nothing.
        for (int force = 0; force < 2; force++) {
            SplashActivity splash = versionDialog(force);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(force == 0, shadowOf(splash).getNextStartedActivity() != null);
        }
    }

    @Test
    public void noNewerVersionRefusalOrBadAnswerGoesOnWithoutDialogAndBadAdFinishes() throws Exception {
        grantStorage();
        // null writes no file, so the server has nothing to answer; the others are invalid JSON, a
        // refusal with r 0, and a version that isn't newer. Each is also served as the advert, and
        // every case moves on and finishes without a dialog.
        for (String answer : new String[]{null, "not json", "{\"r\":\"0\"}", "{\"r\":\"1\",\"i\":{\"version_code\":120}}"}) {
            if (answer != null) {
                Support.write(folder.getRoot(), "version/get_last", answer);
                Support.write(folder.getRoot(), "getWaimaiAds", answer);
            }
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            assertNotNull(next(splash));
            Support.await(splash::isFinishing);
            // answer is the failure message, naming the case that still showed a dialog.
            assertNull(answer, ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void nextScreenIsGuideFirstThenMainAndDeniedStorageToasts() throws Exception {
        // Without storage permission the first thing started is the permission request; denying it
        // shows a warning toast, granting does not, and both go to the guide while "guide" is
        // unset.
        for (boolean granted : new boolean[]{false, true}) {
            ShadowToast.reset();
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            next(splash);
            Support.answerPermissions(splash, granted);
            assertEquals(!granted, "将影响你的部分功能".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }

        // Once "guide" is stored as true and storage is granted, the splash goes to MainActivity
        // instead.
        SharedPrefsUtil.put(RuntimeEnvironment.getApplication(), "guide", true);
        grantStorage();
        assertEquals(MainActivity.class.getName(), next(Robolectric.setupActivity(SplashActivity.class)).getComponent().getClassName());
    }

    @Test
    public void advertIsFetchedStoredAndShownOnNextStart() throws Exception {
        // The first start downloads the advert image and keeps it; the second start's advartImage
        // then gets a drawable from it.
        Support.write(folder.getRoot(), "getWaimaiAds", "{\"r\":1000,\"i\":{\"image\":\"http://service.shop.example/a.jpg\"}}");
        Support.write(folder.getRoot(), "a.jpg", "image");
        grantStorage();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        next(splash);
        Support.await(splash::isFinishing);
        ImageView advert = Robolectric.setupActivity(SplashActivity.class).advartImage;
        Support.await(() -> advert.getDrawable() != null);
    }

    @Test
    public void updateServiceHandsTheDownloadToTheInstallerOrJustStops() throws Exception {
        // Only id 7 has a file, three bytes long: it yields an installer intent for the downloaded
        // file, while id 8 fails and the service just stops.
        Support.write(folder.getRoot(), "version/download/7", "apk");
        for (String id : new String[]{"7", "8"}) {
            UpdateService service = Robolectric.buildService(UpdateService.class, new Intent().putExtra("id", id))
                    .create().startCommand(0, 1).get();
            Support.await(() -> shadowOf(service).isStoppedBySelf());
            Intent install = shadowOf(service).getNextStartedActivity();
            assertEquals(id.equals("7"), install != null);
            if (install != null) {
                assertEquals("application/vnd.android.package-archive", install.getType());
                assertEquals(3, new File(install.getData().getPath()).length());
            }
        }
    }
}
