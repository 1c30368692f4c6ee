/*
 * Binding for StarViewHolder. It fills the holder's five view fields and wires a debounced click
 * on the choose view to onChoose. On unbind it clears those fields and detaches that listener.
 * Construction throws if a required id is missing or has the wrong type, and a second unbind
 * throws.
 */
package com.zallemex.apps.juzi.biz.interact.adapter.holder;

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

public class StarViewHolder_ViewBinding implements Unbinder {
  private StarViewHolder target;

  /**
   * Kept separately from target.chooseView so the listener can still be removed after the holder's
   * field is nulled.
   */
  private View chooseView;

  @UiThread
  public StarViewHolder_ViewBinding(final StarViewHolder target, View source) {
    this.target = target;

    View view;
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.likeNum = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose, "field 'chooseView' and method 'onChoose'");
    target.chooseView = Utils.castView(view, R.id.choose, "field 'chooseView'", ImageView.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A click on choose calls onChoose directly, the same method a row tap reaches in
        // first-open mode.
        target.onChoose();
      }
    });
    // Bound as a plain View, so a view of any type with this id is accepted.
    target.tickView = Utils.findRequiredView(source, R.id.tick_view, "field 'tickView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.name = null;
    target.likeNum = null;
    target.chooseView = null;
    target.tickView = null;

    // Runs after target.chooseView is nulled, which is why the binding keeps its own reference.
    chooseView.setOnClickListener(null);
    chooseView = null;
  }
}
