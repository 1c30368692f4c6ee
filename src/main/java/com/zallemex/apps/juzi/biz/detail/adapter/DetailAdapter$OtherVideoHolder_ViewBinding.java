/*
 * Finds the holder's SimpleDraweeView by the image id from the support design library's R class
 * and releases it on unbind.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class DetailAdapter$OtherVideoHolder_ViewBinding implements Unbinder {
  private DetailAdapter.OtherVideoHolder target;

  @UiThread
  public DetailAdapter$OtherVideoHolder_ViewBinding(DetailAdapter.OtherVideoHolder target,
      View source) {
    this.target = target;

    // Throws if that id is missing under source or the view there is not a SimpleDraweeView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.OtherVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind fail at the check above.
    this.target = null;

    target.imageView = null;
  }
}
