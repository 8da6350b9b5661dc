/*
 * Generated binder that looks up the splash root layout and the ad image in the source and assigns
 * them to the activity's fields; unbind sets both back to null.
 */
package com.mimetia.delivery.hz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so both views
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.activity_splash, "field 'mActivitySplash'");
    target.mActivitySplash = finder.castView(view, R.id.activity_splash, "field 'mActivitySplash'");
    view = finder.findRequiredView(source, R.id.advart, "field 'advartImage'");
    target.advartImage = finder.castView(view, R.id.advart, "field 'advartImage'");
  }

  @Override
  public void unbind(T target) {
    target.mActivitySplash = null;
    target.advartImage = null;
  }
}
