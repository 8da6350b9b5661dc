/*
 * Looks up the guide screen's views by id in the given source, casts them and stores them in the
 * activity's fields, and wires the enter button to the activity's onClick. unbind clears the same
 * five fields so the activity no longer holds the views. Every lookup is required, so bind only
 * works once the layout holding all five ids exists.
 */
package com.mimetia.delivery.hz;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'mVpGuide'");
    target.mVpGuide = finder.castView(view, R.id.vp_guide, "field 'mVpGuide'");
    view = finder.findRequiredView(source, R.id.bt_into, "field 'mBtInto' and method 'onClick'");
    target.mBtInto = finder.castView(view, R.id.bt_into, "field 'mBtInto'");
    // Debounced so that a rapid double tap runs onClick once and does not start two main screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_point_group, "field 'mLlPointGroup'");
    target.mLlPointGroup = finder.castView(view, R.id.ll_point_group, "field 'mLlPointGroup'");
    view = finder.findRequiredView(source, R.id.point_red, "field 'mPointRed'");
    target.mPointRed = view;
    view = finder.findRequiredView(source, R.id.rl_point_root, "field 'mRlPointRoot'");
    target.mRlPointRoot = finder.castView(view, R.id.rl_point_root, "field 'mRlPointRoot'");
  }

  @Override public void unbind(T target) {
    target.mVpGuide = null;
    target.mBtInto = null;
    target.mLlPointGroup = null;
    target.mPointRed = null;
    target.mRlPointRoot = null;
  }
}
