/*
 * Generated binder that assigns the web view to mWeb on bind and clears it on unbind.
 */
package com.mimetia.delivery.hz;

import android.view.View;

import butterknife.ButterKnife;

import com.mimetia.delivery.hz.widgets.X5WebView;

public class WebCommonActivity$$ViewBinder<T extends WebCommonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout must contain R.id.web, or binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.web, "field 'mWeb'");
    target.mWeb = finder.castView(view, R.id.web, "field 'mWeb'");
  }

  @Override
  public void unbind(T target) {
    target.mWeb = null;
  }
}
