/*
 * Connects a SysPushHolder's three fields to views in a system push row. There are no click
 * bindings, so unbind only clears the fields and refuses a second call. The time view's id comes
 * from the design support library's R, and the other two come from the app's R.
 */
package com.zallemex.apps.juzi.biz.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class SysPushMsgAdapter$SysPushHolder_ViewBinding implements Unbinder {
  private SysPushMsgAdapter.SysPushHolder target;

  @UiThread
  public SysPushMsgAdapter$SysPushHolder_ViewBinding(SysPushMsgAdapter.SysPushHolder target,
      View source) {
    this.target = target;

    // A required lookup throws if the view is absent or is not of the given type.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, android.support.design.R.id.time, "field 'time'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SysPushMsgAdapter.SysPushHolder target = this.target;
    // This guard makes a repeated unbind fail instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.time = null;
    target.item = null;
  }
}
