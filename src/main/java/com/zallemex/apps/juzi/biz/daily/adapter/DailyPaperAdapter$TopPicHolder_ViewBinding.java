/*
 * Binds TopPicHolder's image, title and share icon to views in the item layout, and clears them
 * again in unbind, which throws if it is called twice.
 */
package com.zallemex.apps.juzi.biz.daily.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class DailyPaperAdapter$TopPicHolder_ViewBinding implements Unbinder {
  private DailyPaperAdapter.TopPicHolder target;

  @UiThread
  public DailyPaperAdapter$TopPicHolder_ViewBinding(DailyPaperAdapter.TopPicHolder target, View source) {
    this.target = target;

    // R here is the design support library's, so image and title use its ids; only share_view
    // comes from the app's own R, matching the holder's annotations.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.shareView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.share_view, "field 'shareView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyPaperAdapter.TopPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.shareView = null;
  }
}
