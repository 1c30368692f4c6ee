/*
 * Connects the fragment's strip, more button and title to their views, after the base binding has
 * done its part, and wires the button to onMoreClick. unbind reverses this and then hands over to
 * the base binding.
 */
package com.zallemex.apps.juzi.biz.subscribe.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.recycler.AbsRecyclerViewFragment_ViewBinding;
import com.zallemex.apps.juziexplore.R;

public class SubscribeNewMyFragment_ViewBinding extends AbsRecyclerViewFragment_ViewBinding {
  private SubscribeNewMyFragment target;

  private View viewBtnMore;

  @UiThread
  public SubscribeNewMyFragment_ViewBinding(final SubscribeNewMyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.horizonRecyler = Utils.findRequiredViewAsType(source, R.id.horizon_recyler, "field 'horizonRecyler'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click listener, so the view is kept in viewBtnMore
    // for removing the listener later.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onMoreClick'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", TextView.class);
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscribeNewMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizonRecyler = null;
    target.btnMore = null;
    target.contentTitle = null;

    // Detaching the listener stops a late click from calling onMoreClick on a fragment whose
    // fields were just nulled.
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;

    super.unbind();
  }
}
