// The start (see README): the app under Robolectric with the shop stand-in serving the folder -Dshop.
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import com.mimetia.delivery.hz.SplashActivity;
import java.io.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The server listens on a free loopback port and becomes the JVM's http proxy, so the
        // app's plain http requests to any host get files from the -Dshop folder; only the http.*
        // proxy properties are set, so https is not routed there.
        new ShopServer(new File(System.getProperty("shop"))).proxy();
        Application app = RuntimeEnvironment.getApplication();
        // Every permission the manifest requests is granted up front, so permission checks pass
        // and no system dialog waits for an answer.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Each screen is built through setup (create, start, resume) and watched for the next
        // activity it starts; the walk ends when a screen starts none in time.
        for (Intent next = new Intent(app, SplashActivity.class); next != null; ) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + activity.getClass().getSimpleName());
            next = null;
            // At most 300 ticks, each of 10 ms of looper time plus 10 ms of real sleep, which
            // gives about three seconds per screen.
            for (int tick = 0; tick < 300 && next == null; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialog != null && dialog.isShowing()) {
                    Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    System.out.println("dialog: " + shadowOf(dialog).getMessage() + " -> " + ok.getText());
                    // The click dismisses the dialog, so isShowing keeps the still-latest dialog
                    // from being clicked again.
                    ok.performClick();
                }
                // Robolectric only records started services; here they are logged, never run.
                Intent service = shadowOf(activity).getNextStartedService();
                if (service != null) {
                    System.out.println("service: " + service.getComponent().getShortClassName());
                }
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The PNG shows the screen being left, after it opened the next one or its wait ran
            // out.
            picture(activity);
        }
    }

    /** A PNG of the screen in target/ where the machine draws (the pom sets NATIVE graphics on x86-64). */
    private static void picture(Activity activity) throws IOException {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("no PNG: this machine can't draw");
            return;
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A screen reached twice overwrites its PNG; the target folder must already exist.
        File file = new File("target/" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }
}
