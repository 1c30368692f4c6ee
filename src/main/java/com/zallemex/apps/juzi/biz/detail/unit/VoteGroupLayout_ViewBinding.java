/*
 * ButterKnife binding for VoteGroupLayout, built on top of the ArticleChoiceLayout binding. The
 * parent constructor binds the inherited fields first, and then the submit button's clicks reach
 * onSubmit through a DebouncingOnClickListener. unbind clears this layer's listener and reference
 * before calling the parent's unbind.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class VoteGroupLayout_ViewBinding extends ArticleChoiceLayout_ViewBinding {
  private VoteGroupLayout target;

  private View submitButton;

  @UiThread
  public VoteGroupLayout_ViewBinding(VoteGroupLayout target) {
    this(target, target);
  }

  @UiThread
  public VoteGroupLayout_ViewBinding(final VoteGroupLayout target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    submitButton.setOnClickListener(null);
    submitButton = null;

    super.unbind();
  }
}
