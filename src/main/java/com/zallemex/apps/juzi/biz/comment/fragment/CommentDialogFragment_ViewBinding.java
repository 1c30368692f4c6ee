/*
 * Wires CommentDialogFragment's reply, complaint and cancel views from an inflated layout. Each
 * view is looked up by id, and the two buttons are cast and stored in the target's fields. All
 * three views get debouncing click listeners that call the matching target method. The views are
 * kept in fields so unbind can detach the listeners and clear the target's references.
 */
package com.zallemex.apps.juzi.biz.comment.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class CommentDialogFragment_ViewBinding implements Unbinder {
  private CommentDialogFragment target;

  private View replyView;

  private View complaintView;

  private View cancelView;

  @UiThread
  public CommentDialogFragment_ViewBinding(CommentDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain reply, complaint and cancel views.
    view = Utils.findRequiredView(source, R.id.reply, "field 'reply' and method 'OnReply'");
    target.reply = Utils.castView(view, R.id.reply, "field 'reply'", Button.class);
    replyView = view;
    // The debouncing listener drops a second click that comes in quick succession, so a fast
    // double tap reaches OnReply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnReply();
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint, "field 'complaint' and method 'onReport'");
    target.complaint = Utils.castView(view, R.id.complaint, "field 'complaint'", Button.class);
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReport();
      }
    });
    // cancel has no field in the fragment, so only its click listener is set and kept.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a second unbind call hits the check above and throws.
    this.target = null;

    target.reply = null;
    target.complaint = null;

    replyView.setOnClickListener(null);
    replyView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
