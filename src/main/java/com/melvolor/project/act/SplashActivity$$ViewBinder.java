/*
 * Generated ButterKnife binder for SplashActivity: bind finds the required giv_demo view in the
 * source and assigns it, cast, to gifImageView, and unbind sets that field back to null.
 */
package com.melvolor.project.act;

import android.view.View;

import butterknife.ButterKnife;

import com.melvolor.platform.R;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.giv_demo, "field 'gifImageView'");
    target.gifImageView = finder.castView(view, R.id.giv_demo, "field 'gifImageView'");
  }

  @Override public void unbind(T target) {
    target.gifImageView = null;
  }
}
