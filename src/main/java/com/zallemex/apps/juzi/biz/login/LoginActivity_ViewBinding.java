/*
 * Connects LoginActivity's five tap targets to its handlers. Each view is looked up by id under
 * the given root (by default the window's decor view), kept in a field, and given a
 * DebouncingOnClickListener that calls the matching method. unbind detaches the listeners and
 * drops the references, and it works only once: a second call throws IllegalStateException.
 */
package com.zallemex.apps.juzi.biz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View wxView;

  private View qqView;

  private View sinaView;

  private View phoneView;

  private View strollView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view serves as root so that ids anywhere in the window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description names the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.wx_view, "method 'onWxLogin'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_view, "method 'onQQLogin'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQQLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_view, "method 'onSinaLogin'");
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSinaLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_view, "method 'onPhoneLogin'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.bitch, "method 'onStroll'");
    strollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStroll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    wxView.setOnClickListener(null);
    wxView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    strollView.setOnClickListener(null);
    strollView = null;
  }
}
