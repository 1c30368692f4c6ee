/*
 * Fills a star-list row holder with six views, each found by id inside the row's root view, and
 * clears them all on unbind. The holder reference is nulled before the fields, so a second unbind
 * throws instead of clearing twice.
 */
package com.zallemex.apps.juzi.biz.stars.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class StarsListAdapter$StarListHolder_ViewBinding implements Unbinder {
  private StarsListAdapter.StarListHolder target;

  @UiThread
  public StarsListAdapter$StarListHolder_ViewBinding(StarsListAdapter.StarListHolder target,
      View source) {
    this.target = target;

    // Every field is required. A missing id or a view of another type makes the lookup throw while
    // the holder is built, rather than leaving a null field for the binding code to hit later.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.name, "field 'name'", TextView.class);
    target.ename = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.ename, "field 'ename'", TextView.class);
    target.itemGrid = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.item_grid, "field 'itemGrid'", LinearLayout.class);
    target.btnSign = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.btn_sign, "field 'btnSign'", ImageView.class);
    target.stypeView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.stype, "field 'stypeView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarsListAdapter.StarListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.ename = null;
    target.itemGrid = null;
    target.btnSign = null;
    target.stypeView = null;
  }
}
