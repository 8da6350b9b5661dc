// Stand-in for the photo-picker library PhotoPicker (served only as an AAR), its builder in one: the photo
// is picked with the system picker (PhotoPickerActivity) and returned in the result's "SELECTED_PHOTOS".
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {

    public static PhotoPicker builder() {
        return new PhotoPicker();
    }

    /** the system picker gives one photo */
    public PhotoPicker setPhotoCount(int count) {
        return this;
    }

    /**
     * The camera, GIF and preview settings are ignored here; the library's picker honours them.
     */
    public PhotoPicker setShowCamera(boolean showCamera) {
        return this;
    }

    public PhotoPicker setShowGif(boolean showGif) {
        return this;
    }

    public PhotoPicker setPreviewEnabled(boolean preview) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class), requestCode);
    }
}
