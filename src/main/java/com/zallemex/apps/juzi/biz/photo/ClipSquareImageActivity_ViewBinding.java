/*
 * Connects ClipSquareImageActivity's views to their handlers. The locked image and the confirm and
 * cancel buttons get debouncing click listeners. The lock checkbox gets a checked-change listener
 * that reports to VdsAgent and then calls onCheckChange. The cropping view is only looked up by
 * type. Four views are kept so that unbind can remove their listeners after it clears the
 * activity's fields.
 */
package com.zallemex.apps.juzi.biz.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.biz.photo.widget.ClipSquareImageView;
import com.zallemex.apps.juziexplore.R;

public class ClipSquareImageActivity_ViewBinding implements Unbinder {
  private ClipSquareImageActivity target;

  /**
   * Has the same name as the activity's field but holds the raw View, kept only to remove its
   * click listener in unbind.
   */
  private View lockedImageView;
  private View lockView;
  private View confirmView;
  private View cancelView;

  @UiThread
  public ClipSquareImageActivity_ViewBinding(ClipSquareImageActivity target) {
    // Binds against the activity window's decor view, so every id is looked up in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipSquareImageActivity_ViewBinding(final ClipSquareImageActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the lockedImageView field and the onChangeSize click handler.
    view = Utils.findRequiredView(source, R.id.locked_image, "field 'lockedImageView' and method 'onChangeSize'");
    target.lockedImageView = Utils.castView(view, R.id.locked_image, "field 'lockedImageView'", ImageView.class);
    lockedImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock, "field 'lockBox' and method 'onCheckChange'");
    target.lockBox = Utils.castView(view, R.id.lock, "field 'lockBox'", CheckBox.class);
    lockView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // VdsAgent is told first, then the activity's onCheckChange runs with the same state.
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.onCheckChange(p1);
      }
    });
    // This view has no handler, so no reference to it is kept for unbind.
    target.clipSquareImageView = Utils.findRequiredViewAsType(source, R.id.clip_image_view, "field 'clipSquareImageView'", ClipSquareImageView.class);
    // Confirm and cancel have no field in the activity; only their Views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipSquareImageActivity target = this.target;
    // A second unbind throws, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockedImageView = null;
    target.lockBox = null;
    target.clipSquareImageView = null;

    // Removing the listeners stops the detached views from calling back into an activity whose
    // fields are now null.
    lockedImageView.setOnClickListener(null);
    lockedImageView = null;
    ((CompoundButton) lockView).setOnCheckedChangeListener(null);
    lockView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
