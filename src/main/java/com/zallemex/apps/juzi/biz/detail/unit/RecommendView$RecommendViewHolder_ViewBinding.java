/*
 * ButterKnife binding for RecommendView.RecommendViewHolder. The constructor finds the image,
 * category and title views in the given source view and assigns them to the holder, and it fails
 * if any view is missing or has the wrong type. unbind nulls those fields and drops the holder, so
 * a second unbind throws IllegalStateException.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendView$RecommendViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as cleared.
   */
  private RecommendView.RecommendViewHolder target;

  @UiThread
  public RecommendView$RecommendViewHolder_ViewBinding(RecommendView.RecommendViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.ivCat = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.cat_name, "field 'ivCat'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.news_title, "field 'ivTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendView.RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ivCat = null;
    target.ivTitle = null;
  }
}
