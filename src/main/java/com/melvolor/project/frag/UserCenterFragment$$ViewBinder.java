/*
 * Wires a UserCenterFragment to its views from a root view. bind looks up each required view by id
 * and stores four of them in the target's fields. It also attaches click listeners that forward to
 * the target's toLogin, toCall, toMore, toAddress, toAdvice and toCoupon methods. unbind clears
 * those four fields again. The text passed with each lookup names the field or method that needs
 * that view.
 */
package com.melvolor.project.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.platform.R;

public class UserCenterFragment$$ViewBinder<T extends com.melvolor.project.frag.UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the login field and the toLogin listener. The description string is
    // what findRequiredView reports if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login' and method 'toLogin'");
    target.login = finder.castView(view, R.id.login_btn, "field 'login'");
    // DebouncingOnClickListener passes a click on to doClick but drops rapid repeat clicks, so a
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.userid, "field 'userID'");
    target.userID = finder.castView(view, R.id.userid, "field 'userID'");
    view = finder.findRequiredView(source, R.id.coupon_count, "field 'couponCount'");
    target.couponCount = finder.castView(view, R.id.coupon_count, "field 'couponCount'");
    view = finder.findRequiredView(source, R.id.server_call, "field 'servercall' and method 'toCall'");
    target.servercall = finder.castView(view, R.id.server_call, "field 'servercall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCall();
      }
    });
    // The four row views from here on are looked up only to receive listeners. No field holds
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_more, "method 'toMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMore();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "method 'toAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_advicce, "method 'toAdvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAdvice();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon, "method 'toCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCoupon();
      }
    });
  }

  /**
   * Nulls only the four view references taken in bind; the click listeners attached there stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.login = null;
    target.userID = null;
    target.couponCount = null;
    target.servercall = null;
  }
}
