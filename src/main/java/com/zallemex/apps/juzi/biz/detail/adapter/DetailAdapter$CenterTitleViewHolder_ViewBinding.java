/*
 * Attaches the centred title TextView of a row to the holder's tvCenter field and detaches it on
 * unbind, so the holder no longer references the row view.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class DetailAdapter$CenterTitleViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.CenterTitleViewHolder target;

  @UiThread
  public DetailAdapter$CenterTitleViewHolder_ViewBinding(
      DetailAdapter.CenterTitleViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no center_title view or if that view is not a TextView.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'tvCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.CenterTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenter = null;
  }
}
