/*
 * Connects the sign-up screen's six fields and four handlers to its layout views, and later
 * detaches them. The constructor looks up each required view under the given root and stores it in
 * the matching activity field. It attaches text watchers to the three input fields and click
 * listeners to the code, next and back views, each forwarding to the activity's method. The terms
 * checkbox is only stored and gets no listener. The views and watchers are kept here so that
 * unbind can remove exactly what was attached, then null every field it set.
 */
package com.zallemex.apps.juzi.biz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class RegisterPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so calling unbind a second time throws.
   */
  private RegisterPhoneActivity target;

  private View viewPhoneNum;
  private TextWatcher viewPhoneNumTextWatcher;
  private View viewPwd;
  private TextWatcher viewPwdTextWatcher;
  private View viewVerify;
  private TextWatcher viewVerifyTextWatcher;
  private View viewGetVerify;
  private View viewNext;
  private View viewBack;

  @UiThread
  public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPhoneActivity_ViewBinding(final RegisterPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that names this field and method if the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.phone_num_view, "field 'phoneNumView' and method 'onPhoneNumAfterTextChanged'");
    target.phoneNumView = Utils.castView(view, R.id.phone_num_view, "field 'phoneNumView'", EditText.class);
    viewPhoneNum = view;
    // Only afterTextChanged forwards to the activity; the other two methods exist only to satisfy
    // TextWatcher.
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
    // The verification field's watcher calls onCodeAfterTextChanged, which makes it the third
    // input in the button's enable check.
    view = Utils.findRequiredView(source, R.id.verify, "field 'verify' and method 'onCodeAfterTextChanged'");
    target.verify = Utils.castView(view, R.id.verify, "field 'verify'", EditText.class);
    viewVerify = view;
    viewVerifyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onCodeAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(viewVerifyTextWatcher);
    // The code button is both a field and a click target, and the field and the method share the
    // name getVerify.
    view = Utils.findRequiredView(source, R.id.get_verify, "field 'getVerify' and method 'getVerify'");
    target.getVerify = Utils.castView(view, R.id.get_verify, "field 'getVerify'", Button.class);
    viewGetVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerify();
      }
    });
    // The checkbox is bound as a field only, through a typed lookup that also fails if the view is
    // not a CheckBox. With no listener, its state is read only when the activity submits.
    target.protocolBox = Utils.findRequiredViewAsType(source, R.id.protocol_box, "field 'protocolBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.next_view, "field 'nextView' and method 'onNext'");
    target.nextView = Utils.castView(view, R.id.next_view, "field 'nextView'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    // The back view has no activity field; only its click listener is kept, so that unbind can
    // clear it.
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
    // The target is copied into a local before the field is cleared, so the nulling below still
    // reaches the activity.
    RegisterPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumView = null;
    target.pwdView = null;
    target.verify = null;
    target.getVerify = null;
    target.protocolBox = null;
    // All six activity fields are nulled here, while the views themselves stay in the layout.
    target.nextView = null;

    ((TextView) viewPhoneNum).removeTextChangedListener(viewPhoneNumTextWatcher);
    // Each watcher was removed from its view through this stored reference before the reference is
    // dropped.
    viewPhoneNumTextWatcher = null;
    viewPhoneNum = null;
    ((TextView) viewPwd).removeTextChangedListener(viewPwdTextWatcher);
    viewPwdTextWatcher = null;
    viewPwd = null;
    ((TextView) viewVerify).removeTextChangedListener(viewVerifyTextWatcher);
    viewVerifyTextWatcher = null;
    viewVerify = null;
    // Clearing the click listeners stops the views from forwarding taps to the activity once it is
    // unbound.
    viewGetVerify.setOnClickListener(null);
    viewGetVerify = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
