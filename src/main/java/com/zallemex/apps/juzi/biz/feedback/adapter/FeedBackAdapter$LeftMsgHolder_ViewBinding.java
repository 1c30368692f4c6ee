/*
 * Connects the date, avatar and content fields of a LeftMsgHolder to the views in its item layout.
 * unbind releases them again.
 */
package com.zallemex.apps.juzi.biz.feedback.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class FeedBackAdapter$LeftMsgHolder_ViewBinding implements Unbinder {
  private FeedBackAdapter.LeftMsgHolder target;

  @UiThread
  public FeedBackAdapter$LeftMsgHolder_ViewBinding(FeedBackAdapter.LeftMsgHolder target,
      View source) {
    this.target = target;

    // Each view is looked up by id in source and cast to its field's type. If the view is missing,
    // findRequiredViewAsType throws, and the quoted field name goes into the error message.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    FeedBackAdapter.LeftMsgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.avatar = null;
    target.content = null;
  }
}
