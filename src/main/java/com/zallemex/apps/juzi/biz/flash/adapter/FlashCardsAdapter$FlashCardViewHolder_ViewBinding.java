/*
 * Binds a flash card holder's image, title and content views by looking each one up by id in the
 * row view and casting it; unbind sets them back to null. The first unbind clears the stored
 * target, so any later call throws instead of running again.
 */
package com.zallemex.apps.juzi.biz.flash.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class FlashCardsAdapter$FlashCardViewHolder_ViewBinding implements Unbinder {
  private FlashCardsAdapter.FlashCardViewHolder target;

  @UiThread
  public FlashCardsAdapter$FlashCardViewHolder_ViewBinding(FlashCardsAdapter.FlashCardViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or of another type, so the row layout must
    // contain all three ids.
    target.flashCardImage = Utils.findRequiredViewAsType(source, R.id.flash_card_image, "field 'flashCardImage'", SimpleDraweeView.class);
    target.flashCardTitle = Utils.findRequiredViewAsType(source, R.id.flash_card_title, "field 'flashCardTitle'", TextView.class);
    target.flashCardContent = Utils.findRequiredViewAsType(source, R.id.flash_card_content, "field 'flashCardContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashCardsAdapter.FlashCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flashCardImage = null;
    target.flashCardTitle = null;
    target.flashCardContent = null;
  }
}
