/*
 * Binding for SharePicActivity that runs the parent binding first and then sets new click
 * listeners on five of the share buttons, replacing the ones the parent set; both sets call the
 * same overridden handlers. The copy-link and root views keep only the parent's listeners. unbind
 * removes the listeners set here and then lets the parent unbind clear the activity's fields and
 * the remaining listeners.
 */
package com.zallemex.apps.juzi.biz.share;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class SharePicActivity_ViewBinding extends ShareActivity_ViewBinding {
  /**
   * A separate private field from the parent's target; the parent's unbind checks its own copy.
   */
  private SharePicActivity target;

  /**
   * These are the same views as the parent's button fields, kept again so this class can detach
   * its own listeners.
   */
  private View shareFriendsButton;
  private View shareWxButton;
  private View shareSinaButton2;
  private View shareQqButton2;
  private View shareQzoneButton2;

  @UiThread
  public SharePicActivity_ViewBinding(SharePicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePicActivity_ViewBinding(final SharePicActivity target, View source) {
    // Must run first, so that the listeners set below replace the parent's on the same views.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_fridens, "method 'onShareWxCircle'");
    shareFriendsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx, "method 'onShareWx'");
    shareWxButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina, "method 'onShareSina'");
    shareSinaButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onShareQQ'");
    shareQqButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "method 'onShareQZone'");
    shareQzoneButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQZone();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shareFriendsButton.setOnClickListener(null);
    shareFriendsButton = null;
    shareWxButton.setOnClickListener(null);
    shareWxButton = null;
    shareSinaButton2.setOnClickListener(null);
    shareSinaButton2 = null;
    shareQqButton2.setOnClickListener(null);
    shareQqButton2 = null;
    shareQzoneButton2.setOnClickListener(null);
    shareQzoneButton2 = null;

    // The parent unbind nulls the activity's TextView fields and calls setOnClickListener(null)
    // again on the same views, which has no further effect on them.
    super.unbind();
  }
}
