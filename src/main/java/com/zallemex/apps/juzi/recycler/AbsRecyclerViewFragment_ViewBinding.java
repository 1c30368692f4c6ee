/*
 * Looks up the swipe layout, the list and the empty view by id in the given root and assigns them
 * to the fragment's fields. Each lookup fails with the field's name if the view is missing or of
 * another type. unbind clears those fields and the target, so a second call to unbind throws
 * IllegalStateException.
 */
package com.zallemex.apps.juzi.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.pull.PeoplePullToRefreshView;
import com.zallemex.apps.juziexplore.R;

public class AbsRecyclerViewFragment_ViewBinding implements Unbinder {
  private AbsRecyclerViewFragment target;

  @UiThread
  public AbsRecyclerViewFragment_ViewBinding(AbsRecyclerViewFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PeoplePullToRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsRecyclerViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as used, so a repeated unbind call fails at the
    // check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
