/*
 * Extends ShareActivity's binding for ShareGifActivity. The parent constructor wires the share
 * buttons and the root first, then this class adds the GIF view field and a cancel button that
 * calls onBack. Its unbind clears these two before delegating to the parent's unbind.
 */
package com.zallemex.apps.juzi.biz.share;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class ShareGifActivity_ViewBinding extends ShareActivity_ViewBinding {
  /**
   * Separate from the parent's private target; each unbind clears its own copy.
   */
  private ShareGifActivity target;

  private View cancelButton;

  @UiThread
  public ShareGifActivity_ViewBinding(ShareGifActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareGifActivity_ViewBinding(final ShareGifActivity target, View source) {
    super(target, source);

    this.target = target;

    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifView'", SimpleDraweeView.class);
    View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBack'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ShareGifActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifView = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;

    // Must be called, since the parent unbind is marked @CallSuper and releases the share buttons
    // and the root.
    super.unbind();
  }
}
