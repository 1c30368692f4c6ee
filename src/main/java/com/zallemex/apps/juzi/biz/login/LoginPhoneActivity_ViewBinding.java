/*
 * Connects the sign-in screen's fields and handlers to its layout views, and later detaches them.
 * The constructor looks up each required view under the given root and stores it in the activity's
 * field. It then attaches text watchers and click listeners that forward to the activity's
 * methods. It keeps its own references to those views and watchers so that unbind can remove
 * exactly those listeners and null every field it set.
 */
package com.zallemex.apps.juzi.biz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call to unbind finds null and throws.
   */
  private LoginPhoneActivity target;

  private View viewPhoneNum;
  private TextWatcher viewPhoneNumTextWatcher;
  private View viewPwd;
  private TextWatcher viewPwdTextWatcher;
  private View viewNext;
  private View viewBack;
  private View viewForgetPwd;

  /**
   * Uses the window's decor view as the root, so views are looked up across the whole activity
   * window.
   */
  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that names this field and method if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.phone_num_view, "field 'phoneNumView' and method 'onPhoneNumAfterTextChanged'");
    target.phoneNumView = Utils.castView(view, R.id.phone_num_view, "field 'phoneNumView'", EditText.class);
    viewPhoneNum = view;
    // Only afterTextChanged forwards to the activity. The other two callbacks are required by
    // TextWatcher and do nothing.
    viewPhoneNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onPhoneNumAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(viewPhoneNumTextWatcher);
    // The password field is wired the same way, so both fields re-run the activity's enable check
    // on every edit.
    view = Utils.findRequiredView(source, R.id.pwd_view, "field 'pwdView' and method 'onPwdAfterTextChanged'");
    target.pwdView = Utils.castView(view, R.id.pwd_view, "field 'pwdView'", EditText.class);
    viewPwd = view;
    viewPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onPwdAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(viewPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.next_view, "field 'nextView' and method 'onNext'");
    target.nextView = Utils.castView(view, R.id.next_view, "field 'nextView'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    // The back and forgot-password views only get click listeners, because the activity has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_view, "method 'forgetPwd'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the nulling below still
    // reaches the activity.
    LoginPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumView = null;
    target.pwdView = null;
    target.nextView = null;

    ((TextView) viewPhoneNum).removeTextChangedListener(viewPhoneNumTextWatcher);
    // The watcher was removed from the view just above through this stored reference; only after
    // that are the references dropped.
    viewPhoneNumTextWatcher = null;
    viewPhoneNum = null;
    ((TextView) viewPwd).removeTextChangedListener(viewPwdTextWatcher);
    viewPwdTextWatcher = null;
    viewPwd = null;
    // Clearing each click listener stops the view from forwarding taps to the activity once it is
    // unbound.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
  }
}
