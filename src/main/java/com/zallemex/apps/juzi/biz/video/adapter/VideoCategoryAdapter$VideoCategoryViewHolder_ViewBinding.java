/*
 * Fills the five view fields of a VideoCategoryViewHolder from its item view, and clears them
 * again on unbind. Each lookup uses Butter Knife's required-view helpers, which throw if the id is
 * absent from the layout or the view has the wrong type. The string passed with each lookup names
 * the field in that error message. unbind nulls the holder's fields after clearing its own target
 * reference, and a repeated call throws IllegalStateException.
 */
package com.zallemex.apps.juzi.biz.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class VideoCategoryAdapter$VideoCategoryViewHolder_ViewBinding implements Unbinder {
  private VideoCategoryAdapter.VideoCategoryViewHolder target;

  /**
   * Runs when ButterKnife.bind is called from the holder's constructor, so the fields are set
   * before the first onBind.
   */
  @UiThread
  public VideoCategoryAdapter$VideoCategoryViewHolder_ViewBinding(
      VideoCategoryAdapter.VideoCategoryViewHolder target, View source) {
    this.target = target;

    target.bigVideoImage = Utils.findRequiredViewAsType(source, R.id.big_video_image, "field 'bigVideoImage'", SimpleDraweeView.class);
    target.bigVideoCardview = Utils.findRequiredViewAsType(source, R.id.big_video_cardview, "field 'bigVideoCardview'", CardView.class);
    target.videoPlayIcon = Utils.findRequiredViewAsType(source, R.id.video_play_icon, "field 'videoPlayIcon'", ImageView.class);
    target.bigVideoLayout = Utils.findRequiredViewAsType(source, R.id.big_video_layout, "field 'bigVideoLayout'", FrameLayout.class);
    target.bigVideoTitle = Utils.findRequiredViewAsType(source, R.id.big_video_title, "field 'bigVideoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCategoryAdapter.VideoCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigVideoImage = null;
    target.bigVideoCardview = null;
    target.videoPlayIcon = null;
    target.bigVideoLayout = null;
    target.bigVideoTitle = null;
  }
}
