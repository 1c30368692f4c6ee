/*
 * Connects the date, image, content and avatar fields of a RightMsgHolder to their views in the
 * item layout. unbind releases them again. The holder needs the image view because it switches
 * between showing text and showing a picture.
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

public class FeedBackAdapter$RightMsgHolder_ViewBinding implements Unbinder {
  private FeedBackAdapter.RightMsgHolder target;

  @UiThread
  public FeedBackAdapter$RightMsgHolder_ViewBinding(FeedBackAdapter.RightMsgHolder target,
      View source) {
    this.target = target;

    // Lookups fail fast: if an id is absent from source, findRequiredViewAsType throws and names
    // the field. The binding therefore never leaves a field null without an error.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackAdapter.RightMsgHolder target = this.target;
    // This guard makes unbind single-use. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.image = null;
    target.content = null;
    target.avatar = null;
  }
}
