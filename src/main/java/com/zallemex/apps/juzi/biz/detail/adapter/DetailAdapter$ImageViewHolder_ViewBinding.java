/*
 * Fills the image holder's fifteen view fields from its row view. It routes clicks on nine of
 * those views, plus a long press on the image, to methods on the holder. Each clickable view is
 * also kept in a private field of this binding, because unbind first nulls the holder's fields and
 * then needs those references to remove the listeners. The constructor must run on the UI thread,
 * and unbind may run only once.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class DetailAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.ImageViewHolder target;

  /**
   * Holds the image view separately from target.imageView, so its click and long-click listeners
   * can still be removed after the holder field is nulled.
   */
  private View imageClickView;

  /**
   * Like the other saved views below, this is kept only so unbind can remove its click listener.
   */
  private View largeFlagBgView;

  private View shareView;

  private View shareFridensView;

  private View shareWxView;

  private View shareQqView;

  private View shareQzoneView;

  private View shareSinaView;

  private View setBigpicView;

  @UiThread
  public DetailAdapter$ImageViewHolder_ViewBinding(final DetailAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves the field and both listeners. The description string lists all three, so a
    // missing view reports every binding that needed it.
    view = Utils.findRequiredView(source, R.id.image, "field 'imageView', method 'onClickImage', and method 'onImageLongClick'");
    // castView checks the found view against SimpleDraweeView and throws if it is another class.
    target.imageView = Utils.castView(view, R.id.image, "field 'imageView'", SimpleDraweeView.class);
    imageClickView = view;
    // The debouncing listener ignores a click that arrives before the main thread has finished
    // with the previous one, so a quick double tap does not run onClickImage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The holder's boolean goes back to the framework; returning true marks the long press as
        // consumed, so no click is delivered for it.
        return target.onImageLongClick();
      }
    });
    target.playView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.play, "field 'playView'", ImageView.class);
    target.getLargeFlag = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.get_large_flag, "field 'getLargeFlag'", ImageView.class);
    // This view is found once for both the getLargeFlagBG field and the onClickLarge handler. The
    // get_large_flag ImageView above is a separate view bound without a listener.
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.get_large_flag_bg, "field 'getLargeFlagBG' and method 'onClickLarge'");
    target.getLargeFlagBG = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.get_large_flag_bg, "field 'getLargeFlagBG'", FrameLayout.class);
    largeFlagBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLarge();
      }
    });
    target.gifFlag = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.gif_flag, "field 'gifFlag'", ImageView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.image_container, "field 'imageContainer'", FrameLayout.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.text_describe, "field 'tvDescribe'", TextView.class);
    // The share button, the five share targets below and set_bigpic all follow the same pattern:
    // find the view once, cast it into the holder field, remember it, and attach a debounced click
    // that calls one holder method.
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.btn_share, "field 'btnShare' and method 'onClichShare'");
    target.btnShare = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.btn_share, "field 'btnShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClichShare();
      }
    });
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.share_fridens, "field 'shareFridens' and method 'fridens'");
    target.shareFridens = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.share_fridens, "field 'shareFridens'", ImageView.class);
    shareFridensView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fridens();
      }
    });
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.share_wx, "field 'shareWx' and method 'onShareWx'");
    target.shareWx = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.share_wx, "field 'shareWx'", ImageView.class);
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareWx();
      }
    });
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.share_qq, "field 'shareQq' and method 'onShareQQ'");
    target.shareQq = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.share_qq, "field 'shareQq'", ImageView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareQQ();
      }
    });
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.share_qzone, "field 'shareQzone' and method 'onShareQZone'");
    target.shareQzone = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.share_qzone, "field 'shareQzone'", ImageView.class);
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareQZone();
      }
    });
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.share_sina, "field 'shareSina' and method 'onShareSina'");
    target.shareSina = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.share_sina, "field 'shareSina'", ImageView.class);
    shareSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareSina();
      }
    });
    // layoutShare is only assigned; no listener is attached to it, so unbind has nothing to remove
    // for it.
    target.layoutShare = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.layout_share, "field 'layoutShare'", FrameLayout.class);
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.set_bigpic, "field 'setBigpic' and method 'setSetBigpic'");
    target.setBigpic = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.set_bigpic, "field 'setBigpic'", TextView.class);
    setBigpicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSetBigpic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.ImageViewHolder target = this.target;
    // This check runs before anything else, so a second unbind throws without touching the saved
    // views, which the first call has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.playView = null;
    target.getLargeFlag = null;
    target.getLargeFlagBG = null;
    target.gifFlag = null;
    target.imageContainer = null;
    target.tvDescribe = null;
    target.btnShare = null;
    target.shareFridens = null;
    target.shareWx = null;
    target.shareQq = null;
    target.shareQzone = null;
    target.shareSina = null;
    target.layoutShare = null;
    target.setBigpic = null;

    // Listeners are removed after the holder fields are cleared, which works only because this
    // binding saved the views. Each anonymous listener captures target, so leaving them set would
    // keep the holder reachable from the view.
    imageClickView.setOnClickListener(null);
    imageClickView.setOnLongClickListener(null);
    imageClickView = null;
    largeFlagBgView.setOnClickListener(null);
    largeFlagBgView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareFridensView.setOnClickListener(null);
    shareFridensView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    shareSinaView.setOnClickListener(null);
    shareSinaView = null;
    setBigpicView.setOnClickListener(null);
    setBigpicView = null;
  }
}
