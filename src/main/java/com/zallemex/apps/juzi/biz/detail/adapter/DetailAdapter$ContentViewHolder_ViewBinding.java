/*
 * Connects the content TextView found under source to the content holder and breaks that link on
 * unbind.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class DetailAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.ContentViewHolder target;

  @UiThread
  public DetailAdapter$ContentViewHolder_ViewBinding(DetailAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // The lookup by the content id searches only within source, not the whole screen.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.ContentViewHolder target = this.target;
    // Guards against a double unbind: the first call leaves target null, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
