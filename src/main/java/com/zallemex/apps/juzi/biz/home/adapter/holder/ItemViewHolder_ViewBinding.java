/*
 * Looks up the six views of an ItemViewHolder by id, assigns them to its fields, and clears them
 * again in unbind. Unlike the GIF binding, it wires no click listener.
 */
package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.home.widget.ExtraInfoView;

public class ItemViewHolder_ViewBinding implements Unbinder {
  private ItemViewHolder target;

  /**
   * Each lookup throws if its view is missing or has another type, so the news layout must contain
   * all six views.
   */
  @UiThread
  public ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SimpleDraweeView.class);
    target.titleView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.news_title, "field 'titleView'", TextView.class);
    target.infoView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.info_view, "field 'infoView'", ExtraInfoView.class);
    target.typeView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.type, "field 'typeView'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.ad_view, "field 'adView'", ImageView.class);
    target.stateView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.view_state, "field 'stateView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemViewHolder target = this.target;
    // A second unbind throws; the target is nulled before the views, which keeps that check
    // reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleView = null;
    target.infoView = null;
    target.typeView = null;
    target.adView = null;
    target.stateView = null;
  }
}
