/*
 * Binds the link card holder's picture and text views from its row view and clears both on unbind.
 * The text view's id is taken from the support design library's R class, while the picture's id
 * comes from the app's.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class DetailAdapter$LinkCardViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.LinkCardViewHolder target;

  @UiThread
  public DetailAdapter$LinkCardViewHolder_ViewBinding(DetailAdapter.LinkCardViewHolder target,
      View source) {
    this.target = target;

    target.picView = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picView'", SimpleDraweeView.class);
    target.textView = Utils.findRequiredViewAsType(source, android.support.design.R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.LinkCardViewHolder target = this.target;
    // A null target means unbind already ran, so the repeat call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picView = null;
    target.textView = null;
  }
}
