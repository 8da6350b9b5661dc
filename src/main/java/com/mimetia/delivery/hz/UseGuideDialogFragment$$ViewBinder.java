/*
 * Generated binder that assigns the enter button to mBtInto and routes its clicks to the
 * fragment's onClick; unbind clears the field.
 */
package com.mimetia.delivery.hz;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UseGuideDialogFragment$$ViewBinder<T extends UseGuideDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_into, "field 'mBtInto' and method 'onClick'");
    target.mBtInto = finder.castView(view, R.id.bt_into, "field 'mBtInto'");
    // DebouncingOnClickListener ignores rapid repeat taps, so onClick, which dismisses the dialog,
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBtInto = null;
  }
}
