/*
 * Sets the header holder's header TextView from the row view passed in and clears it when unbind
 * runs. Unbind throws if it runs a second time.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class DetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.HeaderViewHolder target;

  @UiThread
  public DetailAdapter$HeaderViewHolder_ViewBinding(DetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with an exception naming field 'header' when the layout lacks the id or the
    // view is not a TextView.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
