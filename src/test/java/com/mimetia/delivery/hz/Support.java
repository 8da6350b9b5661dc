package com.mimetia.delivery.hz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Test helpers: files for the shop stand-in, running the main loop, answering the permission dialog. */
final class Support {

    static void write(File root, String path, String text) throws Exception {
        File file = new File(root, path);
        // Missing parent folders are created first; writeString writes UTF-8 and replaces any file
        // already there.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main loop until done holds (HTTP answers come from OkHttp's threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** Answers the last permission dialog opened, as the user would; forgets the screens opened before. */
    static void answerPermissions(Activity activity, boolean granted) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // forget what was opened before
        }
        IntentForResult request = null;
        for (IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            // The last intent carrying permission names wins; with none, request stays null and
            // the next line throws NullPointerException.
            request = next.intent.hasExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES) ? next : request;
        }
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }
}
