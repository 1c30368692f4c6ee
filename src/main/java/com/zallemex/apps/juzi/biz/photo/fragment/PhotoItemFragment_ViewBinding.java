/*
 * Connects PhotoItemFragment's photoView field to the R.id.photo_view view in the inflated layout,
 * failing if that view is missing or has the wrong type, and clears the field again on unbind.
 */
package com.zallemex.apps.juzi.biz.photo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.zoom.ZoomableDraweeView;
import com.zallemex.apps.juziexplore.R;

public class PhotoItemFragment_ViewBinding implements Unbinder {
  private PhotoItemFragment target;

  @UiThread
  public PhotoItemFragment_ViewBinding(PhotoItemFragment target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", ZoomableDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoItemFragment target = this.target;
    // Clearing target makes unbind single-use: a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
