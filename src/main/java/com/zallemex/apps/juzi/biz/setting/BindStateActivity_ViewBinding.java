/*
 * Connects BindStateActivity to its layout. The bind-state icon and the reset text are stored on
 * the activity, and the reset text also gets a debounced click listener that calls resetPwd.
 * unbind may run only once; it clears both fields and removes that listener.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class BindStateActivity_ViewBinding implements Unbinder {
  private BindStateActivity target;

  private View view2131689679;

  @UiThread
  public BindStateActivity_ViewBinding(BindStateActivity target) {
    // The decor view is the search root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindStateActivity_ViewBinding(final BindStateActivity target, View source) {
    this.target = target;

    View view;
    target.accountBindState = Utils.findRequiredViewAsType(source, R.id.account_bind_state, "field 'accountBindState'", ImageView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.reset_pwd, "field 'resetPwd' and method 'resetPwd'");
    target.resetPwd = Utils.castView(view, R.id.reset_pwd, "field 'resetPwd'", TextView.class);
    view2131689679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BindStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountBindState = null;
    target.resetPwd = null;

    view2131689679.setOnClickListener(null);
    view2131689679 = null;
  }
}
