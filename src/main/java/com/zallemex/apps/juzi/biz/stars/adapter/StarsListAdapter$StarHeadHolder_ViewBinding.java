/*
 * Binds a star-list header holder to its views. The constructor finds the grid and the hot section
 * inside the given root view and stores them in the holder. unbind clears both fields and the
 * stored holder, so a second call throws.
 */
package com.zallemex.apps.juzi.biz.stars.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.biz.stars.widget.ResizeStarGridView;
import com.zallemex.apps.juziexplore.R;

public class StarsListAdapter$StarHeadHolder_ViewBinding implements Unbinder {
  private StarsListAdapter.StarHeadHolder target;

  @UiThread
  public StarsListAdapter$StarHeadHolder_ViewBinding(StarsListAdapter.StarHeadHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view has another type, so a broken
    // layout fails while the holder is built.
    target.starGridView = Utils.findRequiredViewAsType(source, R.id.gifGridView, "field 'starGridView'", ResizeStarGridView.class);
    target.hotPart = Utils.findRequiredViewAsType(source, R.id.hot_part, "field 'hotPart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarsListAdapter.StarHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starGridView = null;
    target.hotPart = null;
  }
}
