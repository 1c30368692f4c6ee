/*
 * Connects a GIFViewHolder to its inflated item view. The constructor finds each view by id,
 * assigns it to the matching holder field and wires the card's click to cardViewOnClick. unbind
 * undoes all of this exactly once, clearing the fields and the click listener.
 */
package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.home.widget.ExtraInfoView;
import com.zallemex.apps.juzi.widget.BulletLayout;

public class GIFViewHolder_ViewBinding implements Unbinder {
  private GIFViewHolder target;

  private View cardView;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the item layout must
   * contain all of these views.
   */
  @UiThread
  public GIFViewHolder_ViewBinding(final GIFViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SimpleDraweeView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.gif_view, "field 'gifImageView'", SimpleDraweeView.class);
    target.titleView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.news_title, "field 'titleView'", TextView.class);
    target.infoView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.info_view, "field 'infoView'", ExtraInfoView.class);
    target.typeView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.type, "field 'typeView'", ImageView.class);
    target.bulletLayout = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.bullet_layout, "field 'bulletLayout'", BulletLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.ad_view, "field 'adView'", ImageView.class);
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.my_card_view, "method 'cardViewOnClick'");
    // Kept so unbind can remove the click listener later.
    cardView = view;
    // The debouncing listener ignores clicks that follow another before the main thread re-enables
    // it, so a rapid double tap calls cardViewOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardViewOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GIFViewHolder target = this.target;
    // A second unbind throws. The target is cleared before the fields, so any later call fails
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.gifImageView = null;
    target.titleView = null;
    target.infoView = null;
    target.typeView = null;
    target.bulletLayout = null;
    target.adView = null;

    cardView.setOnClickListener(null);
    cardView = null;
  }
}
