/*
 * Connects an ExtraInfoView to its layout. Each child view is looked up by id and stored in the
 * target's fields, and the three clickable views are also kept here so unbind can remove their
 * listeners. unbind then nulls every field it set.
 */
package com.zallemex.apps.juzi.biz.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

/**
 * Binds ExtraInfoView's views and its three click handlers (gif comment, share, delete).
 */
public class ExtraInfoView_ViewBinding implements Unbinder {
  private ExtraInfoView target;

  private View gifOpView;
  private View shareView;
  private View deleteView;

  @UiThread
  public ExtraInfoView_ViewBinding(ExtraInfoView target) {
    // Uses the view itself as the root in which the ids are searched.
    this(target, target);
  }

  @UiThread
  public ExtraInfoView_ViewBinding(final ExtraInfoView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.dvCat = Utils.findRequiredViewAsType(source, R.id.cat_image, "field 'dvCat'", SimpleDraweeView.class);
    target.tvCat = Utils.findRequiredViewAsType(source, R.id.cat_name, "field 'tvCat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gif_op, "field 'vGifOp' and method 'onGifComment'");
    target.vGifOp = view;
    gifOpView = view;
    // DebouncingOnClickListener ignores repeated taps until it re-enables itself, so a quick
    // double tap reaches onGifComment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifComment();
      }
    });
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'tvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteView' and method 'onDelete'");
    target.deleteView = Utils.castView(view, R.id.delete, "field 'deleteView'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    // The share view is bound only for its click; the target keeps no field for it.
    view = Utils.findRequiredView(source, R.id.share, "method 'onGifShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraInfoView target = this.target;
    // Clearing target first makes a second unbind fail here rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dvCat = null;
    target.tvCat = null;
    target.vGifOp = null;
    target.tvCommentNum = null;
    target.deleteView = null;

    gifOpView.setOnClickListener(null);
    gifOpView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
