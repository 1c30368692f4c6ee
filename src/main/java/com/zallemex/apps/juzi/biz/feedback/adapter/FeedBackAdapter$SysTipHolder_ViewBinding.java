/*
 * Connects the date and tip text fields of a SysTipHolder to their views in the item layout.
 * unbind sets both fields back to null.
 */
package com.zallemex.apps.juzi.biz.feedback.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class FeedBackAdapter$SysTipHolder_ViewBinding implements Unbinder {
  private FeedBackAdapter.SysTipHolder target;

  @UiThread
  public FeedBackAdapter$SysTipHolder_ViewBinding(FeedBackAdapter.SysTipHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // The layout id tip_msg maps to the field tipMsg. A missing view throws, with that field name
    // in the message.
    target.tipMsg = Utils.findRequiredViewAsType(source, R.id.tip_msg, "field 'tipMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackAdapter.SysTipHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.tipMsg = null;
  }
}
