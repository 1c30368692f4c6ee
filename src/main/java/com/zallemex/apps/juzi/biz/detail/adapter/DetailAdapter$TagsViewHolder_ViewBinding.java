/*
 * Stores the tags row's HorizontalRecyclerView and its LinearLayout card in the holder's fields
 * and clears both on unbind. Construction belongs on the UI thread, and unbind throws if it is
 * called after the bindings were already cleared.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.biz.detail.widget.HorizontalRecyclerView;
import com.zallemex.apps.juziexplore.R;

public class DetailAdapter$TagsViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.TagsViewHolder target;

  @UiThread
  public DetailAdapter$TagsViewHolder_ViewBinding(DetailAdapter.TagsViewHolder target,
      View source) {
    this.target = target;

    // Both ids are resolved only inside source, and each lookup throws when its view is missing or
    // has the wrong class.
    target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.tags_recyclerview, "field 'horizontalRecyclerView'", HorizontalRecyclerView.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_card, "field 'tagsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.TagsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalRecyclerView = null;
    target.tagsLayout = null;
  }
}
