/*
 * ButterKnife binding that fills ActivitiesViewHolder's five annotated view fields from a source
 * view and clears them on unbind. It attaches no listeners, so unbind only nulls fields. The
 * constructor throws if any id is missing or has the wrong type, and unbind throws if called a
 * second time.
 */
package com.zallemex.apps.juzi.biz.interact.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class ActivitiesViewHolder_ViewBinding implements Unbinder {
  private ActivitiesViewHolder target;

  @UiThread
  public ActivitiesViewHolder_ViewBinding(ActivitiesViewHolder target, View source) {
    // Kept so unbind knows which holder to clear and can tell a second call apart.
    this.target = target;

    target.itemActivityImage = Utils.findRequiredViewAsType(source, R.id.item_activity_image, "field 'itemActivityImage'", SimpleDraweeView.class);
    target.itemActivityLayout = Utils.findRequiredViewAsType(source, R.id.item_activity_layout, "field 'itemActivityLayout'", FrameLayout.class);
    target.itemActivityTitle = Utils.findRequiredViewAsType(source, R.id.item_activity_title, "field 'itemActivityTitle'", TextView.class);
    target.itemActivitySub = Utils.findRequiredViewAsType(source, R.id.item_activity_sub, "field 'itemActivitySub'", TextView.class);
    target.itemActivityView = Utils.findRequiredViewAsType(source, R.id.item_activity_view, "field 'itemActivityView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind hits the guard above instead of
    // running again.
    this.target = null;

    target.itemActivityImage = null;
    target.itemActivityLayout = null;
    target.itemActivityTitle = null;
    target.itemActivitySub = null;
    target.itemActivityView = null;
  }
}
