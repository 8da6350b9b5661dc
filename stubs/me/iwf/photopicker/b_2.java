// Stand-in for the photo-picker library's builder under the obfuscated name the app calls: the photo is
// picked with the system picker (PickerActivity) and returned in the result's "SELECTED_PHOTOS".
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class b_2 {

    public static b_2 a() {
        return new b_2();
    }

    /** setPhotoCount: the system picker gives one photo */
    public b_2 a(int count) {
        return this;
    }

    public b_2 b(boolean showCamera) {
        return this;
    }

    public b_2 a(boolean showGif) {
        return this;
    }

    public b_2 c(boolean preview) {
        return this;
    }

    public void a(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PickerActivity.class), requestCode);
    }
}
