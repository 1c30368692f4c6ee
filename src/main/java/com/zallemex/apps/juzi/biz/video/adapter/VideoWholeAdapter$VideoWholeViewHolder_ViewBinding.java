/*
 * Wires a VideoWholeViewHolder to its inflated item layout. The constructor looks up each required
 * child view by id and stores it in the matching holder field. It also attaches click listeners to
 * the three cover images and the menu bar, which forward to the holder's onClickImage,
 * onClickImage1, onClickImage2 and onClick. The clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners after clearing the holder fields. Construction must
 * come before unbind, and unbind may run only once.
 */
package com.zallemex.apps.juzi.biz.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class VideoWholeAdapter$VideoWholeViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private VideoWholeAdapter.VideoWholeViewHolder target;

  /**
   * Kept apart from the holder field so unbind can still reach this view to remove its listener
   * after it has nulled the holder's reference.
   */
  private View bigVideoImageView;

  private View smallVideoImage1View;

  private View smallVideoImage2View;

  /**
   * The menu bar has no holder field, so this is the only reference used to remove its click
   * listener.
   */
  private View menuLayout;

  @UiThread
  public VideoWholeAdapter$VideoWholeViewHolder_ViewBinding(
      final VideoWholeAdapter.VideoWholeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.videoItemRoot = Utils.findRequiredViewAsType(source, R.id.item_video_whole, "field 'videoItemRoot'", RelativeLayout.class);
    target.videoMenuName = Utils.findRequiredViewAsType(source, R.id.video_menu_name, "field 'videoMenuName'", TextView.class);
    View view;
    // Looked up once and used twice, because this id backs both a holder field and a click method.
    view = Utils.findRequiredView(source, R.id.big_video_image, "field 'bigVideoImage' and method 'onClickImage'");
    target.bigVideoImage = Utils.castView(view, R.id.big_video_image, "field 'bigVideoImage'", SimpleDraweeView.class);
    bigVideoImageView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap calls onClickImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
    target.bigVideoCardview = Utils.findRequiredViewAsType(source, R.id.big_video_cardview, "field 'bigVideoCardview'", CardView.class);
    target.videoPlayIcon = Utils.findRequiredViewAsType(source, R.id.video_play_icon, "field 'videoPlayIcon'", ImageView.class);
    target.bigVideoLayout = Utils.findRequiredViewAsType(source, R.id.big_video_layout, "field 'bigVideoLayout'", FrameLayout.class);
    target.bigVideoTitle = Utils.findRequiredViewAsType(source, R.id.big_video_title, "field 'bigVideoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.small_video_image1, "field 'smallVideoImage1' and method 'onClickImage1'");
    target.smallVideoImage1 = Utils.castView(view, R.id.small_video_image1, "field 'smallVideoImage1'", SimpleDraweeView.class);
    smallVideoImage1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage1();
      }
    });
    target.smallVideoTitle1 = Utils.findRequiredViewAsType(source, R.id.small_video_title1, "field 'smallVideoTitle1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.small_video_image2, "field 'smallVideoImage2' and method 'onClickImage2'");
    target.smallVideoImage2 = Utils.castView(view, R.id.small_video_image2, "field 'smallVideoImage2'", SimpleDraweeView.class);
    smallVideoImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage2();
      }
    });
    target.smallVideoTitle2 = Utils.findRequiredViewAsType(source, R.id.small_video_title2, "field 'smallVideoTitle2'", TextView.class);
    target.videoSmallImageLayout = Utils.findRequiredViewAsType(source, R.id.video_small_image_layout, "field 'videoSmallImageLayout'", LinearLayout.class);
    // Only a click method is bound to this id; no holder field receives the view.
    view = Utils.findRequiredView(source, R.id.video_menu_layout, "method 'onClick'");
    menuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWholeAdapter.VideoWholeViewHolder target = this.target;
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoItemRoot = null;
    target.videoMenuName = null;
    target.bigVideoImage = null;
    target.bigVideoCardview = null;
    target.videoPlayIcon = null;
    target.bigVideoLayout = null;
    target.bigVideoTitle = null;
    target.smallVideoImage1 = null;
    target.smallVideoTitle1 = null;
    target.smallVideoImage2 = null;
    target.smallVideoTitle2 = null;
    target.videoSmallImageLayout = null;

    // Each anonymous listener captures the holder, so removing it stops the view from keeping the
    // holder reachable.
    bigVideoImageView.setOnClickListener(null);
    bigVideoImageView = null;
    smallVideoImage1View.setOnClickListener(null);
    smallVideoImage1View = null;
    smallVideoImage2View.setOnClickListener(null);
    smallVideoImage2View = null;
    menuLayout.setOnClickListener(null);
    menuLayout = null;
  }
}
