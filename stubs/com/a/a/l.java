// Stand-in for the image loader (Glide's RequestManager) under the obfuscated name the app calls:
// shows the image file at a path in an ImageView.
package com.a.a;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class l {

    private String path;

    public static l a(Activity activity) {
        return new l();
    }

    public l a(String path) {
        this.path = path;
        return this;
    }

    public void a(ImageView view) {
        view.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
