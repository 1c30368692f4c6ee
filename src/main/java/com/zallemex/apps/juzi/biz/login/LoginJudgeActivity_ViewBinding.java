/*
 * Connects LoginJudgeActivity's fields and handlers to its layout. phoneNumView, nextView and
 * viewSwitcher are assigned directly on the target, and the phone field gets a TextWatcher that
 * forwards only afterTextChanged. Next and back get debounced click listeners. The watcher and
 * clickable views are kept here so unbind can detach exactly what was attached; unbind also nulls
 * the target's fields and throws if called twice.
 */
package com.zallemex.apps.juzi.biz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class LoginJudgeActivity_ViewBinding implements Unbinder {
  private LoginJudgeActivity target;

  private View phoneNumberView;

  private TextWatcher phoneNumberTextWatcher;

  private View nextButton;

  private View backButton;

  @UiThread
  public LoginJudgeActivity_ViewBinding(LoginJudgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginJudgeActivity_ViewBinding(final LoginJudgeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone_num_view, "field 'phoneNumView' and method 'onAfterTextChanged'");
    // castView checks the view's type and fails with the field name when the layout holds a
    // different class.
    target.phoneNumView = Utils.castView(view, R.id.phone_num_view, "field 'phoneNumView'", EditText.class);
    phoneNumberView = view;
    // Kept in a field because removeTextChangedListener needs this same instance.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.next_view, "field 'nextView' and method 'goNext'");
    target.nextView = Utils.castView(view, R.id.next_view, "field 'nextView'", TextView.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNext();
      }
    });
    // viewSwitcher has no handler, so the typed lookup is enough and no view is kept here.
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewSwitcher'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backButton = view;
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
    // The local copy lets the target's fields be cleared after this.target is set to null.
    LoginJudgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumView = null;
    target.nextView = null;
    target.viewSwitcher = null;

    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    phoneNumberView = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
