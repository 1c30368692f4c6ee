/*
 * Binds ForgetPasswordActivity's fields to the views under its window. Taps on the code, next and
 * back views are routed to getVerify, onNext and onBack. unbind clears the fields and removes
 * those listeners; the three saved views exist only so it can do that. A second unbind call
 * throws.
 */
package com.zallemex.apps.juzi.biz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View viewGetVerify;

  private View viewNext;

  private View viewBack;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the activity's decor view, so the content layout must already be set, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNumView = Utils.findRequiredViewAsType(source, R.id.phone_num_view, "field 'phoneNumView'", EditText.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'pwdView'", EditText.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.verify, "field 'verify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verify, "field 'getVerify' and method 'getVerify'");
    target.getVerify = Utils.castView(view, R.id.get_verify, "field 'getVerify'", Button.class);
    viewGetVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_view, "field 'nextView' and method 'onNext'");
    target.nextView = Utils.castView(view, R.id.next_view, "field 'nextView'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    // The back view is looked up only to attach onBack. The activity has no field for it, so
    // nothing is cast, or later cleared, for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A repeated call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumView = null;
    target.pwdView = null;
    target.verify = null;
    target.getVerify = null;
    target.nextView = null;

    viewGetVerify.setOnClickListener(null);
    viewGetVerify = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
