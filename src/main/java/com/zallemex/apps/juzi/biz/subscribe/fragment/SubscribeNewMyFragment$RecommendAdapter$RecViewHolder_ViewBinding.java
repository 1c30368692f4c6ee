/*
 * Binds the avatar image view of a recommendation row to its holder and releases it again; unbind
 * must follow the constructor only once, because the stored holder is the only sign that the
 * binding is still live.
 */
package com.zallemex.apps.juzi.biz.subscribe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class SubscribeNewMyFragment$RecommendAdapter$RecViewHolder_ViewBinding implements Unbinder {
  private SubscribeNewMyFragment.RecommendAdapter.RecViewHolder target;

  @UiThread
  public SubscribeNewMyFragment$RecommendAdapter$RecViewHolder_ViewBinding(SubscribeNewMyFragment.RecommendAdapter.RecViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeNewMyFragment.RecommendAdapter.RecViewHolder target = this.target;
    // A second unbind finds the holder already null and throws instead of clearing the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
  }
}
