// Stand-in for the overlay-guide library under the obfuscated name the app calls: a mask over the
// activity with the highlighted views cut out and a layout on top, once per label, closed by a tap.
package com.app.hubert.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class i {

    private final Activity activity;
    private final List<View> highlights = new ArrayList<>();
    private String label;
    private boolean alwaysShow;
    private int layoutRes;
    private boolean cancelable;

    private i(Activity activity) {
        this.activity = activity;
    }

    /** with */
    public static i a(Activity activity) {
        return new i(activity);
    }

    /** setLabel */
    public i a(String label) {
        this.label = label;
        return this;
    }

    /** alwaysShow */
    public i b(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    /** addHighLight */
    public i a(View view) {
        highlights.add(view);
        return this;
    }

    /** setLayoutRes */
    public i a(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** setEveryWhereCancelable */
    public i c(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** show */
    public void c() {
        SharedPreferences shown = activity.getSharedPreferences("overlay_guide", Context.MODE_PRIVATE);
        if (!alwaysShow && shown.getBoolean(label, false)) {
            return;
        }
        shown.edit().putBoolean(label, true).apply();
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout mask = new FrameLayout(activity) {
            private final Paint paint = new Paint();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                Path path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                int[] origin = new int[2];
                int[] at = new int[2];
                getLocationInWindow(origin);
                for (View view : highlights) {
                    view.getLocationInWindow(at);
                    path.addRect(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + view.getWidth(),
                            at[1] - origin[1] + view.getHeight(), Path.Direction.CW);
                }
                paint.setColor(0xB0000000);
                canvas.drawPath(path, paint);
                super.dispatchDraw(canvas);
            }
        };
        mask.setWillNotDraw(false);
        LayoutInflater.from(activity).inflate(layoutRes, mask, true);
        mask.setOnClickListener(v -> {
            if (cancelable) {
                root.removeView(mask);
            }
        });
        root.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
