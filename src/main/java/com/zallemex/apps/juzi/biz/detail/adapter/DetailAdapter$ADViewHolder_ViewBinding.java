/*
 * Looks up three child views of an ad row by resource id, stores them in the holder's fields, and
 * clears those fields again on unbind. The image id comes from the support design library's R
 * class; the other two come from the app's R class.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class DetailAdapter$ADViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.ADViewHolder target;

  @UiThread
  public DetailAdapter$ADViewHolder_ViewBinding(DetailAdapter.ADViewHolder target, View source) {
    this.target = target;

    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.image, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.img = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.ad_flag, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.ad_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.ADViewHolder target = this.target;
    // A second unbind call arrives here with target already null and fails, rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.img = null;
    target.title = null;
  }
}
