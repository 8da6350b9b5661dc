// Stand-in for the overlay-guide library NewbieGuide (not served), its builder in one: a mask over the
// activity with the highlighted views cut out and a layout on top, once per label, closed by a tap.
package com.app.hubert.library;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.*;
import android.view.*;
import android.widget.FrameLayout;
import java.util.*;

public class NewbieGuide {

    private final Activity activity;
    private final List<View> highlights = new ArrayList<>();
    private String label;
    private boolean alwaysShow;
    private int layoutRes;
    private boolean cancelable;

    private NewbieGuide(Activity activity) {
        this.activity = activity;
    }

    public static NewbieGuide with(Activity activity) {
        return new NewbieGuide(activity);
    }

    public NewbieGuide setLabel(String label) {
        this.label = label;
        return this;
    }

    public NewbieGuide alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public NewbieGuide addHighLight(View highlight) {
        highlights.add(highlight);
        return this;
    }

    public NewbieGuide setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public NewbieGuide setEveryWhereCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        SharedPreferences shown = activity.getSharedPreferences("overlay_guide", Activity.MODE_PRIVATE);
        if (!alwaysShow && shown.getBoolean(label, false)) {
            return;
        }
        shown.edit().putBoolean(label, true).apply();
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout mask = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                Path path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                int[] at = new int[2];
                for (View view : highlights) {
                    view.getLocationInWindow(at);
                    path.addRect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight(), Path.Direction.CW);
                }
                Paint paint = new Paint();
                paint.setColor(0xB0000000);
                canvas.drawPath(path, paint);
                super.dispatchDraw(canvas);
            }
        };
        View.inflate(activity, layoutRes, mask);
        mask.setOnClickListener(v -> {
            if (cancelable) {
                root.removeView(mask);
            }
        });
        root.addView(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
